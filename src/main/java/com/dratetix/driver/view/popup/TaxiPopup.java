/*
 * Full-screen popup that fetches note tags from the server, shows them as selectable chips in a
 * TagFlowLayout, and returns the selected texts. The constructor starts the request through
 * AccountImpl.getNoteList with this popup as the listener. onSuccess parses the tag list and
 * builds the adapter, and onFailure shows the error message. The field str is shared between the
 * flow layout's select listener, which rebuilds it, and both buttons, which read it. Cancel
 * reports str unconditionally, while commit refuses an empty selection.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.util.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaxiPopup extends PopupWindow implements ActionCallbackListener<ReturnEntity> {
    private onSelectShopCallBack onSelectShopCallBack;
    // 弹出框视图
    private View mMenuView;

    /**
     * Concatenated text of the selected tags. It is null until the first selection change.
     */
    private String str;
    private Context mContext;
    private TagFlowLayout flowLayout;
    private TagAdapter tagAdapter;

    public TaxiPopup(Activity context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.popup_taxi, null);
        TextView tv_select_cancel = (TextView) mMenuView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_commit = (TextView) mMenuView.findViewById(R.id.tv_select_commit);
        // 设置按钮监听
        tv_select_cancel.setOnClickListener(view -> {
            if (onSelectShopCallBack != null) {
                onSelectShopCallBack.onSelectCallback(str);
            }
            dismiss();
        });
        tv_select_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectShopCallBack != null) {
                    // Rejects both null and "", which covers no selection yet and every tag
                    // deselected. Without a callback, commit does nothing and the popup stays
                    // open.
                    if (TextUtils.isEmpty(str)) {
                        ToastUtil.showToast(mContext, "请选择捎话内容");
                        return;
                    }
                    onSelectShopCallBack.onSelectCallback(str);
                    dismiss();
                }
            }
        });

        flowLayout = (TagFlowLayout) mMenuView.findViewById(R.id.flowLayout);
        // The request body is the JSON object {"type":"czc_note"}. The reply arrives later through
        // onSuccess or onFailure on this popup, so until then the flow layout has no adapter and
        // commit only shows the toast.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "czc_note");
        new AccountImpl(context).getNoteList(JSON.toJSONString(params), this);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onSuccess(ReturnEntity data) {
        if (data != null) {
            // taglist is read as a JSON array of strings, one entry per tag.
            List<String> tagList = JSON.parseArray(data.getTaglist(), String.class);
            setNoteTagList(tagList);
        }
    }

    @Override
    public void onFailure(String message) {
        ToastUtil.showToast(mContext, message);
    }

    private void setNoteTagList(List<String> list) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // The adapter is kept in tagAdapter; each call to setNoteTagList replaces the previous
        // adapter and select listener.
        flowLayout.setAdapter(tagAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String string) {
                // Inflating with flowLayout as parent but attachToRoot false gives the chip the
                // parent's layout params while leaving it to the flow layout to add it.
                TextView tv = (TextView) mInflater.inflate(R.layout.flowlayout_tag, flowLayout, false);
                tv.setText(string);
                return tv;
            }
        });
        flowLayout.setOnSelectListener(selectPosSet -> {
            // Reset on every change so str reflects only the current selection. Tags are appended
            // with no separator in the set's iteration order, e.g. "A" and "B" give "AB".
            str = "";
            for (int index : selectPosSet) {
                str += list.get(index);
            }
        });
    }

    public void setOnSelectShopCallBack(onSelectShopCallBack onSelectShopCallBack) {
        this.onSelectShopCallBack = onSelectShopCallBack;
    }

    public interface onSelectShopCallBack {
        void onSelectCallback(String content);
    }
}
