// Written by hand in the form of the view binding class that AGP generates for res/layout/fragment_station.xml.
package net.zalmeza.ria60it.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import net.zalmeza.ria60it.R;

/**
 * Holds typed references to the four views of the station layout. Each is found by ID in bind and
 * never reassigned.
 */
public final class FragmentStationBinding {

  /**
   * Top view of the layout. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required image view. bind throws if the layout lacks it, so this field is never null.
   */
  @NonNull
  public final ImageView songSavedImageView;

  @NonNull
  public final ImageView stationImageView;

  @NonNull
  public final TextView stationSubtitle;

  @NonNull
  public final TextView stationTitle;

  private FragmentStationBinding(@NonNull LinearLayout rootView, @NonNull ImageView songSavedImageView, @NonNull ImageView stationImageView, @NonNull TextView stationSubtitle, @NonNull TextView stationTitle) {
    this.rootView = rootView;
    this.songSavedImageView = songSavedImageView;
    this.stationImageView = stationImageView;
    this.stationSubtitle = stationSubtitle;
    this.stationTitle = stationTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies LayoutParams here. The root joins it only through the
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in this fixed order, and id is set before each one. With
    // station_subtitle missing, two lookups succeed, the third breaks, and id names
    // station_subtitle.
    missingId: {
      id = R.id.song_saved_image_view;
      // findViewById checks rootView and its descendants and casts the match. A view of the wrong
      // class under this ID throws ClassCastException instead of returning null.
      ImageView songSavedImageView = rootView.findViewById(id);
      if (songSavedImageView == null) {
        break missingId;
      }

      id = R.id.station_image_view;
      ImageView stationImageView = rootView.findViewById(id);
      if (stationImageView == null) {
        break missingId;
      }

      id = R.id.station_subtitle;
      TextView stationSubtitle = rootView.findViewById(id);
      if (stationSubtitle == null) {
        break missingId;
      }

      id = R.id.station_title;
      TextView stationTitle = rootView.findViewById(id);
      if (stationTitle == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast throws ClassCastException if the top
      // view is not a LinearLayout.
      return new FragmentStationBinding((LinearLayout) rootView, songSavedImageView, stationImageView, stationSubtitle, stationTitle);
    }
    // getResourceName gives the ID's full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
