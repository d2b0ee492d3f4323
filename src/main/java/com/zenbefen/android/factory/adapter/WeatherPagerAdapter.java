/*
 * Serves a list of fragments to a pager and lets the whole list be replaced through updateData.
 */
package com.zenbefen.android.factory.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class WeatherPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<Fragment> list;
    FragmentManager fManager;

    public WeatherPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.fManager = fm;
        this.list = list;
    }

    /**
     * Removes each fragment of the given list from the manager and runs the transaction at once,
     * before the list is stored and the pager is notified. A null list skips the removal and
     * leaves zero pages.
     */
    public void updateData(ArrayList<Fragment> list) {
        if (list != null) {
            FragmentTransaction ft = fManager.beginTransaction();
            for (Fragment mFragment : list) {
                ft.remove(mFragment);
            }
            ft.commit();
            fManager.executePendingTransactions();
        }
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so
        // all pages are built again from getItem.
        return POSITION_NONE;
    }


}
