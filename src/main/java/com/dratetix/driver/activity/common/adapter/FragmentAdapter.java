/*
 * Supplies a ViewPager with fragments taken straight from a caller-owned list: the position is the
 * list index and the page count is the list size.
 */
package com.dratetix.driver.activity.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one per fragment of the list.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * The list is kept by reference, not copied, so page order is list order.
     */
    private final List<Fragment> fragmentList;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
