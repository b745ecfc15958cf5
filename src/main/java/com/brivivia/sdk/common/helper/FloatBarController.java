/*
 * Shows a draggable floating label in the host activity's window manager. The constructor builds
 * the window parameters, measures the label and creates the float presenter, and show adds the
 * label for logged-in users and starts a red-point request. onTouch snaps the label to the nearer
 * side and drags it once movement passes a density-scaled slop. A tap clears any red label and
 * opens a popup dialog. Each release posts a DelayedShowTask that dims and tucks the label three
 * seconds later unless touchId has changed. The showing flag and host activity are static, so all
 * instances share them.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.brivivia.sdk.common.core.SdkCallbacks;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.RedPointInfo;
import com.brivivia.sdk.common.statistic.StatisReporter;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.FloatViewPresenter;
import com.brivivia.sdk.presenter.RedPointPresenter;
import com.brivivia.sdk.ui.widget.FloatBarLabelView;

import java.util.List;

public class FloatBarController implements
        RedPointPresenter.RedPointView, View.OnTouchListener, FloatViewPresenter.FloatViewView {
    /**
     * Static and shared by every controller; show, setVisible and release change it, and
     * updateLayout only calls the window manager while it is true.
     */
    public static boolean isShowing;
    /**
     * Also static; isActivityCurrent compares against it, and release sets it to null.
     */
    public static Activity hostActivity;
    public WindowManager windowManager;
    public LayoutParams layoutParams;
    public FloatBarLabelView floatBarLabel;
    public FloatViewPresenter presenter;
    public RedPointPresenter countdownPresenter;
    /**
     * Starts true and each DelayedShowTask run sets it true, so the first release on a tucked
     * label only snaps it back to an edge instead of opening the popup; every release clears it.
     */
    public boolean suppressed;
    /**
     * Index 0 bounds horizontal positions and index 1 vertical ones, in pixels; it is read once in
     * initPresenters and used for edge snapping and drag clamping.
     */
    public int[] screenSize;
    /**
     * Only ACTION_MOVE updates lastX and lastY, so ACTION_UP picks the side from where the last
     * drag ended rather than from layoutParams.x.
     */
    public int lastX;
    public int lastY;
    public int downRawX;
    public int downRawY;
    /**
     * Ten density-scaled pixels, e.g. 30 at density 3.0; movement beyond it on either axis from
     * the down point counts as a drag.
     */
    public int touchSlop;
    // Incremented on every touch; a pending DelayedShowTask only runs if it still matches.
    public int touchId;
    public boolean dragging;
    /**
     * The red point whose description is on the label now; a tap passes it to RedPointHelper and
     * clears it.
     */
    public RedPointInfo currentInfo;

    /**
     * Order matters: the window params and the label both need hostActivity, and the label must be
     * measured before any positioning uses its size.
     */
    public FloatBarController(Activity host) {
        dragging = false;
        suppressed = true;
        currentInfo = null;
        hostActivity = host;
        touchId = 0;
        initWindowParams();
        initLabel();
        initPresenters();
    }

    public static boolean isShowing() {
        return isShowing;
    }

    /**
     * Builds wrap-content layout params for the label and derives touchSlop from the display
     * density.
     */
    public final void initWindowParams() {
        windowManager = (WindowManager) hostActivity.getSystemService("window");
        layoutParams = new LayoutParams();
        layoutParams.type = 2;
        layoutParams.format = 1;
        layoutParams.flags = 262696;
        layoutParams.gravity = 8388659;
        layoutParams.width = -2;
        layoutParams.height = -2;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        touchSlop = (int) (dm.density * 10);
    }

    /**
     * Removes the label only if it was added, so a second call does not remove an unattached view;
     * the red point presenter exists only after show, hence the null check.
     */
    public void release() {
        if (isShowing) {
            isShowing = false;
            windowManager.removeView(floatBarLabel);
        }
        hostActivity = null;
        presenter.onDestroy();
        if (countdownPresenter != null) {
            countdownPresenter.onDestroy();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isActionMove = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touchId makes any DelayedShowTask already posted stale, so the label stays
                // bright and in place while touched.
                touchId++;
                dragging = false;
                floatBarLabel.setAlpha(1f);
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                // Snaps to the nearer side, which also pulls a tucked label fully on screen: with
                // width 1080 and the label at x 600, x becomes 1080 minus the label width; at 540
                // or less it becomes 0.
                if (layoutParams.x <= screenSize[0] / 2) {
                    layoutParams.x = 0;
                } else {
                    layoutParams.x = screenSize[0] - floatBarLabel.getMeasuredWidth();
                }
                updateLayout(floatBarLabel, layoutParams);
                break;
            case MotionEvent.ACTION_MOVE:
                isActionMove = Math.abs(event.getRawX() - downRawX) > touchSlop
                        || Math.abs(event.getRawY() - downRawY) > touchSlop;
                if (isActionMove) {
                    dragging = true;
                    // Centres the label under the finger, then clamps x to the screen width and y
                    // between the status bar height and the screen height, so no part leaves the
                    // screen.
                    int x = (int) event.getRawX() - floatBarLabel.getMeasuredWidth() / 2;
                    int y = (int) event.getRawY() - floatBarLabel.getMeasuredHeight() / 2;
                    x = Math.min(Math.max(x, 0), screenSize[0] - floatBarLabel.getMeasuredWidth());
                    y = Math.min(Math.max(y, SdkCommonUtils.getStatusBarHeight(hostActivity)), screenSize[1] - floatBarLabel.getMeasuredHeight());
                    layoutParams.x = x;
                    lastX = x;
                    layoutParams.y = y;
                    lastY = y;
                    updateLayout(floatBarLabel, layoutParams);
                } else {
                    dragging = false;
                }
                // Returns true only while dragging, so the move event is consumed just then.
                return dragging;
            case MotionEvent.ACTION_UP:
                // A tap counts only when no drag happened and the label was not tucked away when
                // touched.
                if (!dragging && !suppressed) {
                    if (floatBarLabel.isRedLabelShown()) {
                        // With the red label on the right, the label shifts so its padding hangs
                        // off the right edge, e.g. width 200, padding 40 and screen 1080 give x
                        // 920.
                        if (lastX > screenSize[0] / 2) {
                            int w = floatBarLabel.getMeasuredWidth() - floatBarLabel.getPaddingValue();
                            layoutParams.x = screenSize[0] - w;
                            updateLayout(floatBarLabel, layoutParams);
                        }
                        // Passes the shown red point to RedPointHelper before forgetting it and
                        // hiding the red label.
                        RedPointHelper.saveRedPoint(currentInfo);
                        currentInfo = null;
                        floatBarLabel.hideRedLabel();
                    }
                    // Reports the tap, then opens the popup dialog on the host activity.
                    StatisReporter.reportAction(11);
                    SdkNavigator.showPopupDialog(hostActivity);
                    EventTracker.trackFloatBoxClick();
                } else {
                    dragging = false;
                    // After a drag or a suppressed tap, snaps to the nearer edge and places the
                    // red label on the side facing the screen centre.
                    if (lastX <= screenSize[0] / 2) {
                        floatBarLabel.setRedLabelGravity(Gravity.END);
                        layoutParams.x = 0;
                    } else {
                        floatBarLabel.setRedLabelGravity(Gravity.START);
                        layoutParams.x = screenSize[0] - floatBarLabel.getMeasuredWidth();
                    }
                    updateLayout(floatBarLabel, layoutParams);
                }
                // Re-arms tap handling; the task posted next carries the current touchId and sets
                // suppressed again after three seconds unless another touch arrives first.
                suppressed = false;
                SdkCallbacks.postOnMainDelayed(new DelayedShowTask(touchId), 3000L);
                break;
        }
        return false;
    }

    /**
     * Portrait puts the label at the left edge one label-height down; landscape tucks it half off
     * the left edge at vertical centre, e.g. a 100 by 100 label on a 1080-high screen gives x -50,
     * y 490.
     */
    public void show() {
        if (!UserSession.isLoggedIn())
            return;
        if (!isShowing) {
            isShowing = true;
            floatBarLabel.setAlpha(1f);
            if (SdkContext.isPortrait()) {
                layoutParams.x = 0;
                layoutParams.y = floatBarLabel.getMeasuredHeight();
            } else {
                layoutParams.x = -floatBarLabel.getMeasuredWidth() / 2;
                layoutParams.y = (screenSize[1] - floatBarLabel.getMeasuredHeight()) / 2;
            }
            windowManager.addView(floatBarLabel, layoutParams);
            // A fresh RedPointPresenter is created on each show; its results come back through
            // showRedPoints or clearRedPoints.
            countdownPresenter = new RedPointPresenter(this);
            countdownPresenter.requestRedPoints();
        }
    }

    public final void initPresenters() {
        // Screen size is read only here, so the bounds used by onTouch stay those from
        // construction.
        screenSize = DeviceChannelUtils.getScreenSizePixels();
        presenter = new FloatViewPresenter(this);
    }

    public final void initLabel() {
        floatBarLabel = new FloatBarLabelView(hostActivity);
        // Measured once with unspecified specs, so the measured width and height can be used for
        // positioning before the view is attached.
        floatBarLabel.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        floatBarLabel.setOnTouchListener(this);
    }

    @Override
    public void setFloatVisible(boolean show) {
        setVisible(show);
    }

    @Override
    public void setHalfStateDelay(int delay) {
        touchId++;
        SdkCallbacks.postOnMainDelayed(new DelayedShowTask(touchId), delay);
    }

    /**
     * Skips the update while the label is not attached and logs window manager failures instead of
     * throwing.
     */
    public final void updateLayout(View view, LayoutParams params) {
        try {
            if (isShowing)
                windowManager.updateViewLayout(view, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showRedPoints(List<RedPointInfo> list) {
        if (list == null || list.size() <= 0)
            return;
        RedPointInfo info = RedPointHelper.findRedPoint(list);
        if (info == null) {
            floatBarLabel.hideRedLabel();
        } else {
            String tip = info.getStateDesc();
            if (!TextUtils.isEmpty(tip)) {
                currentInfo = info;
                floatBarLabel.showRedLabel(tip, Gravity.END);
            } else {
                floatBarLabel.hideRedLabel();
            }
        }
    }

    @Override
    public void clearRedPoints() {
        release();
    }

    // Dims the bar and tucks it half off the nearest screen edge, unless it was touched since posting.
    public class DelayedShowTask implements Runnable {
        public final int token;

        public DelayedShowTask(int token) {
            this.token = token;
        }

        @Override
        public void run() {
            // A mismatch means a touch or another delay request came after this task was posted.
            if (token != touchId)
                return;
            // Makes the next release only bring the label back from the edge.
            suppressed = true;
            floatBarLabel.setAlpha(0.5f);
            // Tucks half off the nearer side: a 100-pixel label on a 1080 screen goes to x -50 or
            // x 1030.
            if (layoutParams.x <= screenSize[0] / 2) {
                layoutParams.x = -floatBarLabel.getMeasuredWidth() / 2;
            } else {
                layoutParams.x = screenSize[0] - floatBarLabel.getMeasuredWidth() / 2;
            }
            updateLayout(floatBarLabel, layoutParams);
        }
    }

    /**
     * True only for the exact instance stored by the latest constructor, and never after release.
     */
    public static boolean isActivityCurrent(Activity activity) {
        return hostActivity != null && hostActivity == activity;
    }

    /**
     * Reloads the image on every show request, but adds or removes the view only when the state
     * changes, so addView is not repeated for an attached label.
     */
    public void setVisible(boolean show) {
        if (show)
            floatBarLabel.loadFloatBarImage();
        if (isShowing == show)
            return;
        isShowing = show;
        if (show) {
            windowManager.addView(floatBarLabel, layoutParams);
        } else {
            windowManager.removeView(floatBarLabel);
        }
    }
}
