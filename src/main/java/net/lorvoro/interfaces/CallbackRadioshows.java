/*
 * Single-method callback that hands a RadioShows result to its implementer.
 */
package net.lorvoro.interfaces;

import net.lorvoro.object.RadioShows;

public interface CallbackRadioshows {
	public void sendResult(RadioShows radioShows); 
}
