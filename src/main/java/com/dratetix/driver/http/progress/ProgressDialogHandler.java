/*
 * Shows and dismisses one loading dialog in response to handler messages, so callers can post
 * SHOW_PROGRESS_DIALOG or DISMISS_PROGRESS_DIALOG from any thread. The dialog work then runs on
 * the looper of the thread that built the handler. The dialog is created lazily on the first show,
 * kept in pd, and its cancel events go to the listener.
 */
package com.dratetix.driver.http.progress;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.dratetix.driver.R;
import com.dratetix.driver.util.ILog;

/**
 * 显示加载框
 */
public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private CustomDialog pd;
    private Context context;
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;


    }

    /**
     * 初始化加载框
     */
    private void initProgressDialog() {
        // Creation and showing happen only while pd is null, so a SHOW message that arrives after
        // the first finds pd set and does nothing.
        if (pd == null) {
            pd = new CustomDialog(context, R.style.CustomDialog);
            pd.setCancelable(cancelable);

            // The cancel listener is attached only when cancelable is true, so a non-cancelable
            // dialog never calls onCancelProgress.
            if (cancelable && null != mProgressCancelListener) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }

            if (!pd.isShowing()) {
                try {
                    pd.show();
                } catch (IllegalArgumentException e) {
                    ILog.p("(CustomDialog", "---CustomDialog---", ILog.HIGH_LEVEL);
                }
            }
        }

    }

    /**
     * dismiss加载框
     */
    private void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                // The cast requires context to be an Activity, and showing is skipped while that
                // Activity is finishing.
                if (!((Activity) context).isFinishing())
                    initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
