/*
 * Single-method callback that hands a Gallery result to its implementer.
 */
package net.lorvoro.interfaces;

import net.lorvoro.object.Gallery;

public interface CallbackGallery {
	public void sendResult(Gallery gallery); 
}
