/*
 * Shows a bottom-anchored dialog that cannot be cancelled and holds a non-cyclic wheel listing
 * each line as "start-end"; it reports the chosen index to a caller. Calls must go in the order
 * build, then ok, then show. build creates the dialog and finds btn_ok, ok attaches the caller's
 * listener to that button, and show does nothing while the dialog is still null.
 */
package com.dratetix.dirver.interCity.activity.publishOrder;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.intCityBean.TpoolingLineListBean;

import java.util.ArrayList;
import java.util.List;

public class SelectRouterDialog {
    List<TpoolingLineListBean> tpoolingLineList;
    private Context context;
    private Dialog dialog;
    private DisplayMetrics displayMetrics;
    private WheelView priceView;
    private TextView btn_ok;

    /**
     * Screen metrics are read once so that build can stretch the dialog content to the full screen
     * width. If no WindowManager is returned, the metrics keep their default values.
     */
    public SelectRouterDialog(Context context, List<TpoolingLineListBean> tpoolingLineList) {
        this.context = context;
        this.tpoolingLineList = tpoolingLineList;
        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
    }

    public SelectRouterDialog build() {
        // 获取自定义布局文件dialog_select_router.xml的视图
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_router, null);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null)
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        LinearLayout lay_bg_base = view.findViewById(R.id.lay_bg_base);
        // The root layout is set to the screen width in pixels with wrapped height, so the bottom
        // sheet spans the whole display.
        lay_bg_base.setLayoutParams(new FrameLayout.LayoutParams(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        priceView = view.findViewById(R.id.priceView);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok = view.findViewById(R.id.btn_ok);
        List<String> stringList = new ArrayList<>();
        // Wheel entries follow list order, so wheel index i matches tpoolingLineList index i. For
        // example, a line from A to B shows as "A-B".
        for (int i = 0; i < tpoolingLineList.size(); i++) {
            stringList.add(tpoolingLineList.get(i).getStartDistrict() + "-" + tpoolingLineList.get(i).getEndDistrict());
        }
        priceView.setCyclic(false);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(stringList);
        priceView.setAdapter(adapter);
        return this;
    }

    public void ok(final View.OnClickListener listener) {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view carries the selected wheel index as an Integer tag, so the
                // listener reads the choice with getTag and maps it back to the list. The dialog
                // is dismissed only after the listener returns.
                v.setTag(priceView.getCurrentItem());
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    /**
     * Skipped when build has not run yet or the context is null.
     */
    public void show() {
        if (dialog != null) {
            if (context != null) {
                dialog.show();
            }
        }
    }
}
