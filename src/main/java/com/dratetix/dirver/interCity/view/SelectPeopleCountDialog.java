/*
 * Wraps a non-cancelable dialog, anchored to the bottom of the screen, that holds a wheel picker
 * of people counts, each shown as the number followed by 人. Callers construct it, call build to
 * inflate the view and create the dialog, register the confirm handler with ok, and then call
 * show. ok and resetList use views that exist only after build. On confirm, the chosen Integer
 * from list is stored in the clicked view's tag before the caller's listener runs, and the dialog
 * closes afterwards.
 */
package com.dratetix.dirver.interCity.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.dratetix.dirver.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPeopleCountDialog {

    private Context context;
    private Dialog dialog;
    private TextView btn_ok;
    private WheelView list_select_station;
    private DisplayMetrics displayMetrics;
    private List<Integer> list;

    public SelectPeopleCountDialog(Context context,List<Integer> list) {
        // The screen metrics are captured once here, and build uses their width for the panel.
        // They stay zero if no WindowManager is returned.
        displayMetrics = new DisplayMetrics();
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        this.list = list;
    }

    public SelectPeopleCountDialog build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_select_people_count, null);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Back presses and outside taps do not close the dialog; only the cancel and confirm
        // buttons do.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        LinearLayout lay_bg_base = (LinearLayout) view.findViewById(R.id.lay_bg_base);
        // Forces the content panel to the screen width captured in the constructor, with its
        // height wrapping the content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                displayMetrics.widthPixels, FrameLayout.LayoutParams.WRAP_CONTENT);
        lay_bg_base.setLayoutParams(lp);
        list_select_station = (WheelView) view.findViewById(R.id.list_select_station);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_ok = (TextView) view.findViewById(R.id.btn_ok);

        // A null or empty list leaves the wheel without an adapter, so it shows no entries.
        if(list!=null&&list.size()>0) {
            List<String> stations = new ArrayList<>();
            for (Integer tabStation : list) {
                stations.add(tabStation+"人");
            }
            // Non-cyclic, so the wheel stops at the first and last counts instead of wrapping
            // around.
            list_select_station.setCyclic(false);
            ArrayWheelAdapter stationsAdapter = new ArrayWheelAdapter(stations);
            list_select_station.setAdapter(stationsAdapter);
        }
        return this;
    }

    public void resetList(List<Integer> stations){
        // The list field and the adapter are replaced together, and only for a non-empty list.
        if(stations!=null&&stations.size()>0) {
            list = stations;
            List<String> Strings = new ArrayList<>();
            for (Integer tabStation : list) {
                Strings.add(tabStation+"人");
            }
            list_select_station.setCyclic(false);
            ArrayWheelAdapter stationsAdapter = new ArrayWheelAdapter(Strings);
            list_select_station.setAdapter(stationsAdapter);
        }
    }

    public void ok(final View.OnClickListener listener) {

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentItem indexes list directly. This lines up because the adapter's labels
                // were built from list in the same order, and resetList always replaces both
                // together.
                v.setTag(list.get(list_select_station.getCurrentItem()));
                // The caller's listener runs before dismiss and can read the chosen count from
                // v.getTag().
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        // Does nothing until build has created the dialog.
        if (dialog != null && context != null) {
            dialog.show();
        }
    }
}
