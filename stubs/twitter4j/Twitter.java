package twitter4j;

import twitter4j.auth.RequestToken;

/*
 * Stand-in for twitter4j's Twitter client (Twitter sign-in and posting can't be had here: no app
 * key or user account). Every call throws TwitterException, so sign-in fails and nothing is
 * posted.
 */
public class Twitter {

	private static final String NOT_AVAILABLE = "Twitter is not available";

	public RequestToken getOAuthRequestToken(String callbackURL) throws TwitterException {
		throw new TwitterException(NOT_AVAILABLE);
	}

	public void getOAuthAccessToken(RequestToken requestToken, String oauthVerifier) throws TwitterException {
		throw new TwitterException(NOT_AVAILABLE);
	}

	public void updateStatus(String status) throws TwitterException {
		throw new TwitterException(NOT_AVAILABLE);
	}
}
