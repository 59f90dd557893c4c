/*
 * Single-method callback that hands a Frequenzes result to its implementer.
 */
package net.lorvoro.interfaces;

import net.lorvoro.object.Frequenzes;

public interface CallbackFrequenzes {
	public void sendResult(Frequenzes frequenzes);
}
