/*
 * Shows galleries as rows of picture, title and subtitle. A row is inflated once, given fonts and
 * the two constructor colors, then recycled through a ViewHolder. Each bind sets only the texts.
 * When the gallery has a main picture URL, the bind also starts a Picasso load that shows a black
 * stub placeholder until the image arrives.
 */
package net.lorvoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.zalmeza.ria60it.R;
import net.lorvoro.global.Global;
import net.lorvoro.object.Galleries;

public class GalleriesListAdapter extends BaseAdapter {

  ArrayList<Galleries.Gallery> alGalleries;
  LayoutInflater inflater;
  String strTitle, strSubtitle;
  Context context;

  public GalleriesListAdapter(Context context,
                             ArrayList<Galleries.Gallery> alGalleries,
                             String strTitle,
                             String strSubtitle) {
    this.context = context;
    this.alGalleries = alGalleries;
    this.strTitle = strTitle;
    this.strSubtitle = strSubtitle;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return alGalleries.size();
  }

  @Override
  public Galleries.Gallery getItem(int position) {
    return alGalleries.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Galleries.Gallery currentGallery = alGalleries.get(position);
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.raw_galleries_list_item, parent, false);
      holder.ivGalleryPicture = convertView.findViewById(R.id.ivImage);
      holder.tvTitle = convertView.findViewById(R.id.tvTitle);
      holder.tvSubTitle = convertView.findViewById(R.id.tvSubTitle);

      Global.changeFonts(context, "RobotoCondensed-Regular.ttf", holder.tvTitle);
      Global.changeFonts(context, "RobotoCondensed-Light.ttf", holder.tvSubTitle);

      // Colors are set only here, at inflation, since every row of this adapter uses the same two
      // colors and recycled rows keep them.
      holder.tvTitle.setTextColor(Global.convertToHexa(strTitle));
      holder.tvSubTitle.setTextColor(Global.convertToHexa(strSubtitle));

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.tvTitle.setText(currentGallery.getTitle());
    holder.tvSubTitle.setText(currentGallery.getSubTitle());

    // A null or empty URL starts no load, so the image view is left untouched.
    if (currentGallery.getMainPicture() != null && currentGallery.getMainPicture().length() != 0)
      Picasso.with(context)
          .load(currentGallery.getMainPicture())
          .placeholder(context.getResources().getDrawable(R.drawable.img_stub_black))
          .into(holder.ivGalleryPicture);

    return convertView;
  }

  /**
   * Caches the image view and two text views of a row.
   */
  class ViewHolder {
    ImageView ivGalleryPicture;
    TextView tvTitle, tvSubTitle;
  }

}
