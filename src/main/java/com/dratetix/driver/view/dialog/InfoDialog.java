/*
 * Reuses TwoButtonDialog's setup with its own layout. getLayoutId is called from the super
 * constructor, so it returns only a constant.
 */
package com.dratetix.driver.view.dialog;

import android.content.Context;

import com.dratetix.driver.R;

/**
 * A TwoButtonDialog for a long notice (the message scrolls) that must be answered with a button:
 * back and outside taps do not close it.
 */
public class InfoDialog extends TwoButtonDialog {

    public InfoDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_info;
    }
}
