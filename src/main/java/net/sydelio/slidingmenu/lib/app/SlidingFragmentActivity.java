package net.sydelio.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import net.sydelio.slidingmenu.lib.SlidingMenu;

/**
 * FragmentActivity whose content and behind views live in a SlidingMenu. The menu becomes the
 * window's content at the first setContentView, or after onCreate if none came (with the sliding
 * action bar, after onCreate around the whole window content), so window features may still be
 * requested between setBehindContentView and setContentView. Back hides a showing menu.
 */
public class SlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {

	private SlidingMenu slidingMenu;
	private boolean slidingActionBarEnabled;
	private boolean menuAttached;

	@Override
	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null)
			slidingMenu = new SlidingMenu(this);
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
	}

	@Override
	public void setContentView(View view) {
		if (slidingActionBarEnabled) {
			super.setContentView(view);
			return;
		}
		getSlidingMenu().setContent(view);
		attachMenu();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
		setContentView(view);
	}

	@Override
	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
	}

	@Override
	public void setBehindContentView(View view) {
		getSlidingMenu().setMenu(view);
	}

	@Override
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		view.setLayoutParams(layoutParams);
		setBehindContentView(view);
	}

	/** Call before setContentView; true slides the title or action bar along with the content. */
	@Override
	public void setSlidingActionBarEnabled(boolean b) {
		slidingActionBarEnabled = b;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (slidingActionBarEnabled && !menuAttached) {
			// The window's whole content, bars included, goes above the menu.
			ViewGroup decor = (ViewGroup) getWindow().getDecorView();
			View decorChild = decor.getChildAt(0);
			decor.removeView(decorChild);
			getSlidingMenu().setContent(decorChild);
			decor.addView(slidingMenu);
			menuAttached = true;
		}
		attachMenu();
	}

	private void attachMenu() {
		if (!menuAttached) {
			super.setContentView(getSlidingMenu());
			menuAttached = true;
		}
	}

	@Override
	public void toggle() {
		getSlidingMenu().toggle(true);
	}

	@Override
	public void showMenu() {
		getSlidingMenu().showMenu(true);
	}

	/** The menu holds one behind view, so this shows that one. */
	@Override
	public void showSecondaryMenu() {
		getSlidingMenu().showMenu(true);
	}

	@Override
	public void showContent() {
		getSlidingMenu().showContent(true);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && getSlidingMenu().isMenuShowing()) {
			showContent();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
