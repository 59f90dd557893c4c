package twitter4j;

/*
 * Stand-in for twitter4j's TwitterFactory (Twitter sign-in and posting can't be had here): hands
 * out the stand-in Twitter.
 */
public class TwitterFactory {

	public Twitter getInstance() {
		return new Twitter();
	}
}
