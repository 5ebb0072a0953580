/*
 * Popup that lists CarParamModel.ModelListBean items on a wheel, with cancel and commit actions
 * that both close it. Its sizing, focus, slide animation and translucent backdrop are set the same
 * way as in the other car popups in this package.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.model.CarParamModel;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class CarBrandPopup extends PopupWindow {
    /**
     * Takes the callback type declared in CarColorPopup, not the PopSelectCallBack nested in this
     * class.
     */
    public void setPopSelectCallBack(CarColorPopup.PopSelectCallBack popSelectCallBack) {
        this.popSelectCallBack = popSelectCallBack;
    }

    private CarColorPopup.PopSelectCallBack popSelectCallBack;
    private View mPopView;

    public CarBrandPopup(Activity context, List<CarParamModel.ModelListBean> brandList) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the popup's size is set explicitly further down.
        mPopView = inflater.inflate(R.layout.pop_car_color, null);

        TextView tv_cancel = mPopView.findViewById(R.id.tv_cancel);
        TextView tv_commit = mPopView.findViewById(R.id.tv_commit);
        // Declared final so the commit listener below can read the wheel's position.
        final WheelView<CarParamModel.ModelListBean> wheel_car_brand = mPopView.findViewById(R.id.wheel_car_brand);

        wheel_car_brand.setData(brandList);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read but not passed on to the callback
                wheel_car_brand.getSelectedItemPosition();
                dismiss();
            }
        });


        this.setContentView(mPopView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes focus while it is open.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // Translucent black backdrop drawn behind the popup content.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Callback shape for reporting a chosen row index together with its brand model.
     */
    public interface PopSelectCallBack {
        void onSelect(int position, CarParamModel.ModelListBean brand);
    }
}
