/*
 * Lists podcast shows as rows whose title is a formatted date and whose subtitle is a short
 * description, each with a toggle that plays the show. A click sends video shows to an in-app
 * video screen, youtube shows to a YouTube screen, and any other media to the hosting HomeActivity
 * as an audio stream start or stop. Selection lives in seleted_music_position and the shared
 * Constants.OtherAudioStreamURL: clicks write them and call notifyDataSetChanged, and getView
 * reads them back so each recycled row's toggle matches. Audio clicks cast the context to
 * HomeActivity, so the adapter must be created with that activity.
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
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.zalmeza.VideoInnerActivity;
import net.lorvoro.zalmeza.VideoYoutubeActivity;
import net.lorvoro.fragment.PodcastsListFragment;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.object.Podcasts.Show;

public class PodcastsShowListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<Show> alShows;
	String strTitle, strSubtitle;
	/**
	 * Row index of the show last selected as audio here, or -1 when none.
	 */
	public int seleted_music_position = -1;

	public PodcastsShowListAdapter(Context context, ArrayList<Show> alShows,
			String strTitle, String strSubtitle) {
		this.context = context;
		// Kept by reference, so changes to the caller's list appear after notifyDataSetChanged.
		this.alShows = alShows;
		this.strTitle = strTitle;
		this.strSubtitle = strSubtitle;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return alShows.size();
	}

	@Override
	public Show getItem(int position) {
		return alShows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		final Show currentItem = alShows.get(position);
		// Child views are looked up only for a newly inflated row; recycled rows fetch their
		// ViewHolder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.raw_podcast_list_item,
					parent, false);

			holder.toggleStreamPodcast = convertView
					.findViewById(R.id.toggleStreamPodcast);

			holder.tvTitle = convertView.findViewById(R.id.tvTitle);
			holder.tvSubTitle = convertView
					.findViewById(R.id.tvSubTitle);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			// The title shows the show's date as converted by Global.convertDateFormate. A failure
			// in formatting, coloring or loading fonts is printed, and the toggle below is still
			// bound.
			holder.tvTitle.setText(Global.convertDateFormate(currentItem
					.getDate()));
			holder.tvSubTitle.setText(currentItem.getSmallDescription());
			holder.tvTitle.setTextColor(Global.convertToHexa(strTitle));
			holder.tvSubTitle.setTextColor(Global.convertToHexa(strSubtitle));

			// Fonts are applied on every bind, not only when the row is inflated.
			Global.changeFonts(context, "Roboto-Regular.ttf", holder.tvTitle);
			Global.changeFonts(context, "Roboto-Light.ttf", holder.tvSubTitle);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Rows are recycled, so this is recomputed on every bind. The toggle is checked when this
		// row is the selected position or its file matches the current stream URL,
		// ignoring case. The tag mirrors the checked state for the click handler.
		if (seleted_music_position != position
				&& (!Constants.OtherAudioStreamURL
						.equalsIgnoreCase(currentItem.getFile()))) {
			holder.toggleStreamPodcast.setTag(false);
			holder.toggleStreamPodcast.setChecked(false);
		} else if (Constants.OtherAudioStreamURL
				.equalsIgnoreCase(currentItem.getFile())) {
			holder.toggleStreamPodcast.setTag(true);
			holder.toggleStreamPodcast.setChecked(true);
		} else {
			holder.toggleStreamPodcast.setTag(true);
			holder.toggleStreamPodcast.setChecked(true);
		}

		// Rebuilt on each bind so the listener captures this row's show and position.
		holder.toggleStreamPodcast.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				// Logged on every click, before the media type is checked.
				Logger.i("Other Player Preparing...");

				// The media type is compared ignoring case; only video and youtube open another
				// screen, and any other value is handled as audio.
				if (currentItem.getMedia().equalsIgnoreCase("video")) {
					// Clearing the selection first leaves no row checked after the final refresh.
					seleted_music_position = -1;
					Constants.OtherAudioStreamURL = "";

					// Stops each audio source that is playing: the main player (raising
					// mmpStoppedForInnerPlayer), the other-streams player by reset, and the other
					// multi player, which is then nulled; the pre-roll player is dropped whenever
					// it exists.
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

					// The file URL reaches the video screen under the key video_url.
					Intent videoIntent = new Intent(context,
							VideoInnerActivity.class);
					videoIntent.putExtra("video_url", currentItem.getFile());
					context.startActivity(videoIntent);
				} else if (currentItem.getMedia().equalsIgnoreCase("youtube")) {
					seleted_music_position = -1;
					Constants.OtherAudioStreamURL = "";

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
							VideoYoutubeActivity.class);
					videoIntent.putExtra("video_url", currentItem.getFile());
					context.startActivity(videoIntent);
				} else {
					
					// An unselected row whose file is not the stream URL becomes selected with its
					// file as the URL; clicking the selected or already-streaming row resets both
					// to -1 and an empty string.
					if (seleted_music_position != position
							&& (!Constants.OtherAudioStreamURL
									.equalsIgnoreCase(currentItem
											.getFile()))) {
						seleted_music_position = position;
						Constants.OtherAudioStreamURL = currentItem
								.getFile();
					} else {
						seleted_music_position = -1;
						Constants.OtherAudioStreamURL = "";
					}

					((HomeActivity) context).streamInnerStartStop(v);

					// re-enable the toggle one second later
					if (Constants.OtherAudioStreamURL
							.contains("aac")) {
						// Only for aac URLs the toggle is blocked for 1000 ms, then re-enabled and
						// the rows refreshed; an exception while posting is printed.
						try {
							v.setClickable(false);
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									if (v != null) {
										v.setClickable(true);
										PodcastsShowListAdapter.this.notifyDataSetChanged();
									}
								}
							}, 1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Reads the Boolean tag from the last bind, which held the toggle state before
					// this click: false shows the fragment's curtain, true hides it; skipped when
					// the static curtain is null.
					if (!Boolean.valueOf(v.getTag().toString())) {
						if (PodcastsListFragment.llCurtain != null) {
							PodcastsListFragment.llCurtain.setVisibility(View.VISIBLE);
						}
					} else {
						if (PodcastsListFragment.llCurtain != null) {
							PodcastsListFragment.llCurtain.setVisibility(View.GONE);
						}
					}
				}

				// Rebinds the visible rows so toggles follow the new selection.
				PodcastsShowListAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views and is kept in the row's tag.
	 */
	class ViewHolder {

		TextView tvTitle, tvSubTitle;
		ToggleButton toggleStreamPodcast;
	}
}
