package com.facebook;

/*
 * Stand-in for the Facebook SDK's FacebookRequestError (the Graph API can't be reached here): the
 * message of a request that failed.
 */
public class FacebookRequestError {

	private final String errorMessage;

	FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
