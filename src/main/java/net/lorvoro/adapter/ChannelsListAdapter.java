/*
 * Binds channel items to list rows whose toggle both shows and changes which stream plays. getView
 * fills each row and checks its toggle only while Global.mmpPlaying is on and the row is either
 * the selected one or carries the stream held in Constants.MAIN_STREAM_URL. Clicking a new row
 * stops any playing stream, stores its URL and, half a second later, swaps the fragment stack for
 * a HomeFragment built from the item. Clicking the chosen row stops playback and clears the
 * selection. Both paths redraw the list from the updated shared state.
 */
package net.lorvoro.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import net.zalmeza.ria60it.R;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.fragment.ChannelsListFragment;
import net.lorvoro.fragment.HomeFragment;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.object.Channels;

public class ChannelsListAdapter extends BaseAdapter {

  /**
   * Index of the chosen row, or -1 when none; it is set on selecting a channel and reset to -1 on
   * deselecting.
   */
  public int seleted_music_position = -1;
  ArrayList<Channels.Item> alItems;
  LayoutInflater inflater;
  String strTitle, strSubtitle;
  /**
   * Holds the time of the last accepted click. There is one field for the whole adapter, so the
   * 700 ms guard spans all rows.
   */
  private long mLastClickedTime = 0;
  Activity context;

  public ChannelsListAdapter(Activity context,
                             ArrayList<Channels.Item> alItems,
                             String strTitle,
                             String strSubtitle) {
    this.context = context;
    this.alItems = alItems;
    this.strTitle = strTitle;
    this.strSubtitle = strSubtitle;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return alItems.size();
  }

  @Override
  public Channels.Item getItem(int position) {
    return alItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    final Channels.Item currentItem = alItems.get(position);
    ViewHolder holder;
    // A row is inflated once and its child views are cached in a ViewHolder tag; recycled rows
    // reuse that holder.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.raw_channels_list_item, parent, false);
      holder.ivChannelsPicture = convertView.findViewById(R.id.ivImage);
      holder.tvTitle = convertView.findViewById(R.id.tvTitle);
      holder.tvSubTitle = convertView.findViewById(R.id.tvSubTitle);
      holder.toggleStreamChannel = convertView.findViewById(R.id.toggleStreamChannel);
      holder.lltoggleStreamChannel = convertView.findViewById(R.id.lltoggleStreamChannel);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // An error here, such as a null picture URL reaching trim, is printed, and the row is still
    // returned.
    try {
      holder.tvTitle.setText(currentItem.getTitle());
      holder.tvSubTitle.setText(currentItem.getSubTitle());
      holder.tvTitle.setTextColor(Global.convertToHexa(strTitle));
      holder.tvSubTitle.setTextColor(Global.convertToHexa(strSubtitle));
      // The image loader is a static field of the fragment and may be unset; in that case no
      // picture is requested.
      if (ChannelsListFragment.channesImageLoader != null)
        ChannelsListFragment.channesImageLoader.displayImage(currentItem.getPicture().trim(), holder.ivChannelsPicture);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Checked state is set on every bind because a recycled row carries the previous row's state;
    // the layout tag mirrors it. For example, with playback on, seleted_music_position at 3 and
    // row 5's stream equal to MAIN_STREAM_URL ignoring case, rows 3 and 5 both show checked.
    if (Global.mmpPlaying) {
      if (seleted_music_position == position || Constants.MAIN_STREAM_URL.equalsIgnoreCase(currentItem.getStream())) {
        holder.lltoggleStreamChannel.setTag(true);
        holder.toggleStreamChannel.setChecked(true);
      } else {
        holder.lltoggleStreamChannel.setTag(false);
        holder.toggleStreamChannel.setChecked(false);
      }
    } else {
      holder.lltoggleStreamChannel.setTag(false);
      holder.toggleStreamChannel.setChecked(false);
    }

    holder.lltoggleStreamChannel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // preventing double clicks, using threshold of 700 ms
        if (SystemClock.elapsedRealtime() - mLastClickedTime < 700) {
          return;
        }

        mLastClickedTime = SystemClock.elapsedRealtime();

        // For example, with nothing selected (-1) and row 2's stream different from
        // MAIN_STREAM_URL, row 2 becomes selected. A second tap on row 2 after the 700 ms guard
        // finds the position equal and takes the else branch.
        if (seleted_music_position != position &&
            !Constants.MAIN_STREAM_URL.equalsIgnoreCase(currentItem.getStream())) {
          // The flag is cleared before stop, so the redraw below shows every toggle unchecked.
          if (Global.mainMultiPlayer != null &&
              Global.mmpPlaying) {
            Global.mmpPlaying = false;
            Global.mainMultiPlayer.stop();
          }

          seleted_music_position = position;
          Constants.MAIN_STREAM_URL = currentItem.getStream();
          ChannelsListAdapter.this.notifyDataSetChanged();

          // The fragment switch runs 500 ms later through a Handler on the click's thread, after
          // the list redraw; any error, such as context not being a HomeActivity, is printed and
          // dropped.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              try {
                HomeActivity.fragmentStack.clear();
                HomeFragment homeFragment = new HomeFragment();
                Bundle args = new Bundle();
                args.putString("media", currentItem.getMedia());
                args.putString("stream", currentItem.getStream());
                args.putString("song_onair", currentItem.getSong_onair());
                args.putString("slideshow", currentItem.getSlideshow());
                homeFragment.setArguments(args);
                ((HomeActivity) context).homeActivity.addFragments(homeFragment);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }, 500);
        } else {
          // Deselecting stops the player, empties both shared stream URLs and resets the selection
          // to -1.
          if (Global.mainMultiPlayer != null)
            Global.mainMultiPlayer.stop();
          Constants.OtherAudioStreamURL = "";
          seleted_music_position = -1;
          Constants.MAIN_STREAM_URL = "";
          ChannelsListAdapter.this.notifyDataSetChanged();
        }
      }
    });

    return convertView;
  }

  private void disbaleThis(final View view) {
    if (view != null) {
      view.setEnabled(false);
      new Handler().postDelayed(new Runnable() {

        @Override
        public void run() {
          if (view != null)
            view.setEnabled(true);
        }
      }, 1000);
    }

  }

  /**
   * Caches a row's child views so rebinding skips findViewById.
   */
  static class ViewHolder {
    ImageView ivChannelsPicture;
    TextView tvTitle, tvSubTitle;
    ToggleButton toggleStreamChannel;
    LinearLayout lltoggleStreamChannel;
  }

}
