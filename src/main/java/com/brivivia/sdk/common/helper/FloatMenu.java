/*
 * Shows a draggable menu button in a window attached to an activity, with one shared instance per
 * activity from getInstance. The constructor builds the window parameters, inflates and measures
 * the layout, places it half off the left edge and posts a HideTask; show then adds the container
 * to the window manager. Touching the button brings it fully on screen, dragging moves it
 * vertically only, and a tap opens a SpeedDialog. Each release posts a HideTask that dims and
 * tucks the button after three seconds unless hideToken has changed in the meantime.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brivivia.sdk.ui.dialog.SpeedDialog;

public class FloatMenu {
    public ImageButton menuButton;
    public LinearLayout container;
    public LayoutParams layoutParams;
    public WindowManager windowManager;
    public int touchSlop;
    /**
     * Set when show adds the container; no code in this class resets it, so show adds the view at
     * most once per instance.
     */
    public boolean shown;
    // Incremented on every touch; a pending HideTask only runs if it still matches.
    public int hideToken;
    /**
     * Main-looper handler created in startHideTimer; getInstance clears its queue before replacing
     * the instance, so old HideTasks do not run against a discarded menu.
     */
    public Handler handler;
    public Activity activity;
    public static FloatMenu instance;

    /**
     * Same lookup as findResourceId, which yields 0 when no resource has that name.
     */
    public static int resolveResourceId(String name, String type, Context context) {
        return findResourceId(name, type, context);
    }

    /**
     * The singleton is rebuilt whenever a different activity asks for it.
     */
    public static synchronized FloatMenu getInstance(Activity activity) {
        // Compared by reference, so even a recreated activity of the same class gets a new menu.
        if (instance == null || instance.activity != activity) {
            if (instance != null) {
                instance.handler.removeCallbacksAndMessages(null);
            }
            instance = new FloatMenu(activity);
        }
        return instance;
    }

    /**
     * startHideTimer must run last, because it reads the container size measured in initViews.
     */
    public FloatMenu(Activity ac) {
        activity = ac;
        initWindowParams();
        initViews();
        startHideTimer();
    }

    public final void initViews() {
        // Layout and view ids are resolved by name at runtime, so renaming those resources fails
        // only when this runs.
        container = (LinearLayout) LayoutInflater
                .from(activity)
                .inflate(findResourceId("ppx_layout_float_view", "layout", activity), null);
        menuButton = (ImageButton) container.findViewById(findResourceId("ppx_float_view_menu", "id", activity));
        // Starts dimmed to match the tucked position set in startHideTimer.
        menuButton.setAlpha(0.5F);
        container.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        menuButton.setOnTouchListener(new View.OnTouchListener() {
            public int downRawX;
            public int downRawY;
            public boolean dragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean moved = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Makes any pending HideTask stale, so the button stays visible while
                        // touched.
                        hideToken++;
                        dragging = false;
                        menuButton.setAlpha(1f);
                        downRawX = (int) event.getRawX();
                        downRawY = (int) event.getRawY();

                        // Pulls the button fully onto the left edge and switches to the
                        // full-opacity background drawable.
                        layoutParams.x = 0;
                        // This call is not guarded; it assumes show has already added the
                        // container.
                        windowManager.updateViewLayout(container, layoutParams);
                        menuButton.setBackgroundResource(resolveResourceId("ppx_float_view", "drawable", activity));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moved = Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop;
                        if (moved) {
                            dragging = true;
                            int x = (int) event.getRawX() - menuButton.getMeasuredWidth() / 2;
                            // Only y follows the finger, raised by 75 pixels and clamped at 0; x
                            // stays pinned at 0. For a 120-pixel-high button touched at raw y 500,
                            // y becomes 500 - 60 - 75 = 365.
                            int y = (int) event.getRawY() - menuButton.getMeasuredHeight() / 2 - 75;
                            layoutParams.x = 0;
                            layoutParams.y = y >= 0 ? y : 0;
                            windowManager.updateViewLayout(container, layoutParams);
                        } else {
                            dragging = false;
                        }
                        return dragging;
                    case MotionEvent.ACTION_UP:
                        // A tap opens a new SpeedDialog each time; after a drag only the flag is
                        // reset.
                        if (!dragging) {
                            SpeedDialog dialog = new SpeedDialog(activity);
                            dialog.show();
                        } else {
                            dragging = false;
                        }
                        // Each release posts a hide tagged with the current token.
                        handler.postDelayed(new HideTask(hideToken), 3000L);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Application-type window that does not take focus or block touches outside itself, anchored
     * at the top left and sized to its content.
     */
    public final void initWindowParams() {
        layoutParams = new LayoutParams();
        windowManager = (WindowManager) activity.getSystemService("window");

        layoutParams.type = LayoutParams.TYPE_APPLICATION;
        layoutParams.format = 1;
        layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Ten density-scaled pixels, e.g. 20 at density 2.0.
        touchSlop = (int) (dm.density * 10);

    }

    public void show() {
        if (!shown) {
            shown = true;
            windowManager.addView(container, layoutParams);
        }
    }

    public final void startHideTimer() {
        handler = new Handler(Looper.getMainLooper());
        // Starts half off the left edge and 200 pixels above vertical centre, e.g. a 100 by 100
        // container on a 1920-high screen gives x -50, y 710.
        layoutParams.x = -container.getMeasuredWidth() / 2;
        layoutParams.y = (getScreenSize(activity)[1] - container.getMeasuredHeight()) / 2 - 200;
        // The first hide is posted before show is called; if it runs while the container is not
        // attached, updateViewLayout may throw.
        handler.postDelayed(new HideTask(hideToken), 3000);
    }

    /**
     * Returns width then height in pixels from the application resources' display metrics; the
     * DisplayMetrics created first is replaced, not filled.
     */
    public final int[] getScreenSize(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        metric = context.getApplicationContext().getResources().getDisplayMetrics();
        return new int[]{metric.widthPixels, metric.heightPixels};
    }

    /**
     * Looks the name up in the context's own package.
     */
    public static int findResourceId(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    // Dims the button and tucks it half off the left edge, unless it was touched since posting.
    public class HideTask implements Runnable {
        public int token;

        public HideTask(int i) {
            token = i;
        }

        @Override
        public void run() {
            // A mismatch means the button was touched after this task was posted.
            if (token != hideToken)
                return;
            menuButton.setAlpha(0.5F);
            // Always tucks toward the left, since dragging never moves x away from 0.
            layoutParams.x = -container.getMeasuredWidth() / 2;
            windowManager.updateViewLayout(container, layoutParams);
            menuButton.setBackgroundResource(resolveResourceId("ppx_float_view_50", "drawable", activity));
        }
    }

}
