/*
 * One shared instance whose package-visible lip points ParseResult writes for the first face; both
 * stay null until set, and are left unchanged when that face has no landmark object.
 */
package com.dratetix.dirver.activity.qualification.face;

import android.graphics.Point;

/**
 * The lip points of the last detected face (filled by ParseResult).
 */
public class FaceMouth {
    private static final FaceMouth instance = new FaceMouth();
    Point mouth_upper_lip_top;
    Point mouth_lower_lip_bottom;

    public static FaceMouth getInstance() {
        return instance;
    }

    public Point getMouth_upper_lip_top() {
        return mouth_upper_lip_top;
    }

    public Point getMouth_lower_lip_bottom() {
        return mouth_lower_lip_bottom;
    }
}
