/*
 * Feeds news items into a list, one row per item with picture, title, subtitle and a toggle that
 * either opens a video screen or starts and stops an audio stream. The selected row is held in
 * seleted_music_position together with the shared Constants.OtherAudioStreamURL. getView reads
 * both to set each toggle. The click listener writes both, calls the hosting HomeActivity and then
 * notifyDataSetChanged, so every visible row is rebound against the new selection. Audio clicks
 * cast the context to HomeActivity, so the adapter must be built with that activity.
 */
package net.lorvoro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.zalmeza.VideoInnerActivity;
import net.lorvoro.fragment.NewsListFragment;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.object.News.Item;

public class NewsListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<Item> alItems;
	String strTitle, strSubtitle;
	/**
	 * Index of the row whose audio was last selected here, or -1 when none; it is public, so it
	 * can also be changed from outside the adapter.
	 */
	public int seleted_music_position = -1;

	public NewsListAdapter(Context context, ArrayList<Item> alItems,
			String strTitle, String strSubtitle) {

		this.context = context;
		// The list is kept by reference, so changes the caller makes to it appear after
		// notifyDataSetChanged.
		this.alItems = alItems;
		this.strTitle = strTitle;
		this.strSubtitle = strSubtitle;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return alItems.size();
	}

	@Override
	public Item getItem(int position) {
		return alItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes order or size.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		final Item currentItem = alItems.get(position);

		// A row is inflated only when there is no recycled view; its child views are looked up
		// once and kept in a ViewHolder stored as the row's tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.raw_news_list_item, parent,
					false);

			holder.ivNewsPicture = convertView
					.findViewById(R.id.ivImage);
			holder.tvTitle = convertView.findViewById(R.id.tvTitle);
			holder.tvSubTitle = convertView
					.findViewById(R.id.tvSubTitle);
			holder.toggleStreamNews = convertView
					.findViewById(R.id.toggleStreamNews);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Any exception here, such as a null picture URL reaching trim(), is printed and skipped,
		// so the toggle below is still bound even if text or image is not.
		try {
			holder.tvTitle.setText(currentItem.getTitle());
			holder.tvSubTitle.setText(currentItem.getSubTitle());
			holder.tvTitle.setTextColor(Global.convertToHexa(strTitle));
			holder.tvSubTitle.setTextColor(Global.convertToHexa(strSubtitle));

			if (NewsListFragment.newsImageLoader != null) {
				NewsListFragment.newsImageLoader.displayImage(
						currentItem.getPicture().trim(), holder.ivNewsPicture);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Checked when this row is the selected position or its file matches the stream URL
		// ignoring case; with selection 2 and an empty URL, row 2 is checked and row 3 is not. The
		// tag repeats the checked state for the click handler.
		if (seleted_music_position != position
				&& (!Constants.OtherAudioStreamURL
						.equalsIgnoreCase(currentItem.getFile()))) {
			holder.toggleStreamNews.setTag(false);
			holder.toggleStreamNews.setChecked(false);
		} else if (Constants.OtherAudioStreamURL
				.equalsIgnoreCase(currentItem.getFile())) {
			holder.toggleStreamNews.setTag(true);
			holder.toggleStreamNews.setChecked(true);
		} else {
			holder.toggleStreamNews.setTag(true);
			holder.toggleStreamNews.setChecked(true);
		}

		// A new listener is set on each bind so it captures this row's item and position.
		holder.toggleStreamNews.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// video
				if (currentItem.getMedia().equalsIgnoreCase("video")) {
					// Clearing the selection and stream URL before leaving for the video screen
					// leaves no row checked after the refresh at the end.
					seleted_music_position = -1;
					Constants.OtherAudioStreamURL = "";

					// Each audio player that is sounding is stopped before the video starts; the
					// main player also raises mmpStoppedForInnerPlayer, and the pre-roll player is
					// dropped whenever it exists.
					if (Global.mainMultiPlayer != null) {
						if (Global.mmpPlaying) {
							Global.mainMultiPlayer.stop();
							Global.mmpStoppedForInnerPlayer = true;
						}
					}

					if (ZalmeZaApplication.audioOtherStreamsPlayer != null
							&& ZalmeZaApplication.audioOtherStreamsPlayer
									.isPlaying()) {
						ZalmeZaApplication.audioOtherStreamsPlayer.reset();
					}

					if (Global.mmpOtherPlaying
							&& Global.otherMultiPlayer != null) {
						Global.otherMultiPlayer.stop();
						Global.otherMultiPlayer = null;
					}

					if (Global.preRollAudioPlayer != null) {
						if (Global.mmpPreRollPlaying) {
							Global.preRollAudioPlayer.stop();
						}
						Global.preRollAudioPlayer = null;
					}

					Intent videoIntent = new Intent(context,
							VideoInnerActivity.class);
					videoIntent.putExtra("video_url", currentItem.getFile());
					context.startActivity(videoIntent);
				} else {
					// Clicking an unselected row whose file is not streaming selects it and makes
					// its file the stream URL; any other click clears both back to -1 and an empty
					// string.
					if (seleted_music_position != position
							&& (!Constants.OtherAudioStreamURL
									.equalsIgnoreCase(currentItem.getFile()))) {
						seleted_music_position = position;
						Constants.OtherAudioStreamURL = currentItem.getFile();
					} else {
						seleted_music_position = -1;
						Constants.OtherAudioStreamURL = "";
					}
					
					((HomeActivity) context).streamInnerStartStop(v);

					// re-enable the toggle one second later
					if (Constants.OtherAudioStreamURL
							.contains("aac")) {
						// Clicks are blocked only for aac URLs; the Handler posts to the click
						// thread's looper, where the runnable also refreshes the rows.
						try {
							v.setClickable(false);
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									if (v != null) {
										v.setClickable(true);
										NewsListAdapter.this.notifyDataSetChanged();
									}
								}
							}, 1000);
						} catch (Exception e) {
						}
						
					}
					// Reads the Boolean tag set at the last bind, the toggle state before this
					// click: false shows the fragment's curtain, true hides it, and nothing
					// happens when the static curtain is null.
					if (!Boolean.valueOf(v.getTag().toString())) {
						if (NewsListFragment.llCurtain != null) {
							NewsListFragment.llCurtain.setVisibility(View.VISIBLE);
						}
					} else {
						if (NewsListFragment.llCurtain != null) {
							NewsListFragment.llCurtain.setVisibility(View.GONE);
						}
					}
				}

				// Rebinds the visible rows so every toggle reflects the new selection and stream
				// URL.
				NewsListAdapter.this.notifyDataSetChanged();
			}
		});

		return convertView;
	}

	/**
	 * Holds a row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {

		ImageView ivNewsPicture;
		TextView tvTitle, tvSubTitle;
		ToggleButton toggleStreamNews;
	}
}
