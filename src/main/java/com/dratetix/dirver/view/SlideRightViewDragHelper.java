/*
 * Routes touches to a ViewDragHelper only while mTouchable is true; otherwise FrameLayout's own
 * handling applies and the children get taps as usual. The home position is read on each layout
 * pass, the horizontal limit comes from getRange(), and the release decision is made in
 * DragCallback.onViewReleased. Settling back runs through computeScroll, which keeps invalidating
 * until the helper reports the child at rest.
 */
package com.dratetix.dirver.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Slide-to-confirm bar. Its top child (the last one) can be dragged to the right while touchable.
 * Released past half of its travel, the listener gets the child's home position (left, top,
 * right, bottom) so the caller can act and lay the child back there; released earlier, the child
 * slides back by itself.
 */
public class SlideRightViewDragHelper extends FrameLayout {

    public interface OnReleasedListener {
        void onReleased(int left, int top, int right, int bottom);
    }

    private ViewDragHelper mDragHelper;
    private View mDragView;
    private int mOriginLeft;
    private int mOriginTop;
    private boolean mTouchable = true;
    private OnReleasedListener mOnReleasedListener;

    public SlideRightViewDragHelper(Context context) {
        this(context, null);
    }

    public SlideRightViewDragHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1.0f keeps ViewDragHelper's normal touch slop.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }

    public void setOnReleasedListener(OnReleasedListener listener) {
        mOnReleasedListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The last child is the one FrameLayout draws on top. It is taken once, after inflation,
        // so children added later are not picked up.
        mDragView = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass puts the child back at its FrameLayout position, and that position is
        // recorded as home each time.
        if (mDragView != null) {
            mOriginLeft = mDragView.getLeft();
            mOriginTop = mDragView.getTop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mTouchable) {
            return super.onInterceptTouchEvent(ev);
        }
        // The helper takes the touch stream from the children once a drag on the top child passes
        // the touch slop.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchable) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here for the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            // Each frame of the settle animation asks for the next one until continueSettling
            // returns false.
            invalidate();
        }
    }

    /**
     * How far right the child may go: to the right padding edge, or by its own width when it
     * already fills the bar.
     */
    private int getRange() {
        // For example, a 600px bar with 20px right padding and a 100px child at left 20 gives 600
        // − 20 − 100 − 20 = 460.
        int range = getWidth() - getPaddingRight() - mDragView.getWidth() - mOriginLeft;
        return range > 0 ? range : mDragView.getWidth();
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // mTouchable is checked here as well, so no capture can start while touch is disabled.
            return mTouchable && child == mDragView;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the child between home and home plus the range, for example between 20 and 480
            // with the numbers in getRange().
            return Math.min(Math.max(left, mOriginLeft), mOriginLeft + getRange());
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Pins the child to its home top, so it never moves vertically.
            return mOriginTop;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A range above zero lets ViewDragHelper start a horizontal drag even when the child
            // itself handles clicks.
            return getRange();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // The threshold is half the range in integer division: with a range of 460, the child
            // must be more than 230px from home. Without a listener every release settles back,
            // however far the child went.
            if (releasedChild.getLeft() - mOriginLeft > getRange() / 2 && mOnReleasedListener != null) {
                // The child is left where it was released; moving it home is the listener's job.
                mOnReleasedListener.onReleased(mOriginLeft, mOriginTop,
                        mOriginLeft + releasedChild.getWidth(), mOriginTop + releasedChild.getHeight());
            } else {
                // settleCapturedViewAt only starts the animation; the invalidate makes
                // computeScroll run and move the child.
                mDragHelper.settleCapturedViewAt(mOriginLeft, mOriginTop);
                invalidate();
            }
        }
    }
}
