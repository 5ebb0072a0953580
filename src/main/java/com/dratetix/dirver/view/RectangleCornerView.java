/*
 * Draws four L-shaped corner brackets at the edges of the view. Each arm has a fixed length and is
 * drawn in the blue_title color with a 2dp stroke. The width and height used for drawing come from
 * onSizeChanged, which is fed either by layout or by resetSize().
 */
package com.dratetix.dirver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dratetix.dirver.R;
import com.dratetix.dirver.utils.AppUtils;

public class RectangleCornerView extends View {
    /**
     * These defaults replace the real size when it is reported as zero by zero, so the corners are
     * still drawn inside a 200 by 200 px area.
     */
    private int default_height = 200;
    private int default_width = 200;
    private int width = 0;
    private int height = 0;
    private float line_width = 0;
    private Paint path_paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public RectangleCornerView(Context context) {
        this(context, null);
    }

    public RectangleCornerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleCornerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        path_paint.setStrokeWidth(AppUtils.dip2px(context, 2));
        path_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        path_paint.setColor(ContextCompat.getColor(context,R.color.blue_title));
        line_width=AppUtils.dip2px(context,15);
    }

    /**
     * Lets a caller impose a size. Note that the parameter order is height, then width. The values
     * pass through onSizeChanged, so passing 0 and 0 falls back to the 200 px defaults.
     */
    public void resetSize(int height, int width) {
        this.height = height;
        this.width = width;
        onSizeChanged(width, height, getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The defaults apply only when both sides are zero. A zero width with a nonzero height is
        // kept as it is.
        if (w == 0 && h == 0) {
            width = default_width;
            height = default_height;
        } else {
            width = w;
            height = h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);

        // Each corner gets one horizontal and one vertical arm of length line_width, meeting at
        // that corner. For example, in a 300 by 200 view with line_width 45, the bottom-right arms
        // run from (255,200) to (300,200) and from (300,155) to (300,200).
        canvas.drawLine(0,0,line_width,0,path_paint);
        canvas.drawLine(0,0,0,line_width,path_paint);

        canvas.drawLine(0,height-line_width,0,height,path_paint);
        canvas.drawLine(0,height,line_width,height,path_paint);

        canvas.drawLine(width-line_width,height,width,height,path_paint);
        canvas.drawLine(width,height,width,height-line_width,path_paint);

        canvas.drawLine(width,0,width,line_width,path_paint);
        canvas.drawLine(width-line_width,0,width,0,path_paint);
    }

}
