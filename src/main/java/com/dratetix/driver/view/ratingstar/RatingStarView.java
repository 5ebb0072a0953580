/*
 * Custom view that draws five stars side by side and fills them from the left up to the rating.
 * onDraw sizes each star with starSize and builds its outline with starVertices. It paints each
 * star in EMPTY_COLOR, then again in FILL_COLOR, clipped to the filled width. onTouchEvent turns a
 * touch x into a rating through setRating, which also redraws.
 */
package com.dratetix.driver.view.ratingstar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a rating from 0 to 5 in half steps. If the view is clickable
 * (android:clickable="true"), touching or sliding over the stars sets the rating; otherwise it
 * only shows it (e.g. in list rows).
 */
public class RatingStarView extends View {
    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = Color.parseColor("#FFB400");
    private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Always a multiple of 0.5 between 0 and 5, as setRating enforces.
     */
    private float rating;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Rounds to the nearest half, then clamps. For 3.3, round(6.6) = 7, so 3.5; 3.2 gives 3.0;
        // 7 gives 5; -1 gives 0.
        this.rating = Math.max(0, Math.min(STAR_COUNT, Math.round(rating * 2) / 2f));
        invalidate();
    }

    private float starSize() {
        // Stars are square and must fit both the inner height and a fifth of the inner width: 500
        // by 60 pixels without padding gives min(60, 100) = 60.
        return Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT);
    }

    /**
     * Outline of a five-pointed star inside a square of the given side at (left, top): ten
     * vertices, outer and inner points in turn, chained through VertexF.next.
     */
    private VertexF starVertices(float left, float top, float side) {
        float cx = left + side / 2f;
        float cy = top + side / 2f;
        float outer = side / 2f;
        float inner = outer * 0.382f;
        VertexF first = null;
        VertexF previous = null;
        for (int i = 0; i < 10; i++) {
            // Starting at -90 degrees makes the first vertex the top point. Steps of 36 degrees
            // give ten vertices: even ones on the outer radius, odd ones on the inner.
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            VertexF vertex = new VertexF(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)));
            if (previous == null) {
                first = vertex;
            } else {
                previous.next = vertex;
            }
            previous = vertex;
        }
        return first;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = starSize();
        // Nothing is drawn before layout gives the view a size, or when padding leaves no room.
        if (side <= 0) {
            return;
        }
        // Spreads the leftover width over the four gaps. In the 500 by 60 example, (500 - 300) / 4
        // = 50, so stars start at 0, 110, 220, 330 and 440, and the last ends at 500.
        float gap = STAR_COUNT > 1 ? (getWidth() - getPaddingLeft() - getPaddingRight() - side * STAR_COUNT) / (STAR_COUNT - 1) : 0;
        // Centres the stars vertically when the inner height exceeds the star size.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (side + gap);
            // One Path is reused for every star; reset clears the previous outline.
            starPath.reset();
            VertexF vertex = starVertices(left, top, side);
            starPath.moveTo(vertex.x, vertex.y);
            for (VertexF v = vertex.next; v != null; v = v.next) {
                starPath.lineTo(v.x, v.y);
            }
            starPath.close();
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(starPath, paint);
            // The filled part: all of a star below the rating, half of the star at a half step.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                // Only the width is clipped, so the fill grows from the left. At rating 3.5 the
                // fourth star (i = 3) gets fill 0.5 and shows its left half; the fifth gets none.
                canvas.clipRect(left, top, left + side * fill, top + side);
                paint.setColor(FILL_COLOR);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            // Returning false leaves touches to other handlers when the view only displays.
            return false;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return false;
        }
        // Rounded up to the next half star, so touching a star's left half gives x.5.
        float position = (event.getX() - getPaddingLeft()) / width * STAR_COUNT;
        // Example: inner width 500 and a touch at x = 120 give 1.2, ceil(2.4) = 3, rating 1.5.
        // Touches left of the padding or past the end clamp to 0 or 5.
        setRating((float) Math.ceil(position * 2) / 2f);
        // Consuming the down event keeps move events coming, so sliding keeps updating the rating.
        return true;
    }
}
