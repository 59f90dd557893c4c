package net.lorvoro.interfaces;

import net.lorvoro.object.SlideShow;

/**
 * Delivers a loaded SlideShow to the listener.
 */
public interface CallbackSlideshow {
	public void sendSlideshow(SlideShow slideShow);
}
