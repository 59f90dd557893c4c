// Written by hand in the form of the view binding class that AGP generates for res/layout/content_video_view.xml.
package net.zalmeza.ria60it.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.ui.PlayerView;
import net.zalmeza.ria60it.R;

/**
 * Holds the content_video_view root and its PlayerView.
 */
public final class ContentVideoViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView videoView;

  private ContentVideoViewBinding(@NonNull FrameLayout rootView, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentVideoViewBinding bind(@NonNull View rootView) {
    // id keeps the looked-up id for the message below.
    int id;
    missingId: {
      id = R.id.video_view;
      // findViewById searches the root and its subtree; a view with this id that is not a
      // PlayerView throws ClassCastException here.
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, the same type ActivityVideoViewBinding passes on when it
      // binds this layout.
      return new ContentVideoViewBinding((FrameLayout) rootView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the resource name, such as net.zalmeza.ria60it:id/video_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
