// Written by hand in the form of the view binding class that AGP generates for res/layout/content_main.xml.
package net.zalmeza.ria60it.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import net.zalmeza.ria60it.R;

/**
 * Holds the content_main root, its flContent frame, and the bindings for the full_player and
 * mini_player views.
 */
public final class ContentMainBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Built by FullPlayerBinding.bind on the full_player view; miniPlayer is built the same way from
   * mini_player.
   */
  @NonNull
  public final FullPlayerBinding fullPlayer;

  @NonNull
  public final FragmentMiniPlayerBinding miniPlayer;

  private ContentMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent, @NonNull FullPlayerBinding fullPlayer, @NonNull FragmentMiniPlayerBinding miniPlayer) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.fullPlayer = fullPlayer;
    this.miniPlayer = miniPlayer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run flContent, full_player, mini_player. Each player binding is built before the
    // next lookup, so anything that bind throws comes before a later missing id.
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.full_player;
      View fullPlayer = rootView.findViewById(id);
      if (fullPlayer == null) {
        break missingId;
      }
      FullPlayerBinding binding_fullPlayer = FullPlayerBinding.bind(fullPlayer);

      id = R.id.mini_player;
      View miniPlayer = rootView.findViewById(id);
      if (miniPlayer == null) {
        break missingId;
      }
      FragmentMiniPlayerBinding binding_miniPlayer = FragmentMiniPlayerBinding.bind(miniPlayer);

      // Only the root is cast. flContent already has its type from the generic findViewById.
      return new ContentMainBinding((FrameLayout) rootView, flContent, binding_fullPlayer, binding_miniPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; id then holds the resource id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
