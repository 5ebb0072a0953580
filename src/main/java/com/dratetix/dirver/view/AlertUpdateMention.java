/*
 * Builds an update prompt from the dialog_update_mention layout, and the caller fills it through
 * chained setters before show(). build() creates both the Dialog and the four views that every
 * other method writes to, so those fields stay null until it has run. The click wrappers read
 * isForce when a button is clicked, not when they are set, so setUpdateForce() may be called
 * before or after update().
 */
package com.dratetix.dirver.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratetix.dirver.R;

/**
 * Update prompt with version, release note, a cancel and an update button. Call build() first.
 * Each button runs the caller's listener, then closes the dialog; when forced, update keeps it
 * open and it cannot be dismissed with Back.
 */
public class AlertUpdateMention {
    private Activity activity;
    private Dialog dialog;
    private TextView tvVersion;
    private TextView tvNote;
    private Button btnCancel;
    private Button btnUpdate;
    private boolean isForce = false;

    public AlertUpdateMention(Activity activity) {
        this.activity = activity;
    }

    public AlertUpdateMention build() {
        // A null root means the layout's own root layout params are not applied until the Dialog
        // takes the view in setContentView.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_update_mention, null);
        tvVersion = view.findViewById(R.id.tv_update_mention_version);
        tvNote = view.findViewById(R.id.tv_update_mention_note);
        btnCancel = view.findViewById(R.id.btn_update_mention_cancel);
        btnUpdate = view.findViewById(R.id.btn_update_mention_update);
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public AlertUpdateMention setNote(String note) {
        tvNote.setText(note);
        return this;
    }

    public AlertUpdateMention setVersion(String version) {
        tvVersion.setText(version);
        return this;
    }

    public AlertUpdateMention cancel(final View.OnClickListener listener) {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, while the dialog is still showing.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertUpdateMention update(final View.OnClickListener listener) {
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                // With setUpdateForce() called, the update button runs the listener and leaves the
                // dialog on screen.
                if (!isForce) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    public void setUpdateForce() {
        isForce = true;
        // setCancelable(false) blocks Back and outside touches, so of the two buttons only cancel
        // still closes the dialog.
        dialog.setCancelable(false);
    }

    public void cancelText(String text) {
        btnCancel.setText(text);
    }

    public void show() {
        dialog.show();
    }
}
