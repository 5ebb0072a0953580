/*
 * Lists system notices for the driver and opens one in a dialog when tapped. initData creates the
 * adapter over the list field, wires the click handler and requests notices with utype DRIVER;
 * replies are appended to that same list and the adapter is told to refresh. Failures are ignored,
 * leaving the list empty.
 */
package com.dratetix.driver.activity.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.action.AccountAction;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.common.adapter.SysMsgAdapter;
import com.dratetix.driver.base.TFBaseFragment;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.NoticeListModel;
import com.dratetix.driver.view.dialog.NoticeDialog;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息
 */
public class SysMsgFragment extends TFBaseFragment {

    @ViewInject(id = R.id.listview)
    private ListView listview;
    private SysMsgAdapter sysMsgAdapter;
    /**
     * Shared with sysMsgAdapter by reference, so appending here and calling notifyDataSetChanged
     * updates the view, and click positions index the rows shown.
     */
    private List<NoticeListModel.NoticeListBean> list;
    private NoticeDialog noticeDialog;
    private AccountAction accountAction;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sys_msg;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        accountAction = new AccountImpl(mActivity);
        list = new ArrayList<>();
        sysMsgAdapter = new SysMsgAdapter(mActivity, list);
        listview.setAdapter(sysMsgAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showNotice(list.get(position));
            }
        });
        getNoticeList();
    }

    private void getNoticeList() {
        Map<String, String> map = new HashMap<>();
        map.put("utype", "DRIVER");
        accountAction.getNoticeList(JSON.toJSONString(map), new ActionCallbackListener<NoticeListModel>() {
            @Override
            public void onSuccess(NoticeListModel data) {
                if (data != null) {
                    // Appends without clearing; a null reply adds nothing, and getNoticeList runs
                    // once per initData.
                    list.addAll(data.getNoticeList());
                    sysMsgAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    private void showNotice(NoticeListModel.NoticeListBean bean) {
        // One dialog is created lazily and reused, refilled with the tapped notice's title and
        // detail each time.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mActivity);
        }
        noticeDialog.setTitleText(bean.getNoticeTitle());
        noticeDialog.setMsgText(bean.getNoticeDetail());
        noticeDialog.setOkButton("知道了");
        noticeDialog.show();
    }
}
