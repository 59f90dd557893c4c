/*
 * Shows each Dj as a row with a trimmed name and main picture. The font and the text colour
 * converted from the given colour string are applied once when a row is inflated, while name and
 * picture are set on every bind. The picture is loaded through SpeakersListFragment's static
 * speakerImageLoader and skipped while that loader is null.
 */
package net.lorvoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.zalmeza.ria60it.R;
import net.lorvoro.fragment.SpeakersListFragment;
import net.lorvoro.global.Global;
import net.lorvoro.object.Djs;

public class SpeakersListAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList<Djs.Dj> alDJs;
	String colorId;

	public SpeakersListAdapter(Context mContext, ArrayList<Djs.Dj> allDJs, String strColor) {
		context = mContext;
		alDJs = allDJs;
		colorId = strColor;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return alDJs.size();
	}

	@Override
	public Djs.Dj getItem(int position) {
		return alDJs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final Djs.Dj currentDj = alDJs.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.raw_speakers_list_item, parent, false);
			holder.ivSpeakerLogo = convertView.findViewById(R.id.ivImage);
			holder.tvSpeakerName = convertView.findViewById(R.id.tvSpeakerName);
			
			// Styling is done only on inflation because a recycled row keeps its font and colour;
			// just the name and picture change between binds.
			Global.changeFonts(context, "RobotoCondensed-Regular.ttf", holder.tvSpeakerName);
			holder.tvSpeakerName.setTextColor(Global.convertToHexa(colorId));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvSpeakerName.setText(currentDj.getName().trim());
		// The picture URL is trimmed before it is passed to the loader.
		if(SpeakersListFragment.speakerImageLoader != null)
			SpeakersListFragment.speakerImageLoader.displayImage(currentDj.getMainPicture().trim(), holder.ivSpeakerLogo);
		return convertView;
	}

	class ViewHolder {
		ImageView ivSpeakerLogo;
		TextView tvSpeakerName;
	}
}
