/*
 * Pages through a gallery's pictures, one PictureFragment per picture. Each page gets its picture,
 * the list of every photo URL, its own index, a text color and a seconds value kept as text.
 */
package net.lorvoro.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import net.lorvoro.fragment.PictureFragment;
import net.lorvoro.object.Gallery;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

  private ArrayList<Gallery.Picture> arrPictures;
  private ArrayList<String> arrPictureUrl;
  private String textColor,seconds;

  public GalleryPagerAdapter(FragmentManager fm, ArrayList<Gallery.Picture> arrPictures,String textColor,String seconds) {
    super(fm);
    this.arrPictures = arrPictures;
    this.textColor = textColor;
    this.seconds = seconds;
    // The URL list is built once, in picture order, so index i in it matches page i; an empty
    // gallery yields an empty list.
    arrPictureUrl = new ArrayList<>();
    if (arrPictures.size()>0) {
      for (Gallery.Picture picture : arrPictures) {
        arrPictureUrl.add(picture.getPhoto());
      }
    }
  }

  @Override
  public Fragment getItem(int position) {
    PictureFragment pictureFragment = new PictureFragment();
    Bundle data = new Bundle();
    data.putSerializable("pictures", arrPictures.get(position));
    data.putStringArrayList("all_pictures", arrPictureUrl);
    data.putString("text_color", textColor);
    data.putString("seconds",seconds);
    data.putInt("position", position);
    pictureFragment.setArguments(data);
    return pictureFragment;
  }

  @Override
  public int getCount() {
    return arrPictures.size();
  }

  /**
   * With null state the pager saves no fragment states, and pages are rebuilt from their arguments
   * by getItem.
   */
  @Override
  public Parcelable saveState() {
    return null;
  }
}
