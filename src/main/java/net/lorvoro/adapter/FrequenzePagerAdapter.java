/*
 * Feeds a ViewPager one FrequenzePagerFragment per region of a Frequenzes object, giving each page
 * its region plus three trimmed text colors as arguments.
 */
package net.lorvoro.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import net.lorvoro.fragment.FrequenzePagerFragment;
import net.lorvoro.object.Frequenzes;

public class FrequenzePagerAdapter extends FragmentStatePagerAdapter {

  private ArrayList<Frequenzes.Region> alRegion;
  Frequenzes frequenzes;


  public FrequenzePagerAdapter(FragmentManager fm, Frequenzes frequenzes) {
    super(fm);
    this.frequenzes = frequenzes;
    alRegion = this.frequenzes.getAlRegion();
  }

  @Override
  public Fragment getItem(int position) {

    // The position maps directly to the region list index, which getCount bounds.
    Frequenzes.Region current_region = alRegion.get(position);

    FrequenzePagerFragment frequenzePagerFragment = new FrequenzePagerFragment();
    Bundle data = new Bundle();
    data.putSerializable("freq_current_slide", current_region);
    data.putString("region_name_textcolor", frequenzes.getRegionNameTextColor().trim());
    data.putString("area_name_textcolor", frequenzes.getAreaNameTextColor().trim());
    data.putString("freq_textcolor", frequenzes.getFreqTextColor().trim());
    frequenzePagerFragment.setArguments(data);
    return frequenzePagerFragment;
  }

  @Override
  public int getCount() {
    return alRegion.size();
  }


  /**
   * Returning null gives the pager no saved fragment states, so after recreation each page is
   * built again by getItem from its arguments.
   */
  @Override
  public Parcelable saveState() {
    return null;

  }
}
