/*
 * Vertical layout that moves its own scroll position to reveal a header above the content or a
 * footer below it. onInterceptTouchEvent lets touches through to the content until a drag past the
 * touch slop starts at the content's top or bottom. From then on, onTouchEvent moves scrollY and
 * sets the header or footer state from the distance; on release it starts a refresh or a load, or
 * springs back. The header and footer share one scroll offset: negative shows the header, positive
 * the footer. Every stop or spring-back animates that offset to 0 through the Scroller and
 * computeScroll.
 */
package com.dratetix.driver.view.refreshview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-to-refresh and pull-to-load-more around one content child (declared inside it in the
 * layout). Pulling down at the content's top past the header height and releasing refreshes;
 * pulling up at its bottom past the footer height and releasing loads more. The listener is told
 * either way; stopRefresh()/stopLoadMore() put the header/footer away again.
 */
public class XRefreshView extends LinearLayout {
    /**
     * Heights in dp, converted to pixels once in the constructor.
     */
    private static final int HEADER_DP = 56;
    private static final int FOOTER_DP = 48;
    /**
     * The view moves half as far as the finger, so the header opens fully only after twice its
     * height of finger travel.
     */
    private static final float DRAG_RATE = 0.5f;

    private final Scroller scroller;
    private final int touchSlop;
    private final TextView headerView;
    private final TextView footerView;
    private final int headerHeight;
    private final int footerHeight;
    /**
     * The first child from the layout; it is null until onFinishInflate, and the measure, layout
     * and pull checks allow for that.
     */
    private View contentView;

    private boolean pullRefreshEnable = true;
    /**
     * Loading more stays off until setPullLoadEnable(true), while refresh is on by default.
     */
    private boolean pullLoadEnable;
    private boolean moveHeadWhenDisablePullRefresh = true;
    private boolean autoRefresh;
    private long lastRefreshTime;
    private SimpleXRefreshListener listener;

    private XRefreshViewState headerState = XRefreshViewState.STATE_NORMAL;
    private XRefreshViewState footerState = XRefreshViewState.STATE_NORMAL;
    /**
     * The last posted load-more callback, kept so stopLoadMore can cancel it.
     */
    private ScrollRunner loadMoreRunner;

    /**
     * Reference y for the pull. It is reset on down and again when a drag is intercepted, so the
     * distance counts from where the drag began.
     */
    private float downY;
    // 1: pulling the header down, -1: pulling the footer up, 0: not dragging
    private int dragDirection;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 56 * 2.75 + 0.5 = 154.5, which truncates
        // to 154.
        headerHeight = (int) (HEADER_DP * density + 0.5f);
        footerHeight = (int) (FOOTER_DP * density + 0.5f);
        headerView = createStateView(context);
        footerView = createStateView(context);
        updateHeader();
        updateFooter();
    }

    private static TextView createStateView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(13);
        view.setTextColor(0xFF999999);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the header is inserted at index 0, so child 0 is still the layout's own
        // child. Measure and layout handle only this child plus the header and footer.
        contentView = getChildAt(0);
        // Header first and footer last in child order; their positions come from onLayout, not
        // from LinearLayout.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
    }

    public static class SimpleXRefreshListener {
        /**
         * isPullDown: started by the user's pull (false for an automatic refresh).
         */
        public void onRefresh(boolean isPullDown) {
        }

        /**
         * isSilence: started without the user's pull.
         */
        public void onLoadMore(boolean isSilence) {
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    /**
     * With pull refresh disabled, whether the header may still be pulled (without refreshing).
     */
    public void setMoveHeadWhenDisablePullRefresh(boolean move) {
        this.moveHeadWhenDisablePullRefresh = move;
    }

    /**
     * true: refresh once as soon as the view is laid out.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        // If already laid out, it starts on the next loop; otherwise onLayout posts it once a
        // layout happens.
        if (autoRefresh && getHeight() > 0) {
            post(this::startAutoRefresh);
        }
    }

    /**
     * The time (ms) shown as the last refresh in the header.
     */
    public void restoreLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
        updateHeader();
    }

    public void stopRefresh() {
        // Only a refresh that actually ran updates the time shown in the header.
        if (headerState == XRefreshViewState.STATE_REFRESHING) {
            lastRefreshTime = System.currentTimeMillis();
        }
        headerState = XRefreshViewState.STATE_NORMAL;
        updateHeader();
        // Animates the shared offset to 0, which also hides the footer if it was showing.
        smoothScrollTo(0);
    }

    public void stopLoadMore() {
        if (loadMoreRunner != null) {
            // Marks the pending callback so it does nothing if it has not run yet.
            loadMoreRunner.isStopLoadMore = true;
        }
        footerState = XRefreshViewState.STATE_NORMAL;
        updateFooter();
        // Like stopRefresh, this returns the whole shared offset to 0.
        smoothScrollTo(0);
    }

    private void startAutoRefresh() {
        if (!autoRefresh || headerState == XRefreshViewState.STATE_REFRESHING) {
            return;
        }
        // Cleared first, so later layouts that post this again do nothing; each
        // setAutoRefresh(true) refreshes once.
        autoRefresh = false;
        startRefresh(false);
    }

    private void startRefresh(boolean isPullDown) {
        headerState = XRefreshViewState.STATE_REFRESHING;
        updateHeader();
        // Holds the header fully open at -headerHeight while refreshing; stopRefresh closes it.
        smoothScrollTo(-headerHeight);
        if (listener != null) {
            // The listener runs after the state change, so a synchronous stopRefresh inside it
            // ends the refresh at once.
            listener.onRefresh(isPullDown);
        }
    }

    private void startLoadMore() {
        footerState = XRefreshViewState.STATE_LOADING;
        updateFooter();
        // Holds the footer fully open, at +footerHeight, while loading.
        smoothScrollTo(footerHeight);
        // Runs after the footer settles, unless stopLoadMore came first.
        loadMoreRunner = new ScrollRunner() {
            @Override
            public void run() {
                if (!isStopLoadMore && listener != null) {
                    listener.onLoadMore(false);
                }
            }
        };
        // Posted rather than called, so a stopLoadMore before it runs cancels it. The listener is
        // told isSilence false.
        post(loadMoreRunner);
    }

    private void updateHeader() {
        String text;
        switch (headerState) {
            case STATE_READY:
                text = "释放立即刷新";
                break;
            case STATE_REFRESHING:
                text = "正在刷新...";
                break;
            default:
                text = "下拉刷新";
                break;
        }
        // 0 means no refresh was recorded, so no time line is added; times read as HH:mm, e.g.
        // 14:05.
        if (lastRefreshTime > 0) {
            text += "\n上次更新：" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(lastRefreshTime));
        }
        headerView.setText(text);
    }

    private void updateFooter() {
        switch (footerState) {
            case STATE_RELEASE_TO_LOADMORE:
                footerView.setText("释放加载更多");
                break;
            case STATE_LOADING:
                footerView.setText("正在加载...");
                break;
            default:
                footerView.setText("上拉加载更多");
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full given size whatever the spec mode. The content gets exactly that height,
        // and the header and footer get their fixed heights.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        headerView.measure(widthSpec, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        footerView.measure(widthSpec, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        if (contentView != null) {
            contentView.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Header above the top edge, footer below the bottom edge: scrolling shows them.
        headerView.layout(0, -headerHeight, width, 0);
        if (contentView != null) {
            // The content fills the view, so at scrollY 0 only the content is visible.
            contentView.layout(0, 0, width, height);
        }
        footerView.layout(0, height, width, height + footerHeight);
        // Posted again on every layout while autoRefresh is set; startAutoRefresh clears the flag
        // after its first run.
        if (autoRefresh) {
            post(this::startAutoRefresh);
        }
    }

    private boolean canPullDown() {
        // The content is at its top when it cannot scroll further up. With refresh disabled, the
        // header can still be dragged if moveHeadWhenDisablePullRefresh allows it.
        return contentView != null && !contentView.canScrollVertically(-1)
                && (pullRefreshEnable || moveHeadWhenDisablePullRefresh)
                && headerState != XRefreshViewState.STATE_REFRESHING;
    }

    private boolean canPullUp() {
        // Needs loading enabled and the content at its bottom, and is blocked while a load runs.
        return contentView != null && pullLoadEnable && !contentView.canScrollVertically(1)
                && footerState != XRefreshViewState.STATE_LOADING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                // Not intercepting the down lets the content receive it and scroll normally.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A drag must first pass touchSlop; a small move stays with the content.
                if (dy > touchSlop && canPullDown()) {
                    dragDirection = 1;
                } else if (dy < -touchSlop && canPullUp()) {
                    dragDirection = -1;
                }
                if (dragDirection != 0) {
                    // Reset so the pull distance counts from here, leaving out the slop already
                    // travelled.
                    downY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Reached when no child took the down. onInterceptTouchEvent has just reset
                // dragDirection to 0, so this returns false and ends delivery for the gesture.
                return dragDirection != 0;
            case MotionEvent.ACTION_MOVE:
                // A finger 200 pixels down gives offset 100. With headerHeight 168, the header
                // turns READY only after 336 pixels of travel.
                float offset = (ev.getY() - downY) * DRAG_RATE;
                if (dragDirection == 1) {
                    // Never below 0 and not capped above, so the header can be pulled past its
                    // height; moving back up stops at 0.
                    scrollTo(0, (int) -Math.max(0, offset));
                    if (pullRefreshEnable) {
                        // With refresh disabled, the header moves but stays NORMAL, so a release
                        // only springs back.
                        headerState = -getScrollY() >= headerHeight ? XRefreshViewState.STATE_READY : XRefreshViewState.STATE_NORMAL;
                        updateHeader();
                    }
                } else if (dragDirection == -1) {
                    // The footer pull is kept between 0 and twice footerHeight.
                    scrollTo(0, (int) Math.min(2 * footerHeight, Math.max(0, -offset)));
                    footerState = getScrollY() >= footerHeight ? XRefreshViewState.STATE_RELEASE_TO_LOADMORE : XRefreshViewState.STATE_NORMAL;
                    updateFooter();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection == 1 && headerState == XRefreshViewState.STATE_READY) {
                    // Released at or past the threshold: the header stays open and the listener
                    // runs.
                    startRefresh(true);
                } else if (dragDirection == -1 && footerState == XRefreshViewState.STATE_RELEASE_TO_LOADMORE) {
                    startLoadMore();
                } else {
                    // Below the threshold, or no drag started: spring back.
                    smoothScrollTo(0);
                }
                // Cleared so the next gesture must be intercepted again.
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private void smoothScrollTo(int y) {
        // Stops any running animation so the new target wins; the scroll starts from the current
        // offset.
        scroller.forceFinished(true);
        // A 250 ms animation over the remaining distance: from -168 to 0 the change is 168.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Applies the scroller's position each frame and asks for another frame until the
            // animation ends.
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }
}
