package net.lorvoro.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

import net.lorvoro.global.Logger;

/**
 * ViewPager that moves to the next page every interval ms between startAutoScroll and
 * stopAutoScroll. At the last page it goes back to the first when cycling (smoothly with border
 * animation, at once without), and stays there otherwise.
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 3000;
	private boolean cycle = true;
	private boolean stopScrollWhenTouch = true;
	private boolean borderAnimation = true;
	private double scrollDurationFactor = 1.0;
	private boolean autoScroll, pausedByTouch;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		autoScroll = true;
		handler.removeCallbacks(nextPage);
		handler.postDelayed(nextPage, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(nextPage);
	}

	/** Time in ms between two pages; applies from the next page on. */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	/** True pauses auto-scroll while a finger is on the pager and resumes it on release. */
	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	/** True makes the jump from the last page back to the first a smooth scroll. */
	public void setBorderAnimation(boolean borderAnimation) {
		this.borderAnimation = borderAnimation;
	}

	/** Multiplies the duration of every smooth page change (2 makes it twice as slow). */
	public void setScrollDurationFactor(double scrollDurationFactor) {
		this.scrollDurationFactor = scrollDurationFactor;
		try {
			// ViewPager takes its page-change duration from this scroller.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			if (!(field.get(this) instanceof FactorScroller))
				field.set(this, new FactorScroller(getContext()));
		} catch (Exception e) {
			Logger.e("AutoScrollViewPager: scroll duration unchanged, " + e);
		}
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count <= 1)
			return;
		int next = getCurrentItem() + 1;
		if (next < count)
			setCurrentItem(next, true);
		else if (cycle)
			setCurrentItem(0, borderAnimation);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN && autoScroll) {
				pausedByTouch = true;
				stopAutoScroll();
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
				pausedByTouch = false;
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll)
			startAutoScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		// A pager taken off screen stops posting; it goes on if it is attached again.
		handler.removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}

	private class FactorScroller extends Scroller {

		FactorScroller(Context context) {
			super(context, new DecelerateInterpolator());
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
		}
	}
}
