/*
 * Tabbed list of the driver's intercity orders. A FragmentPagerAdapter creates one
 * BaseTripFragment per title and passes position + 1 as its type, and the TabLayout takes its
 * labels from getPageTitle.
 */
package com.dratetix.dirver.interCity.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.interCity.fragment.BaseTripFragment;
import com.dratetix.dirver.utils.AppUtils;

/**
 * The driver's intercity orders in three tabs: in progress, ended, cancelled (BaseTripFragment
 * list types 1 to 3).
 */
public class InterCityOrdersActivity extends BaseActivity {
    /**
     * This order fixes both the tab labels and the fragment types: index 0 is type 1, index 2 is
     * type 3.
     */
    private static final String[] TITLES = {"进行中", "已结束", "已取消"};

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        setTitle(getString(R.string.text_intercity_order));
        setNavBtn(R.drawable.ic_back, 0);
        AppManager.getAppManager().addActivity(this);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager has no fragment for this position yet; an
                // existing fragment is reused, so its type is fixed when it is first created.
                return BaseTripFragment.getInstance(position + 1);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not rebuild their lists.
        viewPager.setOffscreenPageLimit(TITLES.length);
        tabLayout.setupWithViewPager(viewPager);
        AppUtils.setTabLine(tabLayout);
    }
}
