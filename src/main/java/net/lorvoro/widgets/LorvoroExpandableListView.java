package net.lorvoro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose expandGroupWithAnimation fades the opened group's rows in. Its adapter
 * must be an AnimatedExpandableListAdapter for the fade; collapsing is immediate.
 */
public class LorvoroExpandableListView extends ExpandableListView {

	private static final int ANIMATION_DURATION = 300;

	public LorvoroExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean expandGroupWithAnimation(int groupPos) {
		ExpandableListAdapter adapter = getExpandableListAdapter();
		if (adapter instanceof AnimatedExpandableListAdapter) {
			final AnimatedExpandableListAdapter animated = (AnimatedExpandableListAdapter) adapter;
			animated.fadingGroup = groupPos;
			// Rows of the group built until then fade in.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					animated.fadingGroup = -1;
				}
			}, ANIMATION_DURATION);
		}
		return expandGroup(groupPos);
	}

	public boolean collapseGroupWithAnimation(int groupPos) {
		return collapseGroup(groupPos);
	}

	/**
	 * Subclasses give their child rows through getRealChildView and getRealChildrenCount; this
	 * class adds the fade to them.
	 */
	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		private int fadingGroup = -1;

		public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		@Override
		public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
			if (groupPosition == fadingGroup) {
				AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
				fadeIn.setDuration(ANIMATION_DURATION);
				view.startAnimation(fadeIn);
			}
			return view;
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}
	}
}
