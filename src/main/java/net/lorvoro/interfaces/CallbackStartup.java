/*
 * Single-method callback that reports success or failure as one boolean flag.
 */
package net.lorvoro.interfaces;

public interface CallbackStartup {
	public void isSuccessful(boolean hasSucceeded); 

}
