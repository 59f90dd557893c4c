/*
 * Supplies one page per day of Global.weekObj, building a WeekSchedulePagerFragment whose
 * arguments carry that Day as the serializable "current_day".
 */
package net.lorvoro.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.lorvoro.fragment.WeekSchedulePagerFragment;
import net.lorvoro.global.Global;
import net.lorvoro.object.Week;

public class WeekSchedulePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Read once, when the adapter is created, so a later replacement of Global.weekObj does not
     * reach this adapter.
     */
    private ArrayList<Week.Day> alDays = Global.weekObj.getAlDay();

    public WeekSchedulePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        Week.Day day = alDays.get(position);

        WeekSchedulePagerFragment weekSchedulePagerFragment = new WeekSchedulePagerFragment();
        Bundle b = new Bundle();
        b.putSerializable("current_day", day);

        weekSchedulePagerFragment.setArguments(b);

        return weekSchedulePagerFragment;
    }

    @Override
    public int getCount() {
        return alDays.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page instead of keeping
        // existing fragments.
        return POSITION_NONE;
    }
}
