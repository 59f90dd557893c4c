// Written by hand in the form of the view binding class that AGP generates for res/layout/list_item_onair_section.xml.
package net.zalmeza.ria60it.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import net.zalmeza.ria60it.R;

/**
 * Holds typed references to the six views of an on-air section item: a header, a nested list and
 * an empty-content area. Each is found by ID in bind and fixed afterwards.
 */
public final class ListItemOnairSectionBinding {

  /**
   * Top view of the section layout. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a LinearLayout under no_content. It is a separate view from textViewNoContent, which
   * sits under its own ID.
   */
  @NonNull
  public final LinearLayout noContent;

  /**
   * A RecyclerView nested inside this item's layout. It is required like every other view here.
   */
  @NonNull
  public final RecyclerView onairItems;

  /**
   * The header container is bound separately from sectionTitle and seeAll, which are looked up by
   * their own IDs.
   */
  @NonNull
  public final LinearLayout sectionHeader;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final TextView textViewNoContent;

  private ListItemOnairSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noContent, @NonNull RecyclerView onairItems, @NonNull LinearLayout sectionHeader, @NonNull TextView sectionTitle, @NonNull TextView seeAll, @NonNull TextView textViewNoContent) {
    this.rootView = rootView;
    this.noContent = noContent;
    this.onairItems = onairItems;
    this.sectionHeader = sectionHeader;
    this.sectionTitle = sectionTitle;
    this.seeAll = seeAll;
    this.textViewNoContent = textViewNoContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOnairSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is unattached and has no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOnairSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. A non-null parent only supplies LayoutParams, and attaching happens
    // through the addView below, which needs parent non-null.
    View root = inflater.inflate(R.layout.list_item_onair_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOnairSectionBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in this fixed order, each setting id first. With see_all missing, four
    // succeed, the fifth breaks, and id still names see_all.
    missingId: {
      id = R.id.no_content;
      // findViewById covers the root and its descendants and casts any match. A wrong-class view
      // under this ID throws ClassCastException instead of reaching the null check.
      LinearLayout noContent = rootView.findViewById(id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.onair_items;
      RecyclerView onairItems = rootView.findViewById(id);
      if (onairItems == null) {
        break missingId;
      }

      id = R.id.section_header;
      LinearLayout sectionHeader = rootView.findViewById(id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = rootView.findViewById(id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.see_all;
      TextView seeAll = rootView.findViewById(id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.text_view_no_content;
      TextView textViewNoContent = rootView.findViewById(id);
      if (textViewNoContent == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the top
      // view is not a LinearLayout.
      return new ListItemOnairSectionBinding((LinearLayout) rootView, noContent, onairItems, sectionHeader, sectionTitle, seeAll, textViewNoContent);
    }
    // The missing ID's package:type/entry name is appended to the message, so only the first
    // missing view in lookup order appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
