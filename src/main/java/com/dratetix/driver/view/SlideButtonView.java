/*
 * Draws a rounded bar with centred text and a round thumb as tall as the content, and turns
 * horizontal drags of that thumb into a confirm or a spring-back. onTouchEvent, onDraw and
 * springBack share thumbOffset, the thumb's distance from the left padding, plus the finished,
 * nextStep and dragging flags. A drag can start only on an ACTION_DOWN inside the thumb, moves
 * clamp the offset and redraw, and UP or CANCEL decides the outcome. reset() is the only way out
 * of the finished state.
 */
package com.dratetix.driver.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-confirm bar: a thumb dragged from the left end over the cover text. Released near the
 * right end it stays there and reports slideOver (further slides wait for reset()); released
 * earlier it springs back and reports slideRestart. setNextStep(false) blocks sliding until
 * reset().
 */
public class SlideButtonView extends View {
    private static final int BAR_COLOR = Color.parseColor("#2488EF");
    /**
     * Share of maxOffset() the thumb must reach on release to count as finished; with a 500 px
     * track, offsets from 425 px up finish.
     */
    private static final float FINISH_FRACTION = 0.85f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String coverText = "";
    private SlideListner slideListner;
    private boolean nextStep = true;
    /**
     * Set by a finishing release and cleared only by reset(); while it is true, ACTION_DOWN is
     * refused.
     */
    private boolean finished;
    private boolean dragging;
    /**
     * Pixels the thumb's left edge sits to the right of the left padding; touch input keeps it
     * within 0..maxOffset().
     */
    private float thumbOffset;
    /**
     * Touch x minus thumbOffset at ACTION_DOWN, so later moves keep the finger on the same point
     * of the thumb.
     */
    private float downX;

    public SlideButtonView(Context context) {
        this(context, null);
    }

    public SlideButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(BAR_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 17 sp converted to pixels with the user's font scale.
        textPaint.setTextSize(17 * context.getResources().getDisplayMetrics().scaledDensity);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnSlideListner(SlideListner slideListner) {
        this.slideListner = slideListner;
    }

    public void setCoverText(String coverText) {
        this.coverText = coverText == null ? "" : coverText;
        invalidate();
    }

    /**
     * false: the thumb cannot be dragged until reset().
     */
    public void setNextStep(boolean nextStep) {
        this.nextStep = nextStep;
    }

    /**
     * Thumb back to the start, sliding allowed again.
     */
    public void reset() {
        finished = false;
        nextStep = true;
        dragging = false;
        thumbOffset = 0;
        invalidate();
    }

    private float thumbSize() {
        // The thumb is a square as tall as the content area, so its size follows the view's
        // height.
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float maxOffset() {
        // Travel left for the thumb; it is zero when the content is no wider than the thumb, and
        // then a release can never finish.
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - thumbSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbSize() / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifting by the midpoint of ascent and descent centres the glyphs vertically instead of
        // putting the baseline on the centre line.
        float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(coverText, rect.centerX(), baseline, textPaint);
        float left = getPaddingLeft() + thumbOffset;
        rect.set(left, getPaddingTop(), left + thumbSize(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float thumbLeft = getPaddingLeft() + thumbOffset;
                // Only a press that lands on the thumb while sliding is allowed starts a drag;
                // returning false on ACTION_DOWN means the rest of this gesture is not delivered
                // here.
                if (!nextStep || finished || event.getX() < thumbLeft || event.getX() > thumbLeft + thumbSize()) {
                    return false;
                }
                dragging = true;
                // Example: with the thumb at offset 30 and a press at x 70, downX is 40, so a move
                // to x 120 sets the offset to 80.
                downX = event.getX() - thumbOffset;
                // Once the thumb is grabbed, scrolling parents can no longer take over the
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    thumbOffset = Math.max(0, Math.min(maxOffset(), event.getX() - downX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release of a gesture that never grabbed the thumb is not consumed.
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // CANCEL always springs back, and a zero maxOffset() can never finish.
                if (event.getAction() == MotionEvent.ACTION_UP && maxOffset() > 0
                        && thumbOffset >= maxOffset() * FINISH_FRACTION) {
                    finished = true;
                    // Snaps to the exact end so the thumb rests against the right edge.
                    thumbOffset = maxOffset();
                    invalidate();
                    if (slideListner != null) {
                        slideListner.slideOver();
                    }
                } else {
                    springBack();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void springBack() {
        // Animates from wherever the thumb was released; slideRestart is sent at once, before the
        // 200 ms animation ends.
        ValueAnimator animator = ValueAnimator.ofFloat(thumbOffset, 0);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            thumbOffset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
        if (slideListner != null) {
            slideListner.slideRestart();
        }
    }
}
