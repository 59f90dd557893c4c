/*
 * Feeds an animated expandable menu whose groups are ObjMainMenu entries and whose children are
 * each group's ObjSubmenu list. Label and item colors are read once in the constructor from
 * Constants.MainMenu, and setData must supply the list before any count or view is requested. Each
 * group row is styled from its string flags. A label group takes the label color and, when not
 * multilevel, a left-aligned look without icon. A multilevel non-label group shows a right-hand
 * icon. Icons are looked up by name in Constants.hmMenuImages.
 */
package net.lorvoro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zalmeza.ria60it.R;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.object.ObjMainMenu;
import net.lorvoro.object.ObjSubmenu;
import net.lorvoro.widgets.LorvoroExpandableListView;

public class MenuListAdapter extends LorvoroExpandableListView.AnimatedExpandableListAdapter {

  LayoutInflater inflater;
  Context context;
  List<ObjMainMenu> alMenuItems;
  /**
   * Colors for label groups and for items; where checked, a value of 0 falls back to
   * Constants.DEFAULT_TEXT_COLOR.
   */
  int labelColor, itemColor;

  public MenuListAdapter(Context context) {

    this.context = context;
    inflater = LayoutInflater.from(context);
    labelColor = Global.converToHexa1(Constants.MainMenu.label_text_color);
    itemColor = Global.converToHexa1(Constants.MainMenu.item_text_color);

  }

  /**
   * Stores the list reference only; no change notification is sent here.
   */
  public void setData(List<ObjMainMenu> alMenuItems) {
    this.alMenuItems = alMenuItems;
  }

  @Override
  public ObjSubmenu getChild(int groupPosition, int childPosition) {
    return alMenuItems.get(groupPosition).alSubMenus.get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Ids are plain positions, reported as stable by hasStableIds.
    return childPosition;
  }

  @Override
  public ObjMainMenu getGroup(int position) {
    return alMenuItems.get(position);
  }

  @Override
  public int getGroupCount() {
    return alMenuItems.size();
  }

  @Override
  public long getGroupId(int position) {
    return position;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

    ObjMainMenu menuItem = getGroup(groupPosition);
    MenuItemHolder menuItemHolder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.raw_group_one, parent, false);
      menuItemHolder = new MenuItemHolder();
      menuItemHolder.tvMenuTitle = convertView.findViewById(R.id.tvTitleGroup);
      menuItemHolder.ivMenu = convertView.findViewById(R.id.ivMenu);
      menuItemHolder.ivMenuRight = convertView.findViewById(R.id.ivMenuRight);
      Global.changeFonts(context, "RobotoCondensed-Regular.ttf", menuItemHolder.tvMenuTitle);
      convertView.setTag(menuItemHolder);
    } else {
      menuItemHolder = (MenuItemHolder) convertView.getTag();
    }

    menuItemHolder.tvMenuTitle.setText(menuItem.title);
    // The text "true" in any case marks a label group. A zero label color falls back to the
    // default, while items use itemColor as it is.
    if (menuItem.label.equalsIgnoreCase("true")) {
      menuItemHolder.tvMenuTitle.setTextColor((labelColor == 0) ? Constants.DEFAULT_TEXT_COLOR : labelColor);
    } else {
      menuItemHolder.tvMenuTitle.setTextColor(itemColor);
    }

    // Any error in the icon lookup or in setting the image is caught, and the icon is left hidden
    // instead of failing the row.
    try {
      if (!TextUtils.isEmpty(menuItem.icon)) {
        menuItemHolder.ivMenu.setVisibility(View.VISIBLE);
        menuItemHolder.ivMenu.setImageResource(Constants.hmMenuImages.get(menuItem.icon.trim()));
      } else {
        menuItemHolder.ivMenu.setVisibility(View.INVISIBLE);
      }

    } catch (Exception e) {
      menuItemHolder.ivMenu.setVisibility(View.INVISIBLE);
      Logger.e("error in setting menu resources");
      e.printStackTrace();
    }

    try {
      // A recycled row first gets back the layout's gravity, no background and no right icon.
      menuItemHolder.tvMenuTitle.setGravity(Gravity.CENTER_VERTICAL);
      menuItemHolder.tvMenuTitle.setBackgroundResource(0);
      menuItemHolder.ivMenuRight.setVisibility(View.GONE);
      // Both flags must be non-empty. Boolean.valueOf is true only for "true" ignoring case, so
      // "yes" counts as false. Label true with multilevel false gives the label look; label false
      // with multilevel true shows the right icon; any other pair keeps the reset state.
      if (TextUtils.isEmpty(menuItem.label) == false && TextUtils.isEmpty(menuItem.multilevel) == false) {
        boolean isLabel = Boolean.valueOf(menuItem.label.trim());
        boolean isMultiLevel = Boolean.valueOf(menuItem.multilevel.trim());
        if (isLabel && !isMultiLevel) {
          menuItemHolder.ivMenu.setVisibility(View.GONE);
          menuItemHolder.tvMenuTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
          menuItemHolder.tvMenuTitle.setBackgroundResource(R.drawable.bg_menu_label);
        }
        if (!isLabel && isMultiLevel) {
          menuItemHolder.ivMenuRight.setVisibility(View.VISIBLE);
          menuItemHolder.ivMenuRight.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_setting));
        } else {
          menuItemHolder.ivMenuRight.setVisibility(View.GONE);
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {

    // Children of a label group are never selectable; otherwise selectability follows multilevel.
    // For example, label "false" with multilevel "TRUE" gives true, and a null flag parses as
    // false.
    boolean value = Boolean.valueOf(alMenuItems.get(groupPosition).label);
    if (value) {
      value = false;
    } else {
      value = Boolean.valueOf(alMenuItems.get(groupPosition).multilevel);
    }
    return value;
  }

  @Override
  public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    // Child rows for the animated base adapter, which calls this hook in place of getChildView.
    ObjSubmenu subMenuItem = getChild(groupPosition, childPosition);

    SubMenuItemHolder subMenuItemHolder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.raw_subgroup_item, parent, false);
      subMenuItemHolder = new SubMenuItemHolder();
      subMenuItemHolder.tvSubMenuTitle = convertView.findViewById(R.id.tvTitleChild);
      subMenuItemHolder.ivSubmenu = convertView.findViewById(R.id.ivSubmenu);
      convertView.setTag(subMenuItemHolder);
    } else {
      subMenuItemHolder = (SubMenuItemHolder) convertView.getTag();
    }

    // Unlike group rows, the font is set on every bind, recycled rows included.
    Global.changeFonts(context, "RobotoCondensed-Regular.ttf", subMenuItemHolder.tvSubMenuTitle);
    subMenuItemHolder.tvSubMenuTitle.setText(subMenuItem.sub_title);

    // Children fall back to the default color when itemColor is 0.
    subMenuItemHolder.tvSubMenuTitle.setTextColor((itemColor == 0) ? Constants.DEFAULT_TEXT_COLOR : itemColor);

    // Any lookup or image error is caught and leaves the submenu icon hidden.
    try {
      if (!TextUtils.isEmpty(subMenuItem.sub_icon)) {
        subMenuItemHolder.ivSubmenu.setVisibility(View.VISIBLE);
        subMenuItemHolder.ivSubmenu.setImageResource(Constants.hmMenuImages.get(subMenuItem.sub_icon.trim()));
      } else {
        subMenuItemHolder.ivSubmenu.setVisibility(View.INVISIBLE);
      }

    } catch (Exception e) {
      subMenuItemHolder.ivSubmenu.setVisibility(View.INVISIBLE);
      Logger.e("error in setting submenu resources");
      e.printStackTrace();
    }

    return convertView;
  }

  @Override
  public int getRealChildrenCount(int groupPosition) {
    // Child count for the animated base adapter, taken straight from the group's submenu list.
    return alMenuItems.get(groupPosition).alSubMenus.size();
  }

  /**
   * Caches a group row's title and its left and right icons.
   */
  class MenuItemHolder {
    TextView tvMenuTitle;
    ImageView ivMenu, ivMenuRight;
  }

  class SubMenuItemHolder {
    TextView tvSubMenuTitle;
    ImageView ivSubmenu;
  }
}
