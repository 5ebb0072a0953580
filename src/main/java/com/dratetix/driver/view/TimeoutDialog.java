/*
 * Wires the recollect and return views of the timeout layout to a listener that the caller
 * supplies.
 */
package com.dratetix.driver.view;

import android.content.Context;

import com.dratetix.driver.R;
import com.dratetix.driver.view.dialog.BaseDialog;

/**
 * Shown when face detection timed out: collect again, or go back.
 */
public class TimeoutDialog extends BaseDialog {
    private OnTimeoutDialogClickListener dialogListener;

    public TimeoutDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setContentView(R.layout.dialog_timeout);
        // Both handlers read dialogListener at click time, so setDialogListener works whether it
        // is called before or after init(), and with no listener set a click does nothing.
        findViewById(R.id.tv_recollect).setOnClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onRecollect();
            }
        });
        findViewById(R.id.tv_return).setOnClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onReturn();
            }
        });
    }

    public void setDialogListener(OnTimeoutDialogClickListener listener) {
        this.dialogListener = listener;
    }

    public interface OnTimeoutDialogClickListener {
        void onRecollect();

        void onReturn();
    }
}
