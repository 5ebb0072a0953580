// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which the registry does not serve.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/** A rounded line along the bottom: lineWidth wide and centred in MODE_EXACTLY, else full width. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * No wrap-content mode; the line centres in this view, not under the selected title as in the
     * library.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineWidth, lineHeight, roundRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /**
     * Only the first colour counts; the library blends the colours as pages scroll.
     */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = mode == MODE_EXACTLY ? lineWidth : getWidth();
        float left = (getWidth() - w) / 2;
        rect.set(left, getHeight() - lineHeight, left + w, getHeight());
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
