/*
 * One-button notice whose texts are set by setters after construction. setOKListener stores an id
 * and a position that come back unchanged in the OK callback, so the caller can tell which entry
 * was read.
 */
package com.dratetix.driver.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.dratetix.driver.R;

/**
 * A notice with one button; the button closes it and reports which notice was read.
 */
public class NoticeDialog extends BaseDialog {
    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_ok;
    /**
     * Kept only to hand back to the listener; it stays null, and position 0, until setOKListener
     * runs.
     */
    private String id;
    private int position;
    private OKListener okListener;

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setContentView(R.layout.dialog_notice);
        tv_title = findViewById(R.id.tv_title);
        tv_msg = findViewById(R.id.tv_msg);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(v -> {
            // Closes before calling back. With no listener set, OK only closes.
            dismiss();
            if (okListener != null) {
                okListener.clickOK(id, position);
            }
        });
    }

    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    public void setMsgText(String msg) {
        tv_msg.setText(msg);
    }

    public void setOkButton(String text) {
        tv_ok.setText(text);
    }

    /**
     * The notice's id and list position, handed back to the listener on OK.
     */
    public void setOKListener(String id, int position, OKListener okListener) {
        this.id = id;
        this.position = position;
        this.okListener = okListener;
    }

    public interface OKListener {
        void clickOK(String id, int position);
    }
}
