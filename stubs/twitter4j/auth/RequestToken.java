package twitter4j.auth;

/*
 * Stand-in for twitter4j's RequestToken (Twitter sign-in can't be had here): the stand-in Twitter
 * never hands one out.
 */
public class RequestToken {

	private final String authenticationURL;

	public RequestToken(String authenticationURL) {
		this.authenticationURL = authenticationURL;
	}

	public String getAuthenticationURL() {
		return authenticationURL;
	}
}
