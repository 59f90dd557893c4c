// Written by hand in the form of the view binding class that AGP generates for res/layout/fragment_mini_player.xml.
package net.zalmeza.ria60it.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import net.zalmeza.ria60it.R;

/**
 * Holds typed references to the five views of the mini player layout. bind looks each one up by
 * ID, and the references are fixed for the object's lifetime.
 */
public final class FragmentMiniPlayerBinding {

  /**
   * Top view of the layout. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView miniPlayerImage;

  @NonNull
  public final ImageButton miniPlayerPause;

  @NonNull
  public final ImageButton miniPlayerPlay;

  @NonNull
  public final TextView miniPlayerSubtitle;

  @NonNull
  public final TextView miniPlayerTitle;

  private FragmentMiniPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView miniPlayerImage, @NonNull ImageButton miniPlayerPause, @NonNull ImageButton miniPlayerPlay, @NonNull TextView miniPlayerSubtitle, @NonNull TextView miniPlayerTitle) {
    this.rootView = rootView;
    this.miniPlayerImage = miniPlayerImage;
    this.miniPlayerPause = miniPlayerPause;
    this.miniPlayerPlay = miniPlayerPlay;
    this.miniPlayerSubtitle = miniPlayerSubtitle;
    this.miniPlayerTitle = miniPlayerTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply LayoutParams, while
    // attaching stays under attachToParent. When that flag is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to the ID being searched. A break out of this block therefore
    // leaves id naming the first view, in this fixed order, that was not found.
    missingId: {
      id = R.id.mini_player_image;
      // findViewById searches rootView itself and its descendants, and the result is cast to the
      // declared type. A view with the right ID but the wrong class therefore throws
      // ClassCastException here rather than reaching the null check.
      ImageView miniPlayerImage = rootView.findViewById(id);
      if (miniPlayerImage == null) {
        break missingId;
      }

      id = R.id.mini_player_pause;
      ImageButton miniPlayerPause = rootView.findViewById(id);
      if (miniPlayerPause == null) {
        break missingId;
      }

      id = R.id.mini_player_play;
      ImageButton miniPlayerPlay = rootView.findViewById(id);
      if (miniPlayerPlay == null) {
        break missingId;
      }

      id = R.id.mini_player_subtitle;
      TextView miniPlayerSubtitle = rootView.findViewById(id);
      if (miniPlayerSubtitle == null) {
        break missingId;
      }

      id = R.id.mini_player_title;
      TextView miniPlayerTitle = rootView.findViewById(id);
      if (miniPlayerTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The cast throws ClassCastException if
      // the layout's top view is not a LinearLayout.
      return new FragmentMiniPlayerBinding((LinearLayout) rootView, miniPlayerImage, miniPlayerPause, miniPlayerPlay, miniPlayerSubtitle, miniPlayerTitle);
    }
    // getResourceName turns the numeric ID into its full name, for example id/mini_player_title
    // prefixed by the resource package when the title is missing. That name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
