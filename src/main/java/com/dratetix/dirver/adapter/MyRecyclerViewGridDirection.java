/*
 * Grid decoration that works with any span count. getItemOffsets reserves mSize pixels on the
 * right and bottom of each cell, and onDraw paints those strips beneath the cells. Each cell draws
 * only its own two edges, so where neighbouring cells meet the line is not doubled.
 */
package com.dratetix.dirver.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid divider: a 1dp light gray line along the right and bottom edge of every cell.
 */
public class MyRecyclerViewGridDirection extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();
    private int mSize;

    public MyRecyclerViewGridDirection(Context context) {
        // One dp in pixels, truncated and never below 1. For example, density 2.75 gives 2 and
        // density 0.75 gives 1.
        mSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFE5E5E5);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs mSize past the right edge to fill the corner square where the
            // two strips meet.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mSize, child.getBottom() + mSize, mPaint);
            // Positions come from getLeft/getTop, which ignore view translation, so the strips
            // stay put during item animations.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, mSize, mSize);
    }
}
