// Written by hand in the form of the view binding class that AGP generates for res/layout/activity_splash.xml.
package net.zalmeza.ria60it.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import net.zalmeza.ria60it.R;

/**
 * Holds the views of activity_splash, found by id, as fields under a LinearLayout root.
 */
public final class ActivitySplashBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errortextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retryButton;

  /**
   * Private, so instances come only from bind, which finds every view first.
   */
  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull TextView errortextView, @NonNull ProgressBar progressBar, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.errortextView = errortextView;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root joins parent only after inflation, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: error text, progress bar, retry button. The first missing one stops
    // the rest and is the one named in the exception.
    missingId: {
      id = R.id.errortext_view;
      TextView errortextView = rootView.findViewById(id);
      if (errortextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      // Only the root is cast here. Each child takes its type from findViewById's generic return,
      // so a view of another type throws ClassCastException at its assignment.
      return new ActivitySplashBinding((LinearLayout) rootView, errortextView, progressBar, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads, for example, "Missing required view with ID:
    // net.zalmeza.ria60it:id/retry_button".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
