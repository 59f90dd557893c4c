// Written by hand in the form of the view binding class that AGP generates for res/layout/dialog_layout.xml.
package net.zalmeza.ria60it.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import net.zalmeza.ria60it.R;

/**
 * Holds the four buttons of dialog_layout under a LinearLayout root.
 */
public final class DialogLayoutBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button appleMusic;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button delete;

  @NonNull
  public final Button listenPreview;

  /**
   * Private, so instances come only from bind, after all four buttons are found.
   */
  private DialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button appleMusic, @NonNull Button cancel, @NonNull Button delete, @NonNull Button listenPreview) {
    this.rootView = rootView;
    this.appleMusic = appleMusic;
    this.cancel = cancel;
    this.delete = delete;
    this.listenPreview = listenPreview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the root is added to parent by hand only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Buttons are looked up in field order. The first missing id stops the search, and id then
    // names it.
    missingId: {
      id = R.id.apple_music;
      Button appleMusic = rootView.findViewById(id);
      if (appleMusic == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.listen_preview;
      Button listenPreview = rootView.findViewById(id);
      if (listenPreview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException; each button already has its
      // type from the generic findViewById.
      return new DialogLayoutBinding((LinearLayout) rootView, appleMusic, cancel, delete, listenPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException naming the missing id's resource name, such as
    // net.zalmeza.ria60it:id/cancel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
