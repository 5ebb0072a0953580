/*
 * Builds a modal confirmation dialog from the dialog_auth layout, with an optional title and up to
 * two buttons. Callers construct it, call builder() to inflate the views and create the Dialog,
 * chain setTitle, setPositiveButton, setNegativeButton and setCancelable, and then call show().
 * The setters fill in text and listeners and raise show flags. show() runs setLayout(), which
 * turns those flags into visibility and background choices just before display. Most steps catch
 * and print their exceptions, but setCancelable, getTitle and dismiss do not.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetix.dirver.R;

public class AuthDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout llAlertDialog;
    private TextView tvTitle;
    private Button btnNegative;
    private Button btnPositive;
    private ImageView ivLine;
    /**
     * These flags are set by the matching setters and read only by setLayout() at show time. All
     * of them start false, so no optional part is visible until a caller asks for it.
     */
    private boolean showTitle = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    /**
     * The constructor captures the default display, and builder() sizes the dialog from its width.
     */
    private Display display;

    public AuthDialog(Context context) {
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
     * Inflates the layout with no parent and hides the title, both buttons and the divider line.
     * It then wraps the view in a Dialog with the AlertDialogStyle theme. This must run before any
     * setter, because the setters write to the views found here. The container gets 85% of the
     * display width, for example (int)(1080 * 0.85) = 918 px.
     */
    public AuthDialog builder() {
        try {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_auth, null);

            llAlertDialog = view.findViewById(R.id.lLayout_bg_auth);
            tvTitle = view.findViewById(R.id.txt_title_auth);
            tvTitle.setVisibility(View.GONE);
            btnNegative = view.findViewById(R.id.btn_neg_auth);
            btnNegative.setVisibility(View.GONE);
            btnPositive = view.findViewById(R.id.btn_pos_auth);
            btnPositive.setVisibility(View.GONE);
            ivLine = view.findViewById(R.id.img_line_auth);
            ivLine.setVisibility(View.GONE);

            dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setContentView(view);

            llAlertDialog.setLayoutParams(new FrameLayout.LayoutParams(
                    (int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * An empty string is replaced with a fixed default label. The text view stays hidden until
     * show(), because only the flag changes here.
     */
    public AuthDialog setTitle(String title) {
        try {
            showTitle = true;
            if ("".equals(title)) {
                tvTitle.setText("标题");
            } else {
                tvTitle.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Returns the view's current text, which after setTitle("") is the default label rather than
     * an empty string.
     */
    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public AuthDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    @SuppressLint("SetTextI18n")
    public AuthDialog setPositiveButton(String text, final View.OnClickListener listener) {
        try {
            showPosBtn = true;
            if ("".equals(text)) {
                btnPositive.setText("确定");
            } else {
                btnPositive.setText(text);
            }
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @SuppressLint("SetTextI18n")
    public AuthDialog setNegativeButton(String text, final View.OnClickListener listener) {
        try {
            showNegBtn = true;
            if ("".equals(text)) {
                btnNegative.setText("取消");
            } else {
                btnNegative.setText(text);
            }
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @SuppressLint("SetTextI18n")
    private void setLayout() {
        try {
            if (showTitle) {
                tvTitle.setVisibility(View.VISIBLE);
            }

            if (!showPosBtn && !showNegBtn) {
                btnPositive.setText("确定");
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setBackgroundResource(R.drawable.alertdialog_single_selector);
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            if (showPosBtn && showNegBtn) {
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setBackgroundResource(R.drawable.alertdialog_right_selector);
                btnNegative.setVisibility(View.VISIBLE);
                btnNegative.setBackgroundResource(R.drawable.alertdialog_left_selector);
                ivLine.setVisibility(View.VISIBLE);
            }

            if (showPosBtn && !showNegBtn) {
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setBackgroundResource(R.drawable.alertdialog_single_selector);
            }

            if (!showPosBtn && showNegBtn) {
                btnNegative.setVisibility(View.VISIBLE);
                btnNegative.setBackgroundResource(R.drawable.alertdialog_single_selector);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The layout is applied just before showing, so a setTitle or button setter called after
     * show() changes text but not visibility until show() runs again.
     */
    public void show() {
        try {
            setLayout();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
