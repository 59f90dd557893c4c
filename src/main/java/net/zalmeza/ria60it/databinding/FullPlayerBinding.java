// Written by hand in the form of the view binding class that AGP generates for res/layout/full_player.xml.
package net.zalmeza.ria60it.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import com.google.android.exoplayer2.ui.PlayerControlView;
import net.zalmeza.ria60it.R;

/**
 * Holds typed references to the fourteen views of the full player layout. bind requires every one
 * of them, so a layout missing any view cannot be bound.
 */
public final class FullPlayerBinding {

  /**
   * Top view of the layout. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ExoPlayer's PlayerControlView, so the view with this ID must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final PlayerControlView exoSeekBar;

  /**
   * Typed as the androidx MediaRouteButton. The layout must declare that class under this ID.
   */
  @NonNull
  public final MediaRouteButton fullPlayerCast;

  @NonNull
  public final ImageButton fullPlayerClose;

  @NonNull
  public final TextView fullPlayerFullScreenTitle;

  /**
   * Declared as Button, not ImageButton. ImageButton does not extend Button, so the layout must
   * use a Button, or a subclass, here, and likewise for fullPlayerSave.
   */
  @NonNull
  public final Button fullPlayerHd;

  @NonNull
  public final ImageView fullPlayerImage;

  @NonNull
  public final ImageButton fullPlayerPause;

  @NonNull
  public final ImageButton fullPlayerPlay;

  @NonNull
  public final Button fullPlayerSave;

  /**
   * A Space view bound by ID like the others. It is required even though Space draws nothing.
   */
  @NonNull
  public final Space fullPlayerSaveSpace;

  @NonNull
  public final ImageButton fullPlayerStop;

  @NonNull
  public final TextView fullPlayerSubtitle;

  @NonNull
  public final TextView fullPlayerTitle;

  /**
   * Bound to a different ID from fullPlayerTitle. Both must exist and they are distinct views.
   */
  @NonNull
  public final TextView fullPlayerTitle2;

  private FullPlayerBinding(@NonNull LinearLayout rootView, @NonNull PlayerControlView exoSeekBar, @NonNull MediaRouteButton fullPlayerCast, @NonNull ImageButton fullPlayerClose, @NonNull TextView fullPlayerFullScreenTitle, @NonNull Button fullPlayerHd, @NonNull ImageView fullPlayerImage, @NonNull ImageButton fullPlayerPause, @NonNull ImageButton fullPlayerPlay, @NonNull Button fullPlayerSave, @NonNull Space fullPlayerSaveSpace, @NonNull ImageButton fullPlayerStop, @NonNull TextView fullPlayerSubtitle, @NonNull TextView fullPlayerTitle, @NonNull TextView fullPlayerTitle2) {
    this.rootView = rootView;
    this.exoSeekBar = exoSeekBar;
    this.fullPlayerCast = fullPlayerCast;
    this.fullPlayerClose = fullPlayerClose;
    this.fullPlayerFullScreenTitle = fullPlayerFullScreenTitle;
    this.fullPlayerHd = fullPlayerHd;
    this.fullPlayerImage = fullPlayerImage;
    this.fullPlayerPause = fullPlayerPause;
    this.fullPlayerPlay = fullPlayerPlay;
    this.fullPlayerSave = fullPlayerSave;
    this.fullPlayerSaveSpace = fullPlayerSaveSpace;
    this.fullPlayerStop = fullPlayerStop;
    this.fullPlayerSubtitle = fullPlayerSubtitle;
    this.fullPlayerTitle = fullPlayerTitle;
    this.fullPlayerTitle2 = fullPlayerTitle2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is unattached and has no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply LayoutParams only. Adding
    // happens below under attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.full_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The fourteen lookups run in this fixed order, and id is set before each. With only
    // full_player_save_space missing, nine lookups succeed, the tenth breaks out, and id still
    // holds full_player_save_space for the message.
    missingId: {
      id = R.id.exo_seek_bar;
      // findViewById checks rootView and its descendants and casts the match to the declared type.
      // A wrong-class view under the ID throws ClassCastException here rather than failing the
      // null check.
      PlayerControlView exoSeekBar = rootView.findViewById(id);
      if (exoSeekBar == null) {
        break missingId;
      }

      id = R.id.full_player_cast;
      MediaRouteButton fullPlayerCast = rootView.findViewById(id);
      if (fullPlayerCast == null) {
        break missingId;
      }

      id = R.id.full_player_close;
      ImageButton fullPlayerClose = rootView.findViewById(id);
      if (fullPlayerClose == null) {
        break missingId;
      }

      id = R.id.full_player_full_screen_title;
      TextView fullPlayerFullScreenTitle = rootView.findViewById(id);
      if (fullPlayerFullScreenTitle == null) {
        break missingId;
      }

      id = R.id.full_player_hd;
      Button fullPlayerHd = rootView.findViewById(id);
      if (fullPlayerHd == null) {
        break missingId;
      }

      id = R.id.full_player_image;
      ImageView fullPlayerImage = rootView.findViewById(id);
      if (fullPlayerImage == null) {
        break missingId;
      }

      id = R.id.full_player_pause;
      ImageButton fullPlayerPause = rootView.findViewById(id);
      if (fullPlayerPause == null) {
        break missingId;
      }

      id = R.id.full_player_play;
      ImageButton fullPlayerPlay = rootView.findViewById(id);
      if (fullPlayerPlay == null) {
        break missingId;
      }

      id = R.id.full_player_save;
      Button fullPlayerSave = rootView.findViewById(id);
      if (fullPlayerSave == null) {
        break missingId;
      }

      id = R.id.full_player_save_space;
      Space fullPlayerSaveSpace = rootView.findViewById(id);
      if (fullPlayerSaveSpace == null) {
        break missingId;
      }

      id = R.id.full_player_stop;
      ImageButton fullPlayerStop = rootView.findViewById(id);
      if (fullPlayerStop == null) {
        break missingId;
      }

      id = R.id.full_player_subtitle;
      TextView fullPlayerSubtitle = rootView.findViewById(id);
      if (fullPlayerSubtitle == null) {
        break missingId;
      }

      id = R.id.full_player_title;
      TextView fullPlayerTitle = rootView.findViewById(id);
      if (fullPlayerTitle == null) {
        break missingId;
      }

      id = R.id.full_player_title2;
      TextView fullPlayerTitle2 = rootView.findViewById(id);
      if (fullPlayerTitle2 == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found. The cast throws ClassCastException if the
      // layout's top view is not a LinearLayout.
      return new FullPlayerBinding((LinearLayout) rootView, exoSeekBar, fullPlayerCast, fullPlayerClose, fullPlayerFullScreenTitle, fullPlayerHd, fullPlayerImage, fullPlayerPause, fullPlayerPlay, fullPlayerSave, fullPlayerSaveSpace, fullPlayerStop, fullPlayerSubtitle, fullPlayerTitle, fullPlayerTitle2);
    }
    // The missing ID's package:type/entry name is appended to the message, so only the first
    // missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
