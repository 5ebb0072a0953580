/*
 * Generic confirm dialog: init() inflates the layout chosen by getLayoutId and wires both buttons.
 * The setters fill the title, message, button texts and actions afterwards. Subclasses change only
 * the layout, which must keep the four ids.
 */
package com.dratetix.driver.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.dratetix.driver.R;

/**
 * Title, message and two buttons; each button closes the dialog, then runs its action if one is
 * set.
 */
public class TwoButtonDialog extends BaseDialog {
    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_ok;
    private TextView tv_cancel;
    private DialogInterface okInterface;
    private DialogInterface cancelInterface;

    public TwoButtonDialog(Context context) {
        super(context);
    }

    /**
     * The layout, with ids tv_title, tv_msg, tv_ok and tv_cancel.
     */
    protected int getLayoutId() {
        // Called during the super constructor, before subclass fields are set, so overrides must
        // not read them.
        return R.layout.dialog_two_button;
    }

    @Override
    protected void init() {
        setContentView(getLayoutId());
        tv_title = findViewById(R.id.tv_title);
        tv_msg = findViewById(R.id.tv_msg);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(v -> {
            // Closes before running the action, so the action runs with the dialog already
            // dismissed.
            dismiss();
            if (okInterface != null) {
                okInterface.OkListener();
            }
        });
        tv_cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelInterface != null) {
                // The cancel action is also a DialogInterface, so its method is named OkListener
                // too.
                cancelInterface.OkListener();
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

    public void setCancelButton(String text) {
        tv_cancel.setText(text);
    }

    public void setDialogInterface(DialogInterface dialogInterface) {
        // A later call replaces the action; null leaves the button only closing.
        this.okInterface = dialogInterface;
    }

    public void setDialogCancelInterface(DialogInterface dialogInterface) {
        this.cancelInterface = dialogInterface;
    }
}
