/*
 * Inflates a layout holding one injected ListView; both setup hooks are empty, so no adapter or
 * items are ever attached.
 */
package com.dratetix.driver.activity.common;

import android.widget.ListView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseFragment;
import com.dratetix.driver.viewinject.ViewInject;

//消息中心界面
public class MsgFragment extends TFBaseFragment {
    @ViewInject(id = R.id.listview)
    private ListView listview;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
