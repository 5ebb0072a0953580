/*
 * Draws one dot per real item of its ViewFlow, centred in the view, and fills the dot of the item
 * the scroll position is closest to. The ViewFlow pushes its horizontal offset through onScrolled
 * as it moves and the settled item through onSwitched, and both only store currentScroll and
 * redraw.
 */
package com.dratetix.driver.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewFlow, one per real item; the filled dot marks the item nearest the
 * scroll position.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private ViewFlow viewFlow;
    /**
     * Horizontal scroll in pixels across the whole adapter, so dividing it by the flow's width
     * gives an adapter position.
     */
    private int currentScroll;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        activePaint.setColor(Color.WHITE);
        inactivePaint.setColor(0x66FFFFFF);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        this.viewFlow = view;
        requestLayout();
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        currentScroll = h;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        if (viewFlow != null) {
            // Converts the adapter position to the same pixel scale that onScrolled uses.
            currentScroll = position * viewFlow.getWidth();
        }
        invalidate();
    }

    private int count() {
        return viewFlow == null ? 0 : viewFlow.getRealCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        // Example: 3 dots with radius 6 px and spacing 16 px need 3 * 12 + 2 * 16 = 68 px, plus
        // padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * spacing);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        // Nothing to draw without items, and a zero flow width would break the position division
        // below.
        if (count == 0 || viewFlow.getWidth() == 0) {
            return;
        }
        float step = 2 * radius + spacing;
        float rowWidth = count * 2 * radius + (count - 1) * spacing;
        float left = (getWidth() - rowWidth) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, inactivePaint);
        }
        // The item nearest the scroll position, wrapped onto the real ones.
        int position = Math.round((float) currentScroll / viewFlow.getWidth());
        // Math.round switches the dot halfway through a drag, and the double modulo keeps the
        // result non-negative; scroll 2150 px over a 400 px width gives position 5, which is dot 2
        // of 3.
        int active = ((position % count) + count) % count;
        canvas.drawCircle(left + active * step, cy, radius, activePaint);
    }
}
