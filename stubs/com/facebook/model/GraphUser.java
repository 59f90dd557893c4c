package com.facebook.model;

/*
 * Stand-in for the Facebook SDK's GraphUser (Facebook sign-in can't be had here): the signed-in
 * user's details as LorvoroPreferences reads them. The stand-in Session never opens, so no user is
 * ever handed out.
 */
public interface GraphUser {

	String getId();

	String getUsername();

	String getFirstName();

	String getLastName();
}
