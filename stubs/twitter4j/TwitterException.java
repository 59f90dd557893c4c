package twitter4j;

/*
 * Stand-in for twitter4j's TwitterException (Twitter sign-in and posting can't be had here): what
 * every call of the stand-in Twitter throws.
 */
public class TwitterException extends Exception {

	public TwitterException(String message) {
		super(message);
	}
}
