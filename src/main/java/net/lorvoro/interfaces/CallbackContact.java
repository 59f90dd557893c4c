/*
 * Single-method callback that hands a Contacts result to its implementer.
 */
package net.lorvoro.interfaces;

import net.lorvoro.object.Contacts;

public interface CallbackContact {
	public void sendResult(Contacts contacts); 
}
