/*
 * Maps a gravity value to a slide animation resource: Gravity.BOTTOM yields the bottom slide-in or
 * slide-out animation depending on isInAnimation, and any other gravity returns INVALID (-1).
 */
package com.dratetix.dirver.pickerview;

import android.view.Gravity;

import com.dratetix.dirver.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        int animationResource = INVALID;
        switch (gravity) {
            case Gravity.BOTTOM:
                animationResource = isInAnimation ? R.anim.slide_in_bottom
                        : R.anim.slide_out_bottom;
                break;
            default:
                break;
        }
        return animationResource;
    }
}
