/*
 * All geometry flows from one fraction between 0 and 1. applyFraction clamps it and derives the
 * drawer's translation, the visibility of the drawer and the mask, and the mask's alpha; layout,
 * animation and drags all go through it. onInterceptTouchEvent decides whether to take a gesture
 * from the children, and onTouchEvent turns finger travel over the drawer width into the fraction,
 * then animates on release to the nearer end. startTracking records each press and uses the
 * current fraction to decide whether that press may drag. Width and side are applied in onMeasure,
 * so the setters that change them request a layout.
 */
package com.dratetix.driver.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A side drawer over the layout's own children. The drawer (setContentLayout) slides in from the
 * gravity side when open() is called or when dragged in from that screen edge; it covers the
 * width less the empty size, and a dimming mask covers the rest. When open, a tap on the mask
 * closes it, and a drag starting within touchSizeOfOpened of the gravity side moves it.
 */
public class GenericDrawerLayout extends FrameLayout {
    /**
     * Width of the edge strip that starts an opening drag while the drawer is closed; 20 dp is 60
     * px at density 3.0.
     */
    private static final int EDGE_DP = 20;
    /**
     * The mask's alpha when fully shown.
     */
    private static final float MASK_ALPHA = 0.6f;

    private final View mask;
    private final FrameLayout drawer;
    /**
     * A move must travel beyond this, and more sideways than vertically, to count as a drag.
     */
    private final int touchSlop;
    private final int edgeSize;
    private int gravity = Gravity.LEFT;
    private int drawerEmptySize;
    /**
     * The default MAX_VALUE lets a drag anywhere on the open drawer or the mask move the drawer.
     */
    private int touchSizeOfOpened = Integer.MAX_VALUE;
    /**
     * Default false: the mask is at full alpha as soon as any part of the drawer shows.
     */
    private boolean opaqueWhenTranslating;
    // 0 closed .. 1 fully open
    private float fraction;
    /**
     * The running open or close animation; cancelled when a new one starts or a drag takes hold of
     * the drawer.
     */
    private ValueAnimator animator;

    /**
     * Press position and fraction at ACTION_DOWN; drags are measured from these.
     */
    private float downX, downY, downFraction;
    /**
     * True when the press landed in a zone that may move the drawer.
     */
    private boolean tracking;
    /**
     * Set once a tracked press passes the slop sideways; it stays set until release.
     */
    private boolean dragging;

    public GenericDrawerLayout(Context context) {
        this(context, null);
    }

    public GenericDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // dp to px, rounded.
        edgeSize = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        mask = new View(context);
        mask.setBackgroundColor(Color.BLACK);
        addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        drawer = new FrameLayout(context);
        // Clickable so that taps on empty parts of the drawer are consumed and do not reach the
        // views beneath.
        drawer.setClickable(true);
        addView(drawer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts closed: the drawer is invisible and the mask is gone.
        applyFraction(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML were added after the mask and the drawer: keep those two on top.
        bringChildToFront(mask);
        // Drawer last, so it is drawn above the mask.
        bringChildToFront(drawer);
    }

    public void setContentLayout(View view) {
        // Holds a single content view, so a second call replaces the first.
        drawer.removeAllViews();
        drawer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Gravity.LEFT or Gravity.RIGHT.
     */
    public void setDrawerGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    /**
     * Width (px) left uncovered beside the open drawer.
     */
    public void setDrawerEmptySize(int drawerEmptySize) {
        this.drawerEmptySize = drawerEmptySize;
        requestLayout();
    }

    /**
     * Distance (px) from the gravity side within which a drag may close the open drawer.
     */
    public void setTouchSizeOfOpened(int touchSizeOfOpened) {
        this.touchSizeOfOpened = touchSizeOfOpened;
    }

    /**
     * true: the mask darkens gradually as the drawer moves; false: it is fully dark while the
     * drawer shows at all.
     */
    public void setOpaqueWhenTranslating(boolean opaqueWhenTranslating) {
        this.opaqueWhenTranslating = opaqueWhenTranslating;
        // Reapplied now so the mask alpha changes without waiting for the next move.
        applyFraction(fraction);
    }

    public void open() {
        animateTo(1);
    }

    public void close() {
        animateTo(0);
    }

    public boolean isOpened() {
        // True only at exactly 1; it is false during an opening animation or a partial drag.
        return fraction == 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
        // The drawer width is the layout width less the empty strip, never negative; for example,
        // 1080 px with an empty size of 200 gives 880. The super.onMeasure that follows sees these
        // params.
        lp.width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - drawerEmptySize);
        // Any gravity other than RIGHT is treated as LEFT.
        lp.gravity = (gravity == Gravity.RIGHT ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplied after layout because the translation depends on the drawer's width, which is
        // zero until the first layout.
        applyFraction(fraction);
    }

    private void applyFraction(float f) {
        // Clamped so that drags past either end stop at fully closed or fully open.
        fraction = Math.max(0, Math.min(1, f));
        // Pixels of the drawer still off screen; for example, an 880 px drawer at 0.25 open hides
        // 660.
        float hidden = (1 - fraction) * drawer.getWidth();
        // Hides the drawer toward its gravity side: negative x for a left drawer, positive for a
        // right one.
        drawer.setTranslationX(gravity == Gravity.RIGHT ? hidden : -hidden);
        // INVISIBLE keeps the drawer measured and laid out, so its width is known before it first
        // opens.
        drawer.setVisibility(fraction > 0 ? VISIBLE : INVISIBLE);
        // GONE when closed, so the mask neither draws nor takes touches.
        mask.setVisibility(fraction > 0 ? VISIBLE : GONE);
        // For example, with gradual dimming a half-open drawer gives alpha 0.3; otherwise the
        // alpha is 0.6.
        mask.setAlpha(opaqueWhenTranslating ? fraction * MASK_ALPHA : MASK_ALPHA);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current fraction, so an interrupted animation or a released drag carries
        // on from where it is.
        animator = ValueAnimator.ofFloat(fraction, target);
        // Duration scales with the distance left: a full open takes 251 ms and 0.8 to 1 about 51
        // ms; the extra 1 ms keeps it above zero when the drawer is already at the target.
        animator.setDuration((long) (250 * Math.abs(target - fraction)) + 1);
        animator.addUpdateListener(a -> applyFraction((float) a.getAnimatedValue()));
        animator.start();
    }

    /**
     * Distance of x from the gravity side of this view.
     */
    private float fromGravitySide(float x) {
        // For a right drawer the distance is measured from the right edge, so the rest of the code
        // treats both sides alike.
        return gravity == Gravity.RIGHT ? getWidth() - x : x;
    }

    private boolean onDrawer(float x) {
        // True when x lies over the visible part of the drawer, whose width from the side is the
        // drawer width times the fraction.
        return fromGravitySide(x) <= drawer.getWidth() * fraction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The press is recorded here as well as in onTouchEvent, because a press a child
                // takes never reaches onTouchEvent.
                startTracking(ev);
                // Edge drag on a closed drawer, or any touch on the mask of an open one.
                return fraction == 0 ? tracking : !onDrawer(ev.getX());
            // Returning true here sends the child a cancel and routes the rest of the gesture to
            // onTouchEvent.
            case MotionEvent.ACTION_MOVE:
                // A horizontal drag on the open drawer's content moves the drawer.
                return tracking && isHorizontalDrag(ev);
            default:
                // Releases and other actions are never taken from the children.
                return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the press, or when an edge or mask press was
                // intercepted.
                startTracking(ev);
                // While the drawer shows, nothing beneath gets the touch.
                return tracking || fraction > 0;
            case MotionEvent.ACTION_MOVE:
                // Once a drag has started, the slop test is skipped for the rest of the gesture.
                if (tracking && (dragging || isHorizontalDrag(ev))) {
                    dragging = true;
                    float dx = ev.getX() - downX;
                    // Avoids dividing by zero before the drawer has a width.
                    float width = Math.max(1, drawer.getWidth());
                    // Finger travel over the drawer width, reversed for a right drawer; for
                    // example, dragging 440 px from closed on an 880 px drawer gives 0.5.
                    applyFraction(downFraction + (gravity == Gravity.RIGHT ? -dx : dx) / width);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A drawer released past halfway opens fully, otherwise it closes: 0.6 opens
                    // and exactly 0.5 closes.
                    animateTo(fraction > 0.5f ? 1 : 0);
                } else if (fraction > 0 && !onDrawer(ev.getX())) {
                    // A tap on the mask closes the drawer; a tap on the drawer itself does nothing
                    // here.
                    close();
                }
                // Reset so that a stray move without a new press cannot drag.
                tracking = false;
                dragging = false;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed so the gesture stays with
                // this view.
                return true;
        }
    }

    private void startTracking(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        // The fraction at the press, so a drag of an open drawer starts from 1.
        downFraction = fraction;
        dragging = false;
        float fromSide = fromGravitySide(ev.getX());
        // While closed, only the edge strip starts tracking (for example, within 60 px of the
        // side); once any part shows, a press within touchSizeOfOpened of the side tracks.
        tracking = fraction == 0 ? fromSide <= edgeSize : fromSide <= touchSizeOfOpened;
        // A press that can drag stops the animation so the finger takes over from the current
        // position; a press that cannot drag leaves it running.
        if (tracking && animator != null) {
            animator.cancel();
        }
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Moves that lean vertical are left to the children; for example, dx 30 with dy 40 is not
        // a drag even past the slop.
        return dx > touchSlop && dx > dy;
    }
}
