/*
 * Single-method callback that hands a Week result to its implementer.
 */
package net.lorvoro.interfaces;

import net.lorvoro.object.Week;

public interface CallbackWeekSchedule {
	public void sendResult(Week week); 
}
