package net.sydelio.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

/**
 * Holds a menu (the behind view) under the content (the above view). Showing the menu moves the
 * content aside by the width less the behind offset, uncovering the menu on the LEFT or RIGHT
 * side; a tap on the content still in view, the back key in SlidingFragmentActivity or a swipe
 * back hides it again. A swipe towards the menu side shows it, starting anywhere on the content
 * (TOUCHMODE_FULLSCREEN), near the content's menu-side edge (TOUCHMODE_MARGIN) or never
 * (TOUCHMODE_NONE). With sliding disabled the menu stays hidden.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private static final int ANIMATION_DURATION = 250;
	private static final int MARGIN_DP = 48;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private boolean slidingEnabled = true;
	private boolean menuShowing;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private float fadeDegree;

	private final int touchSlop;
	private float downX, downY;
	private boolean swipeAllowed;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behind = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view);
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view);
	}

	public void setMode(int mode) {
		this.mode = mode;
		updateMenuWidth();
		placeContent(false);
	}

	public void setSlidingEnabled(boolean slidingEnabled) {
		this.slidingEnabled = slidingEnabled;
		if (!slidingEnabled)
			showContent(false);
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	/** The part of the content, in pixels, left in view while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		updateMenuWidth();
		placeContent(false);
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	/** Drawn along the content's menu-side edge while the menu shows. */
	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/** How much the menu is dimmed (0 to 1) while the content still covers it. */
	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle(boolean animate) {
		if (menuShowing)
			showContent(animate);
		else
			showMenu(animate);
	}

	public void showMenu(boolean animate) {
		if (!slidingEnabled)
			return;
		menuShowing = true;
		behind.setVisibility(View.VISIBLE);
		placeContent(animate);
	}

	public void showContent(boolean animate) {
		menuShowing = false;
		placeContent(animate);
	}

	private void updateMenuWidth() {
		// The menu fills the width less the offset, on its own side.
		if (mode == RIGHT)
			behind.setPadding(behindOffset, 0, 0, 0);
		else
			behind.setPadding(0, 0, behindOffset, 0);
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void placeContent(boolean animate) {
		float target = !menuShowing ? 0 : mode == RIGHT ? -menuWidth() : menuWidth();
		ViewPropertyAnimator animator = above.animate();
		animator.cancel();
		if (animate && target != above.getTranslationX()) {
			animator.translationX(target).setDuration(ANIMATION_DURATION)
					.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							onContentMoved();
						}
					}).withEndAction(new Runnable() {
						@Override
						public void run() {
							onContentMoved();
						}
					});
		} else {
			above.setTranslationX(target);
			onContentMoved();
		}
	}

	private void onContentMoved() {
		int width = menuWidth();
		float open = width == 0 ? 0 : Math.abs(above.getTranslationX()) / width;
		behind.setAlpha(1 - fadeDegree * (1 - Math.min(1, open)));
		if (!menuShowing && above.getTranslationX() == 0)
			behind.setVisibility(View.INVISIBLE);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		placeContent(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadowDrawable == null || shadowWidth <= 0 || above.getTranslationX() == 0)
			return;
		int edge = (int) above.getX();
		if (mode == RIGHT) {
			edge += above.getWidth();
			shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
		} else {
			shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
		}
		shadowDrawable.draw(canvas);
	}

	private boolean isOnContent(float x) {
		return x >= above.getX() && x < above.getX() + above.getWidth();
	}

	/** Follows a gesture; true when the menu takes it over from the content. */
	private boolean handleTouch(MotionEvent ev, boolean intercepting) {
		if (!slidingEnabled)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			float fromEdge = mode == RIGHT ? getWidth() - downX : downX;
			swipeAllowed = menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN
					|| (touchModeAbove == TOUCHMODE_MARGIN
							&& fromEdge < MARGIN_DP * getResources().getDisplayMetrics().density);
			// While the menu shows, the content takes no touches of its own.
			return menuShowing && isOnContent(downX);
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (swipeAllowed && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				boolean towardsMenu = (mode == RIGHT) == (dx < 0);
				if (towardsMenu == menuShowing
						|| (intercepting && canChildScroll(above, (int) -Math.signum(dx),
								ev.getX() - above.getX(), ev.getY() - above.getY())))
					return false;
				swipeAllowed = false;
				if (towardsMenu)
					showMenu(true);
				else
					showContent(true);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
			if (menuShowing && isOnContent(ev.getX()) && Math.abs(ev.getX() - downX) <= touchSlop) {
				showContent(true);
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	/** Whether a view under (x, y), in view's own coordinates, can still scroll that way itself. */
	private boolean canChildScroll(View view, int direction, float x, float y) {
		if (view.canScrollHorizontally(direction))
			return true;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				float childX = x + group.getScrollX() - child.getX();
				float childY = y + group.getScrollY() - child.getY();
				if (child.getVisibility() == View.VISIBLE && childX >= 0 && childX < child.getWidth()
						&& childY >= 0 && childY < child.getHeight()
						&& canChildScroll(child, direction, childX, childY))
					return true;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return handleTouch(ev, true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		handleTouch(ev, false);
		// Keeps the gesture, so a swipe that starts on a part of the content that takes no
		// touches still reaches here.
		return slidingEnabled;
	}
}
