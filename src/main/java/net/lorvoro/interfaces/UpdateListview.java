/*
 * Single-method callback that asks its implementer to refresh a list.
 */
package net.lorvoro.interfaces;

public interface UpdateListview {
	public void refreshList();
}
