/*
 * Shows a small modal message dialog built from the dialog_hint layout. It follows a fluent order:
 * construct, call builder(), optionally call setTitle and setCancelable, then call show(). The
 * message view stays hidden unless setTitle was called, and show() applies that choice through
 * setLayout() right before display. Exceptions in most steps are printed and swallowed.
 */
package com.dratetix.dirver.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetix.dirver.R;

public class HintDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout dialogHintLl;
    private TextView dialogHintTv;
    private boolean showTitle = false;
    private Display display;

    public HintDialog(Context context) {
        try {
            this.context = context;
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run before setTitle or setCancelable, because both use the views and the Dialog created
     * here. The container is sized to 60% of the display width with wrapped height, for example
     * (int)(1080 * 0.6) = 648 px.
     */
    public HintDialog builder() {
        try {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_hint, null);

            dialogHintLl = view.findViewById(R.id.dialog_hint_ll);
            dialogHintTv = view.findViewById(R.id.dialog_hint_tv);
            dialogHintTv.setVisibility(View.GONE);

            dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setContentView(view);

            dialogHintLl.setLayoutParams(new FrameLayout.LayoutParams(
                    (int) (display.getWidth() * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * An empty string becomes a fixed default text. Visibility changes only when show() runs.
     */
    public HintDialog setTitle(String title) {
        try {
            showTitle = true;
            if ("".equals(title)) {
                dialogHintTv.setText("标题");
            } else {
                dialogHintTv.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Unlike the other setters, this has no try/catch, so calling it before builder() throws.
     */
    public HintDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    private void setLayout() {
        try {
            if (showTitle) {
                dialogHintTv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        try {
            setLayout();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
