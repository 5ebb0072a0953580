/*
 * Full-screen update prompt that shows a version label and a scrollable release message. It
 * forwards confirm and cancel taps to a listener supplied by the caller. Only the four-argument
 * constructor stores the context, texts and force flag, which onCreate reads when the dialog is
 * first created. The dialog never dismisses itself on a tap, so closing it is left to the
 * listener.
 */
package com.dratetix.dirver.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetix.dirver.R;

public class UpdateDialog extends Dialog {
    private Context context;
    private String versionStr="";
    private String msgStr="";
    /**
     * When this is true, the cancel control is hidden, leaving only the confirm button.
     */
    private boolean isForce;


    /**
     * 点击监听
     */
    public interface ClickListenerInterface {
        void doConfirm();
        void doCancel();
    }

    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public UpdateDialog(@NonNull Context context, String versionStr, String msgStr, boolean isForce) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        this.versionStr=versionStr;
        this.msgStr=msgStr;
        this.isForce=isForce;
    }

    protected UpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private ClickListenerInterface clickListenerInterface;

    /**
     * The click handlers read this field at tap time, so the listener may be set before or after
     * the dialog is shown.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        setContentView(view);
        Button bt_ok=view.findViewById(R.id.dialogUpdate_btn_ok);
        ImageView bt_cancel=view.findViewById(R.id.dialogUpdate_btn_cancel);
        TextView tv_version=view.findViewById(R.id.dialogUpdate_tv_version);
        TextView tv_msg=view.findViewById(R.id.dialogUpdate_tv_msg);
        // Lets the message scroll inside its box when the text is longer than the view.
        tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_msg.setText(msgStr);
        tv_version.setText(versionStr);
        if (isForce){
            bt_cancel.setVisibility(View.GONE);
        }else {
            bt_cancel.setVisibility(View.VISIBLE);
        }
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doConfirm();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancel();
            }
        });
        // The window is stretched to the full display size in pixels and given a transparent
        // background, so only what the layout itself draws is visible.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width=width; //宽高可设置具体大小
        lp.height=height;
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(lp);
    }
}
