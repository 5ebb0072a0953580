/*
 * Builds a bottom panel from a subclass layout: the constructor inflates getLayoutId() straight
 * into this FrameLayout, then initMyView() looks up the children. The panel also offers a click
 * debounce and can hide itself.
 */
package com.dratetix.driver.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A bottom panel view: inflates getLayoutId() into itself, then initMyView() finds its children.
 */
public abstract class BaseBottomView extends FrameLayout {
    private static final long FAST_CLICK_MS = 500;
    private long lastClickTime;

    public BaseBottomView(Context context) {
        this(context, null);
    }

    public BaseBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both abstract calls run inside this constructor, before subclass field initializers run,
        // so neither may depend on subclass fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initMyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initMyView();

    /** True when this click comes within FAST_CLICK_MS of the previous one. */
    protected boolean isFastClick(View view) {
        long now = System.currentTimeMillis();
        // The first call compares against 0, so it is never fast. The time is stored on every
        // call, so clicks at 1000 and 1300 ms make the second one return true.
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /** Hides the panel. */
    public void disMissView() {
        setVisibility(View.GONE);
    }
}
