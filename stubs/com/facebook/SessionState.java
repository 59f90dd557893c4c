package com.facebook;

/*
 * Stand-in for the Facebook SDK's SessionState (Facebook sign-in can't be had here): the states
 * the stand-in Session goes through.
 */
public enum SessionState {

	CREATED, OPENED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED_LOGIN_FAILED || this == CLOSED;
	}
}
