/*
 * Single-method callback that hands a Galleries result to its implementer.
 */
package net.lorvoro.interfaces;

import net.lorvoro.object.Galleries;

public interface CallbackGalleries {
	public void sendResult(Galleries galleries); 
}
