/*
 * Confirmation dialog whose views exist once the constructor returns, so setMsg can be called
 * right after new. The listener is read only when confirm is tapped.
 */
package com.dratetix.driver.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.dratetix.driver.R;

/**
 * Asks to confirm a cancellation: a message, a confirm and a cancel button. Confirm closes it and
 * hands the message text to the listener.
 */
public class CancelDialog extends BaseDialog {
    private TextView tv_msg;
    private OnFinishedListener finishedListener;

    public CancelDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setContentView(R.layout.dialog_cancel);
        tv_msg = findViewById(R.id.tv_msg);
        // Cancel only closes; the listener is not called.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // Closes first, then reports. The text is read from the view, so it is whatever setMsg
            // last put there.
            dismiss();
            if (finishedListener != null) {
                finishedListener.onFinished(tv_msg.getText().toString());
            }
        });
    }

    public void setMsg(CharSequence msg) {
        tv_msg.setText(msg);
    }

    public void setFinishedListener(OnFinishedListener finishedListener) {
        this.finishedListener = finishedListener;
    }

    public interface OnFinishedListener {
        void onFinished(String content);
    }
}
