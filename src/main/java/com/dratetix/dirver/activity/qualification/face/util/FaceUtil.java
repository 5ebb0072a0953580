/*
 * Paints one detected face onto a canvas in a fixed yellow, either as a full outline or as eight
 * short corner strokes, plus one dot per landmark point. It also offers 90-degree turns that
 * rewrite a box or point in place. Every method changes the object it is given, so drawing also
 * changes the caller's FaceRect.
 */
package com.dratetix.dirver.activity.qualification.face.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.dratetix.dirver.activity.qualification.face.FaceRect;

/**
 * Drawing of detected faces over the camera preview.
 */
public class FaceUtil {

    /**
     * Draws the face box (its corners, or the whole rectangle when drawOriRect) and its points.
     * With the front camera the picture is mirrored, so y is flipped within width.
     */
    public static void drawFaceRect(Canvas canvas, FaceRect face, int width, int height,
                                    boolean frontCamera, boolean drawOriRect) {
        // A null canvas draws nothing, and because it returns first it also leaves the face
        // unmirrored.
        if (canvas == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(Color.rgb(255, 203, 15));
        // rect is the face's own box, so the mirroring below persists, and drawing the same
        // FaceRect twice with frontCamera flips it back. Example: width 480, top 100, bottom 200
        // becomes top 280, bottom 380.
        Rect rect = face.bound;
        if (frontCamera) {
            int top = rect.top;
            rect.top = width - rect.bottom;
            rect.bottom = width - top;
        }
        if (drawOriRect) {
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, paint);
        } else {
            // Corner marks an eighth of the box long.
            int len = Math.max((rect.bottom - rect.top) / 8, 2);
            // len depends only on the height, so a wide, short box gets short strokes on every
            // side; height 80 gives 10, and any height under 16 falls back to 2.
            paint.setStrokeWidth(4);
            canvas.drawLine(rect.left, rect.top, rect.left + len, rect.top, paint);
            canvas.drawLine(rect.left, rect.top, rect.left, rect.top + len, paint);
            canvas.drawLine(rect.right, rect.top, rect.right - len, rect.top, paint);
            canvas.drawLine(rect.right, rect.top, rect.right, rect.top + len, paint);
            canvas.drawLine(rect.left, rect.bottom, rect.left + len, rect.bottom, paint);
            canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - len, paint);
            canvas.drawLine(rect.right, rect.bottom, rect.right - len, rect.bottom, paint);
            canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - len, paint);
        }
        if (face.point != null) {
            paint.setStrokeWidth(4);
            for (Point p : face.point) {
                if (frontCamera) {
                    // Each point is flipped in place as well, the same way as the box, so repeated
                    // draws undo it.
                    p.y = width - p.y;
                }
                canvas.drawPoint(p.x, p.y, paint);
            }
        }
    }

    /** Turns a box of a width x height picture by 90 degrees (in place). */
    public static Rect rotateDeg90(Rect r, int width, int height) {
        // With height 640, left 10, top 20, right 110, bottom 220 becomes left 420, top 10, right
        // 620, bottom 110; the old left is saved because r.left is overwritten before top needs
        // it.
        int left = r.left;
        r.left = height - r.bottom;
        r.bottom = r.right;
        r.right = height - r.top;
        r.top = left;
        return r;
    }

    /** Turns a point of a width x height picture by 90 degrees (in place). */
    public static Point rotateDeg90(Point p, int width, int height) {
        // With height 640, (10, 20) becomes (620, 10); x is saved before it is overwritten.
        int x = p.x;
        p.x = height - p.y;
        p.y = x;
        return p;
    }
}
