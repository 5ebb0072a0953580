/*
 * Refits whenever the text or the view's width changes, and always restarts from the layout's
 * size, so shorter text grows back. All sizes are in pixels: the start size is read once in the
 * constructor, and the 8sp floor is converted with the display metrics. Trial sizes are measured
 * on a copy of the view's Paint, so they never touch the drawn text.
 */
package com.dratetix.dirver.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text size, from the size set in the layout but not below 8sp, until
 * the text fits on one line of its width.
 */
public class AutoFitTextView extends TextView {
    private float maxTextSize;
    private float minTextSize;
    private Paint testPaint;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                context.getResources().getDisplayMetrics());
        testPaint = new Paint(getPaint());
    }

    private void refitText(String text, int viewWidth) {
        // Before layout the width is 0, so availableWidth is not positive and the text keeps its
        // size until onSizeChanged supplies a width.
        int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        if (availableWidth <= 0) {
            return;
        }
        float size = maxTextSize;
        testPaint.setTextSize(size);
        // Steps down 1px at a time. For example, text 600px wide at 48px in 400px of room fits
        // once the size reaches about 32px, since the width scales with the size.
        while (size > minTextSize && testPaint.measureText(text) > availableWidth) {
            size -= 1;
            testPaint.setTextSize(size);
        }
        // Math.max catches a last step that went below the floor. For example, a floor of 20.5px
        // reached by stepping from 21px is set as 20.5px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
