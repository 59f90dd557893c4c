// Written by hand in the form of the view binding class that AGP generates for res/layout/fragment_on_air.xml.
package net.zalmeza.ria60it.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import net.zalmeza.ria60it.R;
import net.zalmeza.ria60it.ui.views.MainScreenPlayButton;

/**
 * Holds typed references to nine views of the on-air screen layout. Each reference is found by ID
 * in bind, so the layout must contain all of them for a binding to exist.
 */
public final class FragmentOnAirBinding {

  /**
   * Top view of the layout, required to be a FrameLayout. Here the refresh layout is not the root
   * but a descendant found by ID.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgImage;

  /**
   * Declared as a plain View, so any view class carrying this ID is accepted without a cast
   * failure.
   */
  @NonNull
  public final View bgView;

  /**
   * Cast to the app's MainScreenPlayButton type, so the layout must use that class, or a subclass,
   * for this ID.
   */
  @NonNull
  public final MainScreenPlayButton mainOnairPlayButton;

  @NonNull
  public final RecyclerView onairSection;

  @NonNull
  public final TextView radioName;

  @NonNull
  public final ImageView stationLogo;

  /**
   * Unlike the list screens, this refresh layout is found by ID among the descendants, so it is a
   * different object from rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout topSection;

  /**
   * top_section and top_section_linear are distinct IDs. Both must be present, and each is bound
   * to its own LinearLayout.
   */
  @NonNull
  public final LinearLayout topSectionLinear;

  private FragmentOnAirBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgImage, @NonNull View bgView, @NonNull MainScreenPlayButton mainOnairPlayButton, @NonNull RecyclerView onairSection, @NonNull TextView radioName, @NonNull ImageView stationLogo, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LinearLayout topSection, @NonNull LinearLayout topSectionLinear) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.bgView = bgView;
    this.mainOnairPlayButton = mainOnairPlayButton;
    this.onairSection = onairSection;
    this.radioName = radioName;
    this.stationLogo = stationLogo;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topSection = topSection;
    this.topSectionLinear = topSectionLinear;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnAirBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies LayoutParams. Adding to it happens below, and that step
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_on_air, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnAirBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in this fixed order, each recording its ID in id first. If, say, radio_name
    // is missing, the first four succeed, the fifth breaks out, and id still holds radio_name for
    // the message.
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bg_view;
      // findViewById also returns rootView itself if its ID matches, so the search covers the root
      // as well as its descendants.
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.main_onair_play_button;
      MainScreenPlayButton mainOnairPlayButton = rootView.findViewById(id);
      if (mainOnairPlayButton == null) {
        break missingId;
      }

      id = R.id.onair_section;
      RecyclerView onairSection = rootView.findViewById(id);
      if (onairSection == null) {
        break missingId;
      }

      id = R.id.radio_name;
      TextView radioName = rootView.findViewById(id);
      if (radioName == null) {
        break missingId;
      }

      id = R.id.station_logo;
      ImageView stationLogo = rootView.findViewById(id);
      if (stationLogo == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.top_section;
      LinearLayout topSection = rootView.findViewById(id);
      if (topSection == null) {
        break missingId;
      }

      id = R.id.top_section_linear;
      LinearLayout topSectionLinear = rootView.findViewById(id);
      if (topSectionLinear == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the top
      // view is not a FrameLayout.
      return new FragmentOnAirBinding((FrameLayout) rootView, bgImage, bgView, mainOnairPlayButton, onairSection, radioName, stationLogo, swipeRefreshLayout, topSection, topSectionLinear);
    }
    // The ID's resource name, in package:type/entry form, is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
