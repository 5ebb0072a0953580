// Stand-in for FlowLayout (com.yang.flowlayoutlibrary), which the registry does not serve.
package com.yang.flowlayoutlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** A wrapping row of text chips (row layout from the com.zhy FlowLayout stand-in); a tap reports the chip's text. */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViews(List<String> texts, OnItemClickListener listener) {
        removeAllViews();
        if (texts == null) return;
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density), padV = (int) (6 * density), margin = (int) (5 * density);
        for (String text : texts) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padH, padV, padH, padV);
            tv.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(text);
            });
            MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(tv, lp);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String content);
    }
}
