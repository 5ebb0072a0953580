/*
 * Fills list rows for system notices. Each row shows the notice's title, date string and detail
 * text from the item at that position. Rows are inflated from item_act only when there is no
 * recycled view to reuse.
 */
package com.dratetix.driver.activity.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.NoticeListModel;

import java.util.List;

/**
 *  系统消息Adapter
 */
public class SysMsgAdapter extends TFBaseAdapter<NoticeListModel.NoticeListBean> {

    public SysMsgAdapter(Context context, List<NoticeListModel.NoticeListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and all three text fields are rewritten below, so no
        // text from an earlier notice remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_act, parent, false);
        }
        TextView tv_title = get(convertView, R.id.tv_title);
        TextView tv_time = get(convertView, R.id.tv_time);
        TextView tv_content = get(convertView, R.id.tv_content);
        NoticeListModel.NoticeListBean bean = list.get(position);
        tv_title.setText(bean.getNoticeTitle());
        tv_time.setText(bean.getDateStr());
        tv_content.setText(bean.getNoticeDetail());
        return convertView;
    }
}
