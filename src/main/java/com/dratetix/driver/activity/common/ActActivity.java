/*
 * Two-tab message screen: a NoScrollViewPager holds a message fragment and a system-message
 * fragment, and two header tabs, each a text view plus an indicator view, switch between them. The
 * selected state of the tab views is the only record of which tab is active, and each click
 * handler checks it before changing page.
 */
package com.dratetix.driver.activity.common;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dratetix.driver.R;
import com.dratetix.driver.activity.common.adapter.FragmentAdapter;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.view.NoScrollViewPager;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ActActivity extends TFBaseActivity {
    @ViewInject(id = R.id.nsvp)
    private NoScrollViewPager nsvp;
    @ViewInject(id = R.id.view_msg)
    private View view_msg;
    @ViewInject(id = R.id.view_sys_msg)
    private View view_sys_msg;
    @ViewInject(id = R.id.tv_msg, click = "onMsg")
    private TextView tv_msg;
    @ViewInject(id = R.id.tv_sys_msg, click = "onSysMsg")
    private TextView tv_sys_msg;
    private FragmentAdapter adapter;
    private List<Fragment> fragmentList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act;
    }

    @Override
    protected void initData() {
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new MsgFragment());
        fragmentList.add(new SysMsgFragment());
        // The first tab starts selected, which matches the pager's initial page 0.
        tv_msg.setSelected(true);
        view_msg.setSelected(true);
        tv_sys_msg.setSelected(false);
        view_sys_msg.setSelected(false);
        adapter = new FragmentAdapter(this.getSupportFragmentManager(), fragmentList);
        // An offscreen limit equal to the list size, here 2, keeps both fragments alive instead of
        // rebuilding them on each switch.
        nsvp.setOffscreenPageLimit(fragmentList.size());
        nsvp.setAdapter(adapter);
    }

    public void onMsg(View view) {
        // Clicking the tab that is already selected does nothing.
        if (!tv_msg.isSelected()) {
            tv_msg.setSelected(true);
            view_msg.setSelected(true);
            tv_sys_msg.setSelected(false);
            view_sys_msg.setSelected(false);
            nsvp.setCurrentItem(0);
        }
    }

    public void onSysMsg(View view) {
        if (!tv_sys_msg.isSelected()) {
            tv_msg.setSelected(false);
            view_msg.setSelected(false);
            tv_sys_msg.setSelected(true);
            view_sys_msg.setSelected(true);
            nsvp.setCurrentItem(2);
        }
    }
}
