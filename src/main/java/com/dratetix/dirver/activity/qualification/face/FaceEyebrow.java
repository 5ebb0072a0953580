/*
 * One shared instance whose package-visible points ParseResult writes for the first face; both
 * stay null until set, and are left unchanged when that face has no landmark object.
 */
package com.dratetix.dirver.activity.qualification.face;

import android.graphics.Point;

/**
 * The eyebrow points of the last detected face (filled by ParseResult).
 */
public class FaceEyebrow {
    private static final FaceEyebrow instance = new FaceEyebrow();
    Point left_eyebrow_middle;
    Point right_eyebrow_middle;

    public static FaceEyebrow getInstance() {
        return instance;
    }

    public Point getLeft_eyebrow_middle() {
        return left_eyebrow_middle;
    }

    public Point getRight_eyebrow_middle() {
        return right_eyebrow_middle;
    }
}
