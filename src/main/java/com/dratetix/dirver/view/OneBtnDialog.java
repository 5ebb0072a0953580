/*
 * Inflates dialog_one_btn with the AlertDialogStyle theme in its constructor, writes msg into it,
 * and forwards every confirm click to doCofrim. Nothing here dismisses the dialog or disables the
 * button, so each tap calls doCofrim again until the caller closes the dialog.
 */
package com.dratetix.dirver.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratetix.dirver.R;

/**
 * A message with one confirm button; the click goes to the caller, which closes the dialog.
 */
public class OneBtnDialog extends Dialog {

    public interface ComfirmInterface {
        void doCofrim();
    }

    public OneBtnDialog(Context context, String msg, final ComfirmInterface comfirmInterface) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.dialog_one_btn);
        TextView tvMsg = findViewById(R.id.tv_one_btn_msg);
        Button btnConfirm = findViewById(R.id.btn_one_btn_confirm);
        tvMsg.setText(msg);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfirmInterface.doCofrim();
            }
        });
    }
}
