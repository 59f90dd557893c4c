/*
 * Base fragment that caches the host activity, as both BaseActivity and HomeActivity, and its
 * Resources when the fragment is created, and routes back presses to the activity's fragment
 * stack.
 */
package net.lorvoro.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.lorvoro.zalmeza.BaseActivity;
import net.lorvoro.zalmeza.HomeActivity;

public class BaseFragment extends Fragment {

	public BaseActivity baseActivity;
	public HomeActivity homeActivity;
	public Resources mResources;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both casts require the host to be a HomeActivity. Any other activity throws
		// ClassCastException here.
		baseActivity = (BaseActivity) getActivity();
		homeActivity = (HomeActivity) getActivity();
		mResources = baseActivity.getResources();
	}

	public void onBackPressed() {
		try {
			homeActivity.removeFragments();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
