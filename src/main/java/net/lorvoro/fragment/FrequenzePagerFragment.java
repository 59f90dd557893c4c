/*
 * Shows one region's areas as a list, built from the fragment arguments: the Frequenzes.Region
 * under "freq_current_slide" and text color strings for the region name, area name and frequency.
 * After 500 ms, the region's area list goes to FrequenzeRegionListAdapter with the area and
 * frequency colors.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.FrequenzeRegionListAdapter;
import net.lorvoro.object.Frequenzes;

public class FrequenzePagerFragment extends BaseFragment implements View.OnClickListener {

	private Context context;
	private Frequenzes.Region currentRegion;
	private String strRegionNameColor,strAreaNameColor,strFreqColor,areaNameColor,freqColor,regionNameColor;
	private ListView lvFrequenzelist;
	private View layoutView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		layoutView = inflater.inflate(R.layout.row_frequenze_pager_item,
				container, false);
		// getArguments() is dereferenced directly, so this fragment must be created with a bundle
		// that carries these keys.
		currentRegion = (Frequenzes.Region) getArguments().getSerializable(
				"freq_current_slide");
		strRegionNameColor = getArguments().getString(
				"region_name_textcolor");
		strAreaNameColor = getArguments().getString(
				"area_name_textcolor");
		strFreqColor = getArguments().getString(
				"freq_textcolor");
		init();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// With no areas, no adapter is set and the list stays empty.
				if (currentRegion.getAlArea().size() > 0) {
					setAreaAdapter(currentRegion.getAlArea());
				}
			}
		}, 500);
		return layoutView;
	}

	private void init() {
		lvFrequenzelist = layoutView
				.findViewById(R.id.lvFrequenzelist);
	}

	private void setAreaAdapter(ArrayList<Frequenzes.Region.Area> alArea) {
		lvFrequenzelist.setAdapter(new FrequenzeRegionListAdapter(context,
				alArea, strAreaNameColor, strFreqColor));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
}
