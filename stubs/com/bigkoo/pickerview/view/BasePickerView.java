// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which the registry does not serve.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom Dialog holding the custom layout and the picker's wheels. The wheels are the
 * com.contrarywind WheelViews found in the custom layout, in layout order; missing ones are added
 * in a row below it.
 */
public class BasePickerView {
    protected final Dialog dialog;
    protected final List<WheelView> wheels = new ArrayList<>();

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener, int columns) {
        // This stub always uses a Dialog, unlike the library's BasePickerView, which by default
        // adds its view over the activity's decor view and uses a dialog only when set up as one.
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        View custom = null;
        if (layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            // Any WheelView anywhere in the custom layout is taken here, in layout order, while
            // the library finds its wheels by fixed ids that the custom layout must contain.
            collectWheels(custom);
            root.addView(custom);
        }
        if (wheels.size() < columns) {
            LinearLayout row = new LinearLayout(context);
            while (wheels.size() < columns) {
                WheelView wheel = new WheelView(context);
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                wheels.add(wheel);
            }
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (custom != null && customListener != null) customListener.customLayout(custom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectWheels(group.getChildAt(i));
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
