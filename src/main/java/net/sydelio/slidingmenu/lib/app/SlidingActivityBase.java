package net.sydelio.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import net.sydelio.slidingmenu.lib.SlidingMenu;

/**
 * Contract for an activity that hosts a SlidingMenu, so callers can drive the menu without knowing
 * the concrete activity class.
 */
public interface SlidingActivityBase {

	/**
	 * Toggles the Menu
	 */
	void toggle();

	/**
	 * Opens the first Menu
	 */
	void showMenu();

	/**
	 * Opens the second Menu
	 */
	void showSecondaryMenu();

	/**
	 * Closes all open Menus
	 */
	void showContent();

	/**
	 * Sets the Sliding Action Bar Enabled or disabled
	 * @param b true or false
	 */
	void setSlidingActionBarEnabled(boolean b);

	/**
	 * Returns the hosted SlidingMenu, for settings the methods here do not cover.
	 */
	SlidingMenu getSlidingMenu();

	/**
	 * Sets the behind view content.
	 *
	 * @param view The view to be added
	 * @param layoutParams LayoutParams for the view
	 */
	void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	/**
	 * Sets the behind view content.
	 *
	 * @param view The desired content to display.
	 */
	void setBehindContentView(View view);

	/**
	 * Sets the behind view content.
	 *
	 * @param layoutResID The resource ID of the content layout to set.
	 */
	void setBehindContentView(int layoutResID);

}
