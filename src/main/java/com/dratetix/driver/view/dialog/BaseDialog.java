/*
 * Base for the app's Dialog subclasses: it fixes the window setup, then calls the subclass's
 * init() from the constructor.
 */
package com.dratetix.driver.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Untitled dialog with a clear window background; the subclass builds its content in init(),
 * which runs in the constructor so its views exist before show().
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        // Must come before setContentView, which init() calls next; Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This runs before subclass field initializers, so a subclass field given an initializer
        // would overwrite what init() stored.
        init();
    }

    protected abstract void init();
}
