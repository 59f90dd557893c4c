// Written by hand in the form of the view binding class that AGP generates for res/layout/activity_video_view.xml.
package net.zalmeza.ria60it.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import net.zalmeza.ria60it.R;

/**
 * Holds the activity_video_view root and the binding of the content_video_view inside it.
 */
public final class ActivityVideoViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentVideoViewBinding contentVideoView;

  private ActivityVideoViewBinding(@NonNull FrameLayout rootView, @NonNull ContentVideoViewBinding contentVideoView) {
    this.rootView = rootView;
    this.contentVideoView = contentVideoView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the root is added to parent by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_video_view;
      // Looked up as a plain View because only its binding is kept.
      View contentVideoView = rootView.findViewById(id);
      if (contentVideoView == null) {
        break missingId;
      }
      // ContentVideoViewBinding.bind casts this view to FrameLayout and throws if its video_view
      // is missing, so the error can name that inner id instead.
      ContentVideoViewBinding binding_contentVideoView = ContentVideoViewBinding.bind(contentVideoView);

      // A root that is not a FrameLayout throws ClassCastException.
      return new ActivityVideoViewBinding((FrameLayout) rootView, binding_contentVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
