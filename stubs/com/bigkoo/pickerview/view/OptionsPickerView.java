// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which the registry does not serve.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/** Up to three independent option wheels; returnData reports their selected positions. */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean[] cyclic, int visibleCount,
                             boolean outSideCancelable) {
        super(context, layoutRes, customListener, 3);
        this.listener = listener;
        for (int i = 0; i < 3; i++) {
            wheels.get(i).setCyclic(cyclic != null && i < cyclic.length && cyclic[i]);
            if (visibleCount > 0) wheels.get(i).setVisibleItems(visibleCount);
        }
        dialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    /** Non-linked lists; a null list hides its wheel. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            WheelView wheel = wheels.get(i);
            wheel.setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
            wheel.setData(lists[i] == null ? new ArrayList<>() : new ArrayList<Object>(lists[i]));
        }
    }

    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(wheels.get(0).getCurrentItem(), wheels.get(1).getCurrentItem(),
                    wheels.get(2).getCurrentItem(), null);
        }
    }
}
