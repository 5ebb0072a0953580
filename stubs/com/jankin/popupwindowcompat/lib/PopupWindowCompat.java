// Stand-in for PopupWindowCompat (com.jankin.popupwindowcompat), which the registry does not serve.
package com.jankin.popupwindowcompat.lib;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Adds nothing to PopupWindow, unlike the library, which corrects showAsDropDown placement.
 */
public class PopupWindowCompat extends PopupWindow {
    public PopupWindowCompat(Context context) {
        super(context);
    }
}
