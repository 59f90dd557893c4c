/*
 * Single-method callback that hands a Podcasts result to its implementer.
 */
package net.lorvoro.interfaces;

import net.lorvoro.object.Podcasts;

public interface CallbackPodcasts {
	public void sendResult(Podcasts podcasts); 
}
