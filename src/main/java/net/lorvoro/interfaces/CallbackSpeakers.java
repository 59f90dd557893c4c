/*
 * Single-method callback that hands a Djs result to its implementer.
 */
package net.lorvoro.interfaces;

import net.lorvoro.object.Djs;

public interface CallbackSpeakers {
	public void sendResult(Djs djs); 
}
