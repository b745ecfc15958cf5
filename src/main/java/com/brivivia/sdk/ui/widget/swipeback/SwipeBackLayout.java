/*
 * Makes an activity close when its content is swiped away. The activity's whole content goes
 * inside this FrameLayout, and a ViewDragHelper drags it. dispatchTouchEvent records which enabled
 * edge a touch went down at. DragCallback captures the content only for such a touch, fixes
 * trackingEdge, and clamps movement to that edge's axis. It also updates scrollPercent for the
 * shadows and the SwipeCallback listeners, and on release settles the content back to 0 or fully
 * off screen. The activity finishes once the content reaches the full offset, and computeScroll
 * drives the settle animation frame by frame.
 */
package com.brivivia.sdk.ui.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.brivivia.sdk.common.utils.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content so that dragging it from a screen edge slides it away; past a third
 * of the way, or on a fling, the activity finishes. Attributes (ppx_SwipeBackLayout): edge_size,
 * edge_flag (left, right, bottom, all), shadow_left, shadow_right, shadow_bottom.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Aliases of ViewDragHelper's bit flags, so edges combine with | and are tested with &.
     */
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    /**
     * Share of the content's size past which a released drag closes the activity.
     */
    public static final float SCROLL_THRESHOLD = 0.3f;

    public Activity activity;
    public View contentView;
    public ViewDragHelper dragHelper;
    /**
     * Bit mask of the edges a swipe may start from; only the left edge by default.
     */
    public int edgeFlag = EDGE_LEFT;
    // 边缘触发区域的宽度，单位px
    public int edgeSize;
    // 按下时所在的可拖动边缘，0表示不在边缘
    public int downEdge;
    // 当前拖动的边缘
    public int trackingEdge;
    /**
     * 0 while the content is in place, 1 when it has slid fully out.
     */
    public float scrollPercent;
    public Drawable shadowLeft;
    public Drawable shadowRight;
    public Drawable shadowBottom;
    /**
     * Notified in the order they were added.
     */
    public List<SwipeCallback> callbacks = new ArrayList<>();

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        float density = getResources().getDisplayMetrics().density;
        // Default edge zone of 20dp, rounded to pixels; at density 3 it is 60px.
        edgeSize = (int) (20 * density + 0.5f);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceLookup.Styleable.ppxSwipeBackLayout, defStyle, 0);
            edgeSize = a.getDimensionPixelSize(ResourceLookup.Styleable.ppxSwipeBackLayoutEdgeSize, edgeSize);
            // The attribute's integer is used directly as the mask, so its values must match the
            // EDGE_ bits.
            edgeFlag = a.getInt(ResourceLookup.Styleable.ppxSwipeBackLayoutEdgeFlag, EDGE_LEFT);
            shadowLeft = a.getDrawable(ResourceLookup.Styleable.ppxSwipeBackLayoutShadowLeft);
            shadowRight = a.getDrawable(ResourceLookup.Styleable.ppxSwipeBackLayoutShadowRight);
            shadowBottom = a.getDrawable(ResourceLookup.Styleable.ppxSwipeBackLayoutShadowBottom);
            a.recycle();
        }
        // A fling only counts when faster than 400 dp/s.
        dragHelper.setMinVelocity(400 * density);
    }

    /**
     * Moves the activity's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // The window turns transparent and the content takes over the window's background, so
        // what lies below shows where the content slides away.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // 0 when the theme has no window background; the content then keeps its own.
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child holds the window's content, so moving it wraps everything
        // the activity shows.
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        decor.setBackgroundColor(Color.TRANSPARENT);
        // The child must leave the decor first, because a view that still has a parent cannot be
        // added to another.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        // This layout now stands where the moved child stood, with that child as its only content.
        decor.addView(this);
    }

    public void addSwipeCallback(SwipeCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded on every down, so tryCaptureView always sees the edge of the current
            // gesture and not an older one.
            downEdge = edgeAt(event.getX(), event.getY());
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The enabled edges within edgeSize of the point, or 0.
     */
    public final int edgeAt(float x, float y) {
        int edges = 0;
        // The checks are independent, so a corner can hit several edges: the bottom-left corner
        // gives LEFT|BOTTOM before masking.
        if (x <= edgeSize) {
            edges |= EDGE_LEFT;
        }
        if (x >= getWidth() - edgeSize) {
            edges |= EDGE_RIGHT;
        }
        if (y >= getHeight() - edgeSize) {
            edges |= EDGE_BOTTOM;
        }
        // Edges that are not enabled in edgeFlag are dropped, leaving 0 for a touch outside every
        // enabled zone.
        return edges & edgeFlag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            // ViewDragHelper can lose track of a pointer on multi-touch; the event is not taken.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the later events of the gesture coming here once the helper has
        // captured the drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) moves the content one step toward its target and returns true
        // while it is still moving, so frames are requested until it arrives.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The shadow is drawn beside the dragged edge of the content while it is moved.
        if (child == contentView && scrollPercent > 0 && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            Drawable shadow = null;
            if ((trackingEdge & EDGE_LEFT) != 0 && shadowLeft != null) {
                shadow = shadowLeft;
                // The left shadow sits in a strip as wide as its intrinsic width, just left of the
                // content's left edge.
                shadow.setBounds(child.getLeft() - shadow.getIntrinsicWidth(), child.getTop(), child.getLeft(), child.getBottom());
            } else if ((trackingEdge & EDGE_RIGHT) != 0 && shadowRight != null) {
                shadow = shadowRight;
                shadow.setBounds(child.getRight(), child.getTop(), child.getRight() + shadow.getIntrinsicWidth(), child.getBottom());
            } else if ((trackingEdge & EDGE_BOTTOM) != 0 && shadowBottom != null) {
                shadow = shadowBottom;
                shadow.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + shadow.getIntrinsicHeight());
            }
            if (shadow != null) {
                // The shadow fades as the content leaves: at scrollPercent 0.25 the alpha is 0.75
                // × 255, which is 191.
                shadow.setAlpha((int) ((1 - scrollPercent) * 0xFF));
                shadow.draw(canvas);
            }
        }
        return result;
    }

    public class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only a touch that went down at an enabled edge can drag the content.
            if (child == contentView && downEdge != 0) {
                // When the down point hit several edges, left wins over right and right over
                // bottom.
                if ((downEdge & EDGE_LEFT) != 0) {
                    trackingEdge = EDGE_LEFT;
                } else if ((downEdge & EDGE_RIGHT) != 0) {
                    trackingEdge = EDGE_RIGHT;
                } else {
                    trackingEdge = EDGE_BOTTOM;
                }
                for (SwipeCallback callback : callbacks) {
                    callback.onEdgeTouched(trackingEdge);
                }
                return true;
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal movement as a drag; 0 turns that
            // axis off.
            return (edgeFlag & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? child.getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return (edgeFlag & EDGE_BOTTOM) != 0 ? child.getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if ((trackingEdge & EDGE_LEFT) != 0) {
                // A left-edge swipe moves the content only to the right (left between 0 and
                // width); a right-edge swipe moves it only to the left (between -width and 0).
                return Math.min(child.getWidth(), Math.max(left, 0));
            } else if ((trackingEdge & EDGE_RIGHT) != 0) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if ((trackingEdge & EDGE_BOTTOM) != 0) {
                // A bottom-edge swipe moves the content only upward, with top between -height and
                // 0.
                return Math.min(0, Math.max(top, -child.getHeight()));
            }
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if ((trackingEdge & (EDGE_LEFT | EDGE_RIGHT)) != 0) {
                // Share of the content moved off screen: left 270 on 1080px content gives 0.25.
                scrollPercent = Math.abs((float) left / contentView.getWidth());
            } else {
                scrollPercent = Math.abs((float) top / contentView.getHeight());
            }
            invalidate();
            for (SwipeCallback callback : callbacks) {
                callback.onSwipeScroll(dragHelper.getViewDragState(), scrollPercent);
            }
            // Fully slid out: the activity closes without its exit animation.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            int height = releasedChild.getHeight();
            int left = 0;
            int top = 0;
            if ((trackingEdge & EDGE_LEFT) != 0) {
                // ViewDragHelper reports releases slower than the 400dp/s minimum as 0, so a slow
                // release is decided by distance: 0.35 out closes, 0.25 returns. A fling in the
                // closing direction always closes, and a fling back always returns.
                left = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? width : 0;
            } else if ((trackingEdge & EDGE_RIGHT) != 0) {
                left = xvel < 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? -width : 0;
            } else if ((trackingEdge & EDGE_BOTTOM) != 0) {
                top = yvel < 0 || (yvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? -height : 0;
            }
            // Listeners hear only of releases that will slide the content out.
            if (left != 0 || top != 0) {
                for (SwipeCallback callback : callbacks) {
                    callback.onSwipeTriggered();
                }
            }
            // Settling to the full offset makes onViewPositionChanged reach scrollPercent 1, which
            // finishes the activity; settling to 0 puts the content back.
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }
    }

    /**
     * Progress of a swipe-back gesture.
     */
    public interface SwipeCallback {

        /**
         * The content was released far or fast enough and slides out; the activity will close.
         */
        void onSwipeTriggered();

        /**
         * A drag started at this edge (EDGE_LEFT, EDGE_RIGHT or EDGE_BOTTOM).
         */
        void onEdgeTouched(int edgeFlag);

        /**
         * The content moved; percent is the share of its size slid away.
         */
        void onSwipeScroll(int state, float percent);
    }
}
