package com.facebook;

/*
 * Stand-in for the Facebook SDK's Response (the Graph API can't be reached here): carries the
 * stand-in Request's error.
 */
public class Response {

	private final FacebookRequestError error;

	Response(FacebookRequestError error) {
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}
}
