/*
 * Rows show an area name followed by " :" and then its frequency, in the two color strings given
 * at construction. A row is inflated once with its fonts set, then recycled through a ViewHolder
 * tag. Each bind refreshes only the texts and colors.
 */
package net.lorvoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.zalmeza.ria60it.R;
import net.lorvoro.global.Global;
import net.lorvoro.object.Frequenzes;

/**
 * An adapter for showing list of areas of region
 */
public class FrequenzeRegionListAdapter extends BaseAdapter {

  ArrayList<Frequenzes.Region.Area> alAreas;
  LayoutInflater inflater;
  Context context;
  String strAreaNameColor, strFreqColor;

  public FrequenzeRegionListAdapter(Context context,
                                    ArrayList<Frequenzes.Region.Area> alAreas,
                                    String strAreaNameColor,
                                    String strFreqColor) {
    this.context = context;
    this.alAreas = alAreas;
    this.strAreaNameColor = strAreaNameColor;
    this.strFreqColor = strFreqColor;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return alAreas.size();
  }

  @Override
  public Frequenzes.Region.Area getItem(int position) {
    return alAreas.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Frequenzes.Region.Area currentArea = alAreas.get(position);
    ViewHolder holder;
    // Fonts are applied only when a row is first inflated, because a recycled row keeps them.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.raw_area_list_item, parent, false);
      holder.tvAreaName = convertView.findViewById(R.id.tvAreaName);
      holder.tvAreaFrequenze = convertView.findViewById(R.id.tvAreaFrequenze);
      Global.changeFonts(context, "RobotoCondensed-Regular.ttf", holder.tvAreaName);
      Global.changeFonts(context, "RobotoCondensed-Light.ttf", holder.tvAreaFrequenze);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Both strings are trimmed before display; for example, an area name " Roma " becomes "Roma
    // :".
    holder.tvAreaName.setText(currentArea.getAreaName().trim()+" :");
    holder.tvAreaFrequenze.setText(currentArea.getFreq().trim());

    // Colors are reapplied on every bind from the constructor's strings.
    holder.tvAreaName.setTextColor(Global.convertToHexa(strAreaNameColor));
    holder.tvAreaFrequenze.setTextColor(Global.convertToHexa(strFreqColor));


    return convertView;
  }

  /**
   * Holds the two text views of a row so rebinding skips findViewById.
   */
  class ViewHolder {
    TextView tvAreaName, tvAreaFrequenze;
  }

}
