/*
 * Single-method callback that hands a Channels result to its implementer.
 */
package net.lorvoro.interfaces;

import net.lorvoro.object.Channels;

public interface CallbackChannels {
	public void sendResult(Channels channels); 
}
