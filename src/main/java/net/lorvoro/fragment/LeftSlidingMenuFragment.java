/*
 * Builds the side navigation menu as an expandable list from the shared Global.alMainMenus list
 * and turns taps into screen changes on the hosting HomeActivity. When the list is empty on view
 * creation or resume, MenuDetailsTask runs if the device is online, and the adapter is built only
 * if the list is non-empty once that task finishes; offline, a network toast is shown instead. A
 * group tap either expands or collapses a group that has submenus, or maps the group's numeric
 * function string to a fragment. A child tap highlights its parent row and dispatches on the
 * submenu's function string. Navigation clears HomeActivity.fragmentStack, adds the new fragment
 * and calls toggle on the activity.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.MenuListAdapter;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.object.ObjMainMenu;
import net.lorvoro.object.ObjSubmenu;
import net.lorvoro.tasks.MenuDetailsTask;
import net.lorvoro.widgets.LorvoroExpandableListView;

/**
 * Registered in init as both the group and the child click listener. Both handlers return true, so
 * the list's own expand and collapse on tap is suppressed and done by hand in onGroupClick.
 */
public class LeftSlidingMenuFragment extends BaseFragment implements OnGroupClickListener, OnChildClickListener {

	View layoutView;
	/**
	 * The activity captured in onCreate; onCreateView casts it to Activity, so it must be set
	 * before the view is built.
	 */
	private Context This;
	LorvoroExpandableListView elvMenu;
	private MenuListAdapter menuListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.This = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((Activity) This).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.layoutView = inflater.inflate(R.layout.layout_left_menu, container, false);
		init();

		// onCreateView and onResume run the same check, and onResume follows onCreateView, so on
		// first display with menus already loaded the adapter is built twice.
		try {
			if (Global.alMainMenus.size() > 0) {
				setAdapter();
			} else {
				if (ConnectivityStatus.getInstance().checkInternetConnection()) {

					// The list size is checked again when the task completes, because the adapter
					// is only built from a non-empty Global.alMainMenus; if it is still empty,
					// nothing is shown and no toast appears.
					new MenuDetailsTask(This) {
						@Override
						protected void onPostExecute(Void result) {
							super.onPostExecute(result);
							try {
								if (Global.alMainMenus.size() > 0) {
									setAdapter();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.execute();
				} else {
					StaticMethodsUtility.showNetworkToast(getActivity());
				}
			}
		} catch (Exception e) {
			Logger.e("error in setAdapter()..");
			e.printStackTrace();
		}

		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (Global.alMainMenus.size() > 0) {
				Logger.i("Left side menu on resume all menus intact...");
				setAdapter();

			} else {
				Logger.i("Left side menu empty doing web service call...");
				if (ConnectivityStatus.getInstance().checkInternetConnection()) {

					new MenuDetailsTask(This) {
						@Override
						protected void onPostExecute(Void result) {
							super.onPostExecute(result);
							try {
								if (Global.alMainMenus.size() > 0) {
									setAdapter();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.execute();
				} else {
					StaticMethodsUtility.showNetworkToast(getActivity());
				}
			}
		} catch (Exception e) {
			Logger.e("error in setAdapter()..");
			e.printStackTrace();
		}
	}

	/**
	 * Each call creates a fresh MenuListAdapter over the current Global.alMainMenus, so a later
	 * call shows whatever the list then holds; any exception propagates to the caller's catch.
	 */
	private void setAdapter() throws Exception {
		menuListAdapter = new MenuListAdapter(This);
		menuListAdapter.setData(Global.alMainMenus);
		elvMenu.setAdapter(menuListAdapter);
	}

	/**
	 * Must run after layoutView is inflated, since every lookup goes through it, and before
	 * setAdapter, which relies on elvMenu set here.
	 */
	private void init() {
		elvMenu = layoutView.findViewById(R.id.elvMenu);
		elvMenu.setOnGroupClickListener(this);
		elvMenu.setOnChildClickListener(this);
		elvMenu.setOnGroupExpandListener(expandListener);
	}

	/**
	 * Use this listener to collapse any group that is expanded when group with other position is clicked
	 */
	private OnGroupExpandListener expandListener = new OnGroupExpandListener() {
		// Default previous item position as -1
		int previousItem = -1;
		// previousItem starts at -1, so the first expansion calls collapseGroup(-1). Example:
		// expanding group 2 then group 4 collapses 2 and leaves previousItem at 4; expanding 4
		// again after it was collapsed skips the collapse call.
		@Override
		public void onGroupExpand(final int groupPosition) {
			if (groupPosition != previousItem) {
				// Collapse the expanded group
				elvMenu.collapseGroup(previousItem);
			}
			previousItem = groupPosition;
		}
	};

	/**
	 * Check for top level functionality onclick
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, final int position, long id) {
		// The stack is cleared before any branch, so even a tap that only expands or collapses a
		// group, or whose function matches no case, empties the navigation history.
		HomeActivity.fragmentStack.clear();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			v.setBackgroundColor(Color.TRANSPARENT);
		}
		view.setBackgroundColor(Color.TRANSPARENT);
		// Recorded before the branch, so it is updated for expanding groups as well as for groups
		// that navigate.
		Constants.SELECTED_MENU_POSITION = position;
		final ObjMainMenu mainMenuObj = Global.alMainMenus.get(position);

		// A group with at least one submenu only toggles; its function string is never read.
		if (mainMenuObj.alSubMenus.size() > 0) {
			if (elvMenu.isGroupExpanded(position)) {
				elvMenu.collapseGroupWithAnimation(position);
				view.setBackgroundColor(Color.TRANSPARENT);
			} else {
				elvMenu.expandGroupWithAnimation(position);

				for (int i = 0; i < parent.getChildCount(); i++) {
					View v = parent.getChildAt(i);
					v.setBackgroundColor(Color.TRANSPARENT);
				}

				// The selected background is set 200 ms after the expand call. getChildAt counts
				// visible rows, so the first visible position is taken off.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// Example: tapping group 5 while group 3 is the first visible row
						// highlights getChildAt(2).
						elvMenu.getChildAt(position - elvMenu.getFirstVisiblePosition()).setBackgroundDrawable(This.getResources().getDrawable(R.drawable.menu_item_bg_selected));
					}
				}, 200);
			}
		} else if (!TextUtils.isEmpty(mainMenuObj.function)) {
			// A function string that is not a valid integer makes parseInt throw here, outside
			// every per-case try, so the exception leaves onGroupClick. An id that matches no case
			// falls to default and nothing opens.
			int FUNCTION_ID = Integer.parseInt(mainMenuObj.function);
			switch (FUNCTION_ID) {
			case Constants.FUNCTIONS.MAIN_SCREEN:
				try {
					// Home Screen
					HomeActivity.fragmentStack.clear();
					homeActivity.addFragments(new HomeFragment());
					homeActivity.toggle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case Constants.FUNCTIONS.PALINSESTO:
				// Week Schedule
				try {
					homeActivity.addFragments(new WeekScheduleFragment());
					homeActivity.toggle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case Constants.FUNCTIONS.SPEAKERS:
				// Presenters
				try {
					homeActivity.addFragments(new SpeakersListFragment());
					homeActivity.toggle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case Constants.FUNCTIONS.PROGRAMME_PODCAST:
				// Radio Shows
				try {
					homeActivity.addFragments(new RadioShowListFragment());
					homeActivity.toggle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case Constants.FUNCTIONS.FREQUENZE:
				// Frequenze
				try {
					homeActivity.addFragments(new FrequenzeFragment());
					homeActivity.toggle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case Constants.FUNCTIONS.GALLERY:
				// Galleries
				try {
					homeActivity.addFragments(new GalleriesListFragment());
					homeActivity.toggle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case Constants.FUNCTIONS.NEWS:
				// News
				try {
					homeActivity.addFragments(new NewsListFragment());
					homeActivity.toggle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case Constants.FUNCTIONS.LE_NOSTRE_RADIO:
				// Channels
				try {
					homeActivity.addFragments(new ChannelsListFragment());
					homeActivity.toggle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case Constants.FUNCTIONS.CONTATTI:
				// Contatti
				try {
					homeActivity.addFragments(new ContattiFragment());
					homeActivity.toggle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case Constants.FUNCTIONS.ALARMS_REMINDERS:
				// Alarms and reminder
				try {
					homeActivity.addFragments(new AlarmsRemindersFragment());
					homeActivity.toggle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// The Facebook, Twitter and generic web cases pass the menu's webview_url to the
			// fragment under its own key: facebook_url, twitter_url or test_url.
			case Constants.FUNCTIONS.FACEBOOK:
				// Facebook webview
				try {
					Bundle bundle = new Bundle();
					bundle.putString("facebook_url", mainMenuObj.webview_url);
					FacebookWebviewFragment facebookFragment = new FacebookWebviewFragment();
					facebookFragment.setArguments(bundle);
					homeActivity.addFragments(facebookFragment);
					homeActivity.toggle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case Constants.FUNCTIONS.TWITTER:
				// Twitter webview
				try {
					Bundle bundle = new Bundle();
					bundle.putString("twitter_url", mainMenuObj.webview_url);
					TwitterWebviewFragment twitterFragment = new TwitterWebviewFragment();
					twitterFragment.setArguments(bundle);
					homeActivity.addFragments(twitterFragment);
					homeActivity.toggle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// All five generic web ids share one branch that opens TestWebviewFragment.
			case Constants.FUNCTIONS.GEN_WEB_1:
			case Constants.FUNCTIONS.GEN_WEB_2:
			case Constants.FUNCTIONS.GEN_WEB_3:
			case Constants.FUNCTIONS.GEN_WEB_4:
			case Constants.FUNCTIONS.GEN_WEB_5:
				// Web page URL
				try {
					TestWebviewFragment testFrag = new TestWebviewFragment();
					Bundle bundle = new Bundle();
					bundle.putString("test_url", mainMenuObj.webview_url);
					testFrag.setArguments(bundle);
					homeActivity.addFragments(testFrag);
					homeActivity.toggle();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
		// Returning true marks the tap as handled, which is why the expansion above is done by
		// hand.
		return true;
	}

	/**
	 * Highlight the parent group and open the clicked submenu
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		// As in onGroupClick, the history is cleared before the target is known, so a submenu id
		// with no branch still empties it.
		HomeActivity.fragmentStack.clear();
		// Highlight the parent group, clear the other rows ....
		int count = parent.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = elvMenu.getChildAt(i);
			// Rows are indexed by visible position, so the parent group's row is found by
			// subtracting the first visible position. Example: groupPosition 1 with group 0 first
			// visible gives i == 1. Only visible rows are repainted.
			if (i == groupPosition - elvMenu.getFirstVisiblePosition()) {
				v.setBackgroundDrawable(This.getResources().getDrawable(R.drawable.menu_item_bg_selected));
			} else {
				v.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		view.setSelected(true);

		// Both indexes come from the list built over Global.alMainMenus by setAdapter, so they
		// address the same entries here.
		ObjSubmenu objSub = Global.alMainMenus.get(groupPosition).alSubMenus.get(childPosition);

		performSubmenuNavigation(objSub);
		return true;
	}

	/**
	 * This method performs respective submenu click depending upon the function id
	 * 
	 * @param subItem
	 */
	private void performSubmenuNavigation(ObjSubmenu subItem) {
		try {
			// An empty sub_function opens nothing. Eight ids are handled here: SPEAKERS, GALLERY,
			// FREQUENZE, PROGRAMME_PODCAST, PALINSESTO, FACEBOOK, TWITTER and GEN_WEB_1; any other
			// id, including GEN_WEB_2 to GEN_WEB_5, does nothing, unlike in the group handler. A
			// non-numeric value throws from parseInt and is logged by the outer catch.
			if (!TextUtils.isEmpty(subItem.sub_function)) {
				int function_id = Integer.parseInt(subItem.sub_function);
				if (function_id == Constants.FUNCTIONS.SPEAKERS) {
					// open speakers ...
					try {
						homeActivity.addFragments(new SpeakersListFragment());
						homeActivity.toggle();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				else if (function_id == Constants.FUNCTIONS.GALLERY) {
					// open galleries ...
					try {
						homeActivity.addFragments(new GalleriesListFragment());
						homeActivity.toggle();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				else if (function_id == Constants.FUNCTIONS.FREQUENZE) {
					// open frequencies ...
					try {
						homeActivity.addFragments(new FrequenzeFragment());
						homeActivity.toggle();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				else if (function_id == Constants.FUNCTIONS.PROGRAMME_PODCAST) {
					// open radio shows ...
					try {
						homeActivity.addFragments(new RadioShowListFragment());
						homeActivity.toggle();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				else if (function_id == Constants.FUNCTIONS.PALINSESTO) {
					// open week schedule ...
					try {
						homeActivity.addFragments(new WeekScheduleFragment());
						homeActivity.toggle();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				else if (function_id == Constants.FUNCTIONS.FACEBOOK) {
					// open facebook ...
					try {
						// Submenus take their URL from sub_webview_url, not the parent's
						// webview_url; the bundle keys match the group handler's.
						Bundle bundle = new Bundle();
						bundle.putString("facebook_url", subItem.sub_webview_url);
						FacebookWebviewFragment facebookFragment = new FacebookWebviewFragment();
						facebookFragment.setArguments(bundle);
						homeActivity.addFragments(facebookFragment);
						homeActivity.toggle();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				else if (function_id == Constants.FUNCTIONS.TWITTER) {
					// open twitter ...
					try {
						Bundle bundle = new Bundle();
						bundle.putString("twitter_url", subItem.sub_webview_url);
						TwitterWebviewFragment twitterFragment = new TwitterWebviewFragment();
						twitterFragment.setArguments(bundle);
						homeActivity.addFragments(twitterFragment);
						homeActivity.toggle();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				else if (function_id == Constants.FUNCTIONS.GEN_WEB_1) {
					// open web page...
					try {
						TestWebviewFragment testFrag = new TestWebviewFragment();
						Bundle bundle = new Bundle();
						bundle.putString("test_url", subItem.sub_webview_url);
						testFrag.setArguments(bundle);
						homeActivity.addFragments(testFrag);
						homeActivity.toggle();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		} catch (Exception e) {
			Logger.e("error in performSubmenuNavigation");
			e.printStackTrace();
		}
	}
}
