/*
 * Keeps a window of children, the current adapter item plus up to sideBuffer items on each side,
 * laid out side by side at one width each, and scrolls horizontally across them. Touches drag the
 * scroll, and a release snaps with the Scroller to a neighbour by fling velocity or to the nearest
 * child. When a snap ends, computeScroll moves currentAdapterIndex by the screens travelled and
 * resetFocus rebuilds the window around it, so the shown item is child currentScreen again. The
 * auto-flow Runnable on a main-looper Handler takes the same snapToScreen path.
 */
package com.dratetix.driver.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Horizontally flipping pager over an Adapter (which may be endless, e.g. Integer.MAX_VALUE items
 * over a few real ones). Only the current item and sideBuffer items each side exist as views. A
 * FlowIndicator follows the scrolling and the switches; startAutoFlowTimer flips to the next item
 * every timeSpan ms while not touched. A tap on an item that does not handle it itself goes to
 * the OnItemClickListener.
 */
public class ViewFlow extends AdapterView<Adapter> {
    /**
     * Fling speed in pixels per second past which a release moves one item in the fling's
     * direction, whatever the drag distance.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Cap passed to computeCurrentVelocity so measured flings stay within the platform maximum.
     */
    private final int maximumVelocity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Adapter adapter;
    private FlowIndicator indicator;
    /**
     * setmSideBuffer keeps this at least 1, so a neighbour child exists for a snap whenever the
     * adapter has one.
     */
    private int sideBuffer = 1;
    /**
     * Set only through setFlowIndicator, and independent of adapter.getCount(), which may be much
     * larger.
     */
    private int realCount;
    private long timeSpan = 3000;
    private boolean autoFlow;

    // Adapter position of the item shown, and the first adapter position held as a child.
    private int currentAdapterIndex;
    private int firstAdapterIndex;
    /**
     * Child index of the shown item, equal to currentAdapterIndex - firstAdapterIndex after each
     * rebuild; at rest, scroll x is currentScreen * width.
     */
    private int currentScreen;
    /**
     * Target child of a running snap, or -1 when there is none; computeScroll uses it up once the
     * Scroller finishes.
     */
    private int nextScreen = -1;

    private VelocityTracker velocityTracker;
    private float lastMotionX;
    private float downX, downY;
    /**
     * True once a move passes the touch slop and is more horizontal than vertical; a release
     * without it counts as a tap.
     */
    private boolean dragging;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change rebuilds the window and clamps currentAdapterIndex to the new count.
            resetFocus();
        }
    };

    private final Runnable autoFlowRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops advancing at the last adapter item but keeps rescheduling itself while
            // autoFlow is set.
            if (autoFlow && adapter != null && currentAdapterIndex + 1 < adapter.getCount()) {
                snapToScreen(currentScreen + 1);
            }
            if (autoFlow) {
                handler.postDelayed(this, timeSpan);
            }
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public interface ViewSwitchListener {
        /**
         * The item at position (adapter position) became the one shown.
         */
        void onSwitched(View view, int position);
    }

    /**
     * The indicator, and the number of real items it shows a dot for.
     */
    public void setFlowIndicator(FlowIndicator flowIndicator, int count) {
        this.indicator = flowIndicator;
        this.realCount = count;
        flowIndicator.setViewFlow(this);
    }

    /**
     * Number of real items (the dots of the indicator).
     */
    int getRealCount() {
        return realCount;
    }

    /**
     * How many views are kept on each side of the one shown (at least 1).
     */
    public void setmSideBuffer(int sideBuffer) {
        this.sideBuffer = Math.max(1, sideBuffer);
        resetFocus();
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void startAutoFlowTimer() {
        autoFlow = true;
        // Removing first keeps a single pending callback when this is called more than once.
        handler.removeCallbacks(autoFlowRunnable);
        handler.postDelayed(autoFlowRunnable, timeSpan);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending flip while detached; autoFlow stays set, so onAttachedToWindow
        // restarts the timer.
        handler.removeCallbacks(autoFlowRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFlow) {
            startAutoFlowTimer();
        }
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // A new adapter always starts at position 0.
        currentAdapterIndex = 0;
        resetFocus();
    }

    @Override
    public View getSelectedView() {
        int index = currentAdapterIndex - firstAdapterIndex;
        // null while there are no children or the index falls outside the window.
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return currentAdapterIndex;
    }

    @Override
    public void setSelection(int position) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Clamped into the adapter, and any running snap is dropped so computeScroll does not
        // shift the index afterwards.
        currentAdapterIndex = Math.max(0, Math.min(adapter.getCount() - 1, position));
        scroller.forceFinished(true);
        nextScreen = -1;
        resetFocus();
    }

    /**
     * Rebuilds the children around currentAdapterIndex and scrolls to it.
     */
    private void resetFocus() {
        // Children are always recreated through getView with no convertView, so no view is reused
        // between rebuilds.
        removeAllViewsInLayout();
        if (adapter == null || adapter.getCount() == 0) {
            requestLayout();
            return;
        }
        int count = adapter.getCount();
        currentAdapterIndex = Math.min(currentAdapterIndex, count - 1);
        // Example: index 5, sideBuffer 1 and count 10 give children for 4..6 and currentScreen 1;
        // at index 0 only 0..1 exist and currentScreen is 0.
        firstAdapterIndex = Math.max(0, currentAdapterIndex - sideBuffer);
        int last = Math.min(count - 1, currentAdapterIndex + sideBuffer);
        for (int i = firstAdapterIndex; i <= last; i++) {
            addChild(i);
        }
        currentScreen = currentAdapterIndex - firstAdapterIndex;
        requestLayout();
        // getWidth() is 0 before the first layout, so onLayout repeats this scroll when the size
        // changes.
        scrollTo(currentScreen * getWidth(), 0);
        notifySwitched();
    }

    private void addChild(int adapterIndex) {
        View child = adapter.getView(adapterIndex, null, this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // Adding in layout avoids a layout request for each child; one request follows after all
        // are added.
        addViewInLayout(child, -1, params, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Children are exactly as wide as the flow; their height is exact unless the parent leaves
        // it unspecified.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
        }
        // With a height that is not exact, the flow takes the tallest child's height; with an
        // exact height, super.onMeasure's result stands.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, maxHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit one after another at multiples of their width, matching the
            // currentScreen * width scroll positions.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Re-aligns to the current child after a size change, but not during a snap, which
        // computeScroll finishes.
        if (changed && scroller.isFinished()) {
            scrollTo(currentScreen * (r - l), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                return !scroller.isFinished();
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture from the children only once it becomes a horizontal drag.
                return startDragIfMoved(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture the children kept to the end still restarts the auto-flow delay that
                // touchDown cancelled.
                handler.removeCallbacks(autoFlowRunnable);
                if (autoFlow) {
                    handler.postDelayed(autoFlowRunnable, timeSpan);
                }
                return false;
            default:
                return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                velocityTracker.addMovement(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfMoved(ev)) {
                    float dx = lastMotionX - ev.getX();
                    lastMotionX = ev.getX();
                    // Dragging is limited to the children held, from the first child's left edge
                    // to the last one's.
                    int max = (getChildCount() - 1) * getWidth();
                    scrollTo((int) Math.max(0, Math.min(max, getScrollX() + dx)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    float velocity = velocityTracker.getXVelocity();
                    // Positive velocity means the finger moved right, so the flow goes back one
                    // item; the currentScreen checks keep the target inside the window.
                    if (velocity > SNAP_VELOCITY && currentScreen > 0) {
                        snapToScreen(currentScreen - 1);
                    } else if (velocity < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                        snapToScreen(currentScreen + 1);
                    } else {
                        // Adding half a width before the integer division rounds to the nearest
                        // child: width 400 and scroll 650 give (650 + 200) / 400 = 2.
                        snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
                    }
                } else {
                    // A release that never became a drag is a tap on the shown item.
                    performClickOnCurrent();
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles on the nearest child, whether or not it had become a
                // drag.
                snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void touchDown(MotionEvent ev) {
        // The down point is the base for the slop and direction test in startDragIfMoved.
        downX = lastMotionX = ev.getX();
        downY = ev.getY();
        dragging = false;
        // Any touch pauses auto-flow; endTouch or the UP branch of onInterceptTouchEvent schedules
        // it again.
        handler.removeCallbacks(autoFlowRunnable);
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    private boolean startDragIfMoved(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // The move must pass the touch slop and be more horizontal than vertical, so vertical
        // gestures are left to scrolling parents.
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastMotionX = ev.getX();
            // Once dragging starts, parents cannot take the gesture back.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            // The tracker is recycled after each gesture, and onTouchEvent obtains a fresh one on
            // the next event.
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (autoFlow) {
            handler.removeCallbacks(autoFlowRunnable);
            handler.postDelayed(autoFlowRunnable, timeSpan);
        }
    }

    private void performClickOnCurrent() {
        View view = getSelectedView();
        if (view != null) {
            performItemClick(view, currentAdapterIndex, adapter.getItemId(currentAdapterIndex));
        }
    }

    private void snapToScreen(int screen) {
        // Targets are clamped to the children held.
        screen = Math.max(0, Math.min(getChildCount() - 1, screen));
        nextScreen = screen;
        int delta = screen * getWidth() - getScrollX();
        // Duration is 2 ms per pixel, capped at 600 ms, and the +1 keeps it above zero when
        // already in place; 150 px to go takes 301 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(600, Math.abs(delta) * 2) + 1);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's position and asks for another frame until the
        // Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (nextScreen != -1) {
            // After a snap settles, the screens moved become adapter steps and the window is
            // rebuilt around the new item; a snap back to the same screen changes nothing.
            int moved = nextScreen - currentScreen;
            nextScreen = -1;
            if (moved != 0) {
                currentAdapterIndex += moved;
                resetFocus();
            }
        }
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (indicator != null) {
            // Scroll position across the whole adapter, not just the children held.
            int offset = firstAdapterIndex * getWidth();
            // Example: width 400 and firstAdapterIndex 4 with scroll x 400 report 2000, the pixel
            // position of item 5.
            indicator.onScrolled(h + offset, v, oldh + offset, oldv);
        }
    }

    private void notifySwitched() {
        View view = getSelectedView();
        if (indicator != null) {
            // Runs at the end of every rebuild, so the indicator also hears of the settled item
            // after setSelection or a data change, not only after a snap.
            indicator.onSwitched(view, currentAdapterIndex);
        }
    }
}
