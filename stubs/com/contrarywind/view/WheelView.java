// Stand-in for com.contrarywind (Android-PickerView's wheel), which the registry does not serve.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/** The picker wheel, drawn and driven by the com.zyyoona7 wheel stand-in; items come from an adapter. */
public class WheelView extends com.zyyoona7.wheel.WheelView<Object> {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) items.add(adapter.getItem(i));
        setData(items);
    }

    public int getCurrentItem() {
        return getSelectedItemPosition();
    }

    public void setCurrentItem(int index) {
        setSelectedItemPosition(index);
    }
}
