/*
 * Listener contract with five no-argument click handlers: share, cancel, back, refresh and save.
 */
package net.lorvoro.interfaces;

public interface ShareInterface {
	public void ShareClick();
	public void cancelClick();
	public void backClick();
	public void refreshClick();
	public void saveClick();
}
