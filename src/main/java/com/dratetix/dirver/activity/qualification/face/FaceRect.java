/*
 * Holds a face lock frame: a Rect bound allocated at construction and corner points left null
 * until assigned; toString prints only the bound.
 */
package com.dratetix.dirver.activity.qualification.face;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * @Description: 锁定框的参数
 */

public class FaceRect {

    public Rect bound;

    //外边框的四点坐标
    public Point[] point;

    public FaceRect() {
        bound = new Rect();
    }

    @Override
    public String toString() {
        return bound.toString();
    }
}
