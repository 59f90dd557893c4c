/*
 * Fills a list with radio shows, each row showing a trimmed title, a picture loaded through the
 * Universal Image Loader singleton, and a podcast marker shown only when the show's podcast field
 * reads true. Rows are recycled through a ViewHolder kept as the row's tag.
 */
package net.lorvoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.zalmeza.ria60it.R;
import net.lorvoro.global.Global;
import net.lorvoro.object.RadioShows.Show;

public class RadioshowListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<Show> alRadioShows;
	/**
	 * Shared ImageLoader singleton; it must be initialized before the first getView.
	 */
	ImageLoader imageLoader;
	String titleTextColor;

	public RadioshowListAdapter(Context context, ArrayList<Show> alRadioShows,
			String titleTextColor) {
		this.context = context;
		this.alRadioShows = alRadioShows;
		this.titleTextColor = titleTextColor;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();

	}

	@Override
	public int getCount() {
		return alRadioShows.size();
	}

	@Override
	public Show getItem(int position) {
		return alRadioShows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Show myShow = getItem(position);
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.raw_radioshow_list_item,
					parent, false);

			holder = new ViewHolder();

			holder.tvShowname = convertView
					.findViewById(R.id.tvShowName);
			holder.ivShowImage = convertView
					.findViewById(R.id.ivImage);
			holder.ivIsPodcast = convertView.findViewById(R.id.ivIsPodcast);

			// Font and title color are set only when a row is inflated, since they are the same
			// for every row and stay on recycled views.
			Global.changeFonts(context, "RobotoCondensed-Regular.ttf", holder.tvShowname);

			holder.tvShowname.setTextColor(Global
					.convertToHexa(titleTextColor));

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Title, picture and podcast fields are trimmed or compared without a null check, so a
		// null value throws here.
		holder.tvShowname.setText(myShow.getTitle().trim());
		imageLoader.displayImage(myShow.getPicture().trim(), holder.ivShowImage);
		
		// Visibility is set in both cases because a recycled row may still carry the previous
		// show's setting; matching ignores case, so TRUE also shows the icon.
		if (myShow.getPodcast().equalsIgnoreCase("true")){
			holder.ivIsPodcast.setVisibility(View.VISIBLE);
		} else {
			holder.ivIsPodcast.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tvShowname;
		ImageView ivShowImage, ivIsPodcast;
	}

}
