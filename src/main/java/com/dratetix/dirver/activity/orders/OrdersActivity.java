/*
 * Shows the driver's orders in three swipeable tabs, with one fragment per tab held in a static
 * list shared by every instance of the screen. onCreate sets the layout and title, then initView
 * builds a PagerAdapter over that list and links the TabLayout to the ViewPager. The adapter
 * writes back whatever fragment the FragmentManager actually attaches, so the tab listener always
 * calls the fragment that is on screen. onDestroy removes those fragments and nulls the list, so
 * the next creation builds fresh ones.
 */
package com.dratetix.dirver.activity.orders;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.fragment.OrderCanceledFragment;
import com.dratetix.dirver.fragment.OrderFinishFragment;
import com.dratetix.dirver.fragment.OrderUnfinishedFragment;
import com.dratetix.dirver.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OrdersActivity extends BaseActivity {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected PagerAdapter mPagerAdapter;

    /**
     * Static and filled when the class loads; setFragments also assigns this field itself, so the
     * initializer and the method agree.
     */
    private static List<Fragment> fragments = setFragments();
    /**
     * Tab titles indexed by page position; their order must match the order in which setFragments
     * adds the fragments.
     */
    private static String[] strings = {"未完成", "已完成", "已取消"};
    public static OrdersActivity mInstance;

    private static List<Fragment> setFragments() {
        fragments = new ArrayList<>();
        fragments.add(new OrderUnfinishedFragment());
        fragments.add(new OrderFinishFragment());
        fragments.add(new OrderCanceledFragment());
        return fragments;
    }

    @Override
    protected void handleTitleBarEvent(BaseActivity.TitleBar component, View v) {
        // Any title bar event closes the screen, whichever component sent it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_orders);
        setTitle(getString(R.string.text_order_list));

        initView();
    }

    private void initView() {

        setNavBtn(R.drawable.ic_back, 0);
        // Publishes the most recently created instance through a static field.
        mInstance = this;
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // onDestroy sets the list to null, so reopening the screen rebuilds it here.
        if (fragments == null) {
            fragments = setFragments();
        }
        mPagerAdapter = new PagerAdapter(
                getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        // A limit of 3 keeps all three pages alive while swiping, since it covers every page other
        // than the current one.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        AppUtils.setTabLine(tabLayout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Calls the selected fragment's onResume directly, so switching tabs reruns its
                // resume logic; the position indexes the same list the adapter keeps current.
                fragments.get(tab.getPosition()).onResume();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        private PagerAdapter(FragmentManager fm) {
            super(fm);
            if(fragments == null) {
                fragments = setFragments();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when the list has been cleared; getCount reports 0 in that case, so
            // this is not expected to be reached.
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // super returns a fragment already attached under this page's tag, for example one
            // restored after recreation, and only otherwise calls getItem. Storing it keeps the
            // list pointing at the displayed instance.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                // One transaction per fragment; commitAllowingStateLoss is used because state may
                // already have been saved while the activity is being destroyed.
                getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commitAllowingStateLoss();
            }
        }
        // Clearing the shared list ensures no later screen reuses fragments that were just
        // removed.
        fragments = null;
    }
}
