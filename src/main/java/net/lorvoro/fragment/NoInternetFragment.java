/*
 * Inflates the offline layout and answers the ShareInterface button callbacks; only back has any
 * effect, so share, refresh, cancel and save do nothing on this page.
 */
package net.lorvoro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zalmeza.ria60it.R;
import net.lorvoro.interfaces.ShareInterface;

/**
 * Offline page that HomeActivity shows in place of a screen that needs the network.
 */
public class NoInternetFragment extends BaseFragment implements ShareInterface {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_no_internet, container, false);
	}

	@Override
	public void ShareClick() {
	}

	@Override
	public void backClick() {
		try {
			// Asks the inherited homeActivity to remove the fragments; any failure is printed and
			// swallowed so back never crashes here.
			homeActivity.removeFragments();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refreshClick() {
	}

	@Override
	public void cancelClick() {
	}

	@Override
	public void saveClick() {
	}
}
