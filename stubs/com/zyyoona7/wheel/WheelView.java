// Stand-in for com.zyyoona7.wheel.WheelView (wheelview 1.x), which the registry does not serve.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items (drawn with toString) that keeps one selected position. Dragging moves
 * the selection by whole rows, a tap selects the tapped row; every change of the selected position
 * (by the user or by setSelectedItemPosition) fires the listeners.
 */
public class WheelView<T> extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private List<T> data = new ArrayList<>();
    private int selected;
    private int visibleItems = 5;
    private boolean resetSelectedPosition, cyclic;
    private OnItemSelectedListener<T> itemSelectedListener;
    private OnWheelChangedListener wheelChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private float downY, dragY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        if (resetSelectedPosition || data.isEmpty()) selected = 0;
        else if (selected >= data.size()) selected = data.size() - 1;
        invalidate();
    }

    /** When true, each later setData puts the selection back on the first item. */
    public void setResetSelectedPosition(boolean reset) {
        resetSelectedPosition = reset;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        // An even count stays even here, while the library rounds it up to an odd number so that
        // one row sits in the middle.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public T getSelectedItemData() {
        return selected < data.size() ? data.get(selected) : null;
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    public void setSelectedItemPosition(int position) {
        if (position >= 0 && position < data.size()) select(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        itemSelectedListener = listener;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        wheelChangedListener = listener;
    }

    private void select(int position) {
        int old = selected;
        if (old == position) return;
        selected = position;
        invalidate();
        if (wheelChangedListener != null) {
            wheelChangedListener.onWheelItemChanged(old, position);
            wheelChangedListener.onWheelSelected(position);
        }
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(this, data.get(position), position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For wrap_content this stub asks for a fixed width of two row heights, where the library
        // measures the widest item text.
        int w = resolveSize((int) (itemHeight * 2), widthMeasureSpec);
        int h = resolveSize((int) (itemHeight * visibleItems), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /**
     * Rows are drawn flat in fixed colours; the library's curved effect and its text colour and
     * size settings are absent.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int n = data.size();
        if (n == 0) return;
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int shift = Math.round(dragY / itemHeight);
        float rest = dragY - shift * itemHeight;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected - shift + i;
            if (cyclic) index = ((index % n) + n) % n;
            else if (index < 0 || index >= n) continue;
            float rowY = centerY + i * itemHeight + rest;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(index)), x,
                    rowY - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    /**
     * This stub has no fling or settling animation: on release the selection jumps straight to the
     * target row, so listeners see only the dragging and idle states, never the library's
     * scrolling state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragY = 0;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (wheelChangedListener != null) wheelChangedListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragY = event.getY() - downY;
                if (wheelChangedListener != null) wheelChangedListener.onWheelScroll((int) -dragY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = event.getY() - downY;
                dragY = 0;
                int steps;
                if (Math.abs(moved) < itemHeight / 4) {
                    // a tap: select the tapped row
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    performClick();
                } else {
                    steps = Math.round(-moved / itemHeight);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) steps = 0;
                int target = selected + steps;
                int n = data.size();
                target = cyclic ? ((target % n) + n) % n : Math.max(0, Math.min(n - 1, target));
                if (wheelChangedListener != null) wheelChangedListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                select(target);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
