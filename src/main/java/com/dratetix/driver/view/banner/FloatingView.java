/*
 * Shows a dialog with a rotating ad banner. The constructor inflates the layout and wires the
 * close button and item clicks to notify the listener and dismiss. initBanner() must run before
 * showDialog() or dismiss handling, because it creates the dialog and hands it to the adapter. The
 * Context must be an Activity, because it is cast for the adapter.
 */
package com.dratetix.driver.view.banner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dratetix.driver.R;
import com.dratetix.driver.model.AdListModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 描述：自定义轮播图view
 **/

public class FloatingView {

    //圆形广告指示器
    private CircleFlowIndicator mFlowIndicator;
    private ViewFlow mViewFlow;
    private LayoutInflater inflater;
    //布局view
    private RelativeLayout layout;
    ClickListener clickListener;
    private Context context;
    //弹窗
    private Dialog dialogs;
    private ImageView iv_close;

    public FloatingView(Context context) {
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        layout = (RelativeLayout) inflater.inflate(R.layout.layout_floating_view, null);
        iv_close = layout.findViewById(R.id.iv_close);

        mViewFlow = (ViewFlow) layout.findViewById(R.id.viewflow);

        mViewFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickListener != null) {
                    clickListener.clickDismiss();
                }
                dialogs.dismiss();

            }
        });
        mFlowIndicator = (CircleFlowIndicator) layout.findViewById(R.id.viewflowindic);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.clickDismiss();
                }
                dialogs.dismiss();
            }
        });
    }

    /**
     * 展示弹窗
     */
    public void showDialog() {
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.show();
        // The layout is set after show(), so it replaces the content AlertDialog builds when first
        // shown.
        dialogs.getWindow().setContentView(layout);
        dialogs.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * 赋值广告页
     */
    public void initBanner(List<AdListModel.AdListBean> adList) {
        dialogs = new AlertDialog.Builder(context).create();
        // Infinite looping makes the adapter report Integer.MAX_VALUE items and map positions back
        // into the list.
        ImagePagerAdapter imgeAdapter = new ImagePagerAdapter(new WeakReference<Activity>((Activity) context), adList, dialogs).setInfiniteLoop(true);
        mViewFlow.setAdapter(imgeAdapter);
        mViewFlow.setmSideBuffer(adList.size()); // 实际图片张数
        mViewFlow.setFlowIndicator(mFlowIndicator, adList.size());
        mViewFlow.setTimeSpan(3500);
        // Starts far into the infinite range so the user can swipe both ways. With 3 ads this is
        // 3000, which is 0 mod 3, the first ad.
        mViewFlow.setSelection(adList.size() * 1000);
        // A single ad gets no auto-rotation and no indicator.
        if (adList.size() > 1) {
            mViewFlow.startAutoFlowTimer();
        } else {
            mFlowIndicator.setVisibility(View.GONE);
        }
    }

    public void setClickListener(ClickListener _clickListener) {
        clickListener = _clickListener;
    }

    public void dismiss() {
        if (dialogs != null) {
            dialogs.dismiss();
        }
    }

    public interface ClickListener {
        public void clickDismiss();


    }
}
