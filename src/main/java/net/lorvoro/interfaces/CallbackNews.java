/*
 * Single-method callback that hands a News result to its implementer.
 */
package net.lorvoro.interfaces;

import net.lorvoro.object.News;

public interface CallbackNews {
	public void sendResult(News news); 
}
