/*
 * Shows short, custom-styled toasts pinned to the left or right edge of the screen. The
 * constructor picks a panel size in dp (350x640 on cloud devices, 290x440 otherwise) and stores
 * two offset pairs through init: basePosition is {panel width, display height} and altPosition is
 * {panel width, panel height}, both in pixels. The static show picks the side from SdkContext and
 * the pair from the orientation. showWithOffsets or showWithWidth cancels the previous toast, and
 * makeToast/styleToast inflate the layout, size the text to the panel width and set gravity and
 * offsets.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.helper.DeviceHelper;

public class ToastHelper {

    public static ToastHelper instance;
    /**
     * Offset pair {width, height} that getOffsets returns for true; basePosition is the pair
     * returned for false.
     */
    public float altPosition[];
    public float basePosition[];
    /**
     * Application context stored by init. While it is null, every show call does nothing and
     * dpToPx returns the raw dp value.
     */
    public Context context;
    public boolean isLandscape;
    /**
     * The last toast shown, kept so a new message can cancel it and replace it instead of queueing
     * behind it.
     */
    public Toast toast;

    public static enum Alignment {
        LEFT, RIGHT;
    }

    public ToastHelper() {
        int width, height;
        if (DeviceHelper.isRunningOnCloud()) {
            width = 350;
            height = 640;
        } else {
            width = 290;
            height = 440;
        }
        // If the app context is not yet available, init is skipped and context stays null. Because
        // getInstance caches this instance, later calls reuse one that cannot show anything.
        Context context = SdkContext.getAppContext();
        if (context != null) {
            init(context,
                    new float[] { dpToPx(context, width),
                            getDisplaySize(context).y }, new float[] {
                            dpToPx(context, width), dpToPx(context, height) });

        }
    }

    /**
     * Passes screenHeight 0 and useScreen false, so styleToast anchors the toast to the bottom
     * edge instead of centering it vertically.
     */
    public final void showWithWidth(String text, int view, float width,
                               Alignment alignment) {

        if (context != null) {
            if (!TextUtils.isEmpty(text)) {
                if (toast != null)
                    toast.cancel();
                toast = makeToast(context, text, view, width, 0f, false,
                        alignment);
                toast.show();
            }
        }
    }

    public final Point getDisplaySize() {
        if (context == null)
            return null;

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm == null)
            return null;

        Display display = wm.getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        return p;
    }

    public void showRight(String text, boolean usedPortrait) {

        showRightAt(text, Toast.LENGTH_SHORT, usedPortrait);
    }

    public void showRightWidth(String text, boolean usedPortrait) {

        showRightWidthAt(text, Toast.LENGTH_SHORT, usedPortrait);
    }

    public void showRightAt(String text, int view, boolean usedPortrait) {
        showWithOffsets(text, view, getOffsets(usedPortrait), Alignment.RIGHT);
    }

    public void showRightWidthAt(String text, int view, boolean usedPortrait) {

        showWithWidth(text, view, getOffsets(usedPortrait)[0], Alignment.RIGHT);
    }

    public void showLeftWidth(String text, boolean usedPortrait) {

        showLeftWidthAt(text, Toast.LENGTH_SHORT, usedPortrait);
    }

    public final void showWithOffsets(String text, int view, float offsets[],
                                 Alignment alignment) {
        if (context != null) {
            if (!TextUtils.isEmpty(text)) {
                if (toast != null) {
                    toast.cancel();
                }
                toast = makeToast(context, text, view, offsets[0], offsets[1],
                        true, alignment);
                toast.show();
            }
        }
    }

    public void showLeftWidthAt(String text, int view, boolean usedPortrait) {
        showWithWidth(text, view, getOffsets(usedPortrait)[0], Alignment.LEFT);
    }

    public final Toast makeToast(Context context, String text, int view,
                            float width, float screenHeight, boolean useScreen, Alignment alignment) {

        // The toast is created with empty text because styleToast replaces its view with the
        // custom layout that carries the message.
        return styleToast(
                Toast.makeText(context, "", view), text,
                width, screenHeight, useScreen, alignment);
    }

    public final Toast styleToast(Toast toast, String text, float width,
                             float screenHeight, boolean useScreen, Alignment alignment) {
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflate.inflate(ResourceLookup.Layout.ppxViewCustomToastLayout, null);
        LinearLayout ll = (LinearLayout) v.findViewById(ResourceLookup.Id.ppxToastRoot);
        TextView tv = (TextView) v.findViewById(ResourceLookup.Id.ppxToastText);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dpToPx(4));
        drawable.setColor(Color.parseColor("#626262"));

        ll.setBackground(drawable);

        int padding = dpToPx(11);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

        // Sizing and positioning happen only with an alignment and a positive width; otherwise the
        // toast keeps the system's default gravity.
        if (alignment != null && width > 0f) {

            String longestText = longestLine(tv.getText().toString());

            // The estimated width is the longest line's measured text plus the horizontal padding
            // of both the text view and the root view. At density 2 the text padding is 22 px per
            // side, so 200 px of text measures 244.
            float toastWidth = tv.getPaint().measureText(longestText)
                    + tv.getPaddingLeft() + tv.getPaddingRight()
                    + v.getPaddingLeft() + v.getPaddingRight();
            int xPos = 0;
            // When the toast is too wide for the panel, the text view is fixed to the panel width
            // minus the root padding and a 6% screen margin on each side, which forces wrapping;
            // xPos stays 0. A 1080 px wide screen gives a margin of 129 px.
            if (toastWidth > width) {
                toast.setMargin(0.06f, 0);
                // force the text to wrap
                float screenWidth = DeviceChannelUtils.getScreenSizePixels()[0];
                int margin = (int) (screenWidth * 0.06f * 2f);

                int newWidth = (int) width - (v.getPaddingLeft() + v
                        .getPaddingRight()) - margin;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        newWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(params);
            } else {
                // When it fits, the text view is sized to the measured width and the toast is
                // shifted by half the spare space. For example, width 580 and toastWidth 244 give
                // xPos 168, which centers it within the panel measured from the chosen edge.
                toast.setMargin(0f, 0f);
                // calculate position
                int newWidth = (int) toastWidth
                        - (v.getPaddingLeft() + v.getPaddingRight());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        newWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(params);
                xPos = (int) ((width - toastWidth) / 2);

            }
            // yPos is half of the display height minus screenHeight: 1920 and 880 give 520, and
            // the basePosition pair, whose height equals the display, gives 0. Without a display
            // size, the toast's current y offset is kept.
            if (useScreen && screenHeight > 0) {
                Point p = getDisplaySize();

                int yPos = p != null ? (int) (p.y - screenHeight) / 2
                        : toast.getYOffset();

                toast.setGravity((alignment == Alignment.LEFT ? Gravity.START
                        : Gravity.END)
                        | Gravity.CENTER_VERTICAL, xPos, yPos);
            } else {
                int yPos = toast.getYOffset();
                toast.setGravity((alignment == Alignment.LEFT ? Gravity.START
                        : Gravity.END)
                        | Gravity.BOTTOM, xPos, yPos);
            }

        }

        toast.setView(v);
        return toast;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, so 11 dp at density 2.625 gives
     * 29. This version uses the stored context; the overload below takes one as an argument.
     */
    public final int dpToPx(float dpValue) {
        if (context == null)
            return (int) dpValue;

        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public final int dpToPx(Context context, float dpValue) {
        if (context == null)
            return (int) dpValue;

        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    public final Point getDisplaySize(Context context) {
        if (context == null)
            return null;

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm == null)
            return null;

        Display display = wm.getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        return p;
    }

    public final float[] getOffsets(boolean usedPortrait) {
        // A missing pair becomes {0, 0}, and because that width is not positive, styleToast then
        // skips sizing and positioning.
        float offsets[] = usedPortrait ? altPosition : basePosition;
        if (offsets == null)
            offsets = new float[] { 0f, 0f };
        return offsets;
    }

    /**
     * Splits on newlines and returns the first longest line; a tie keeps the earlier line because
     * only a strictly longer one replaces it.
     */
    public final String longestLine(String text) {
        String[] split = text.split("\n");
        int index = 0;
        int value = split[0].length();
        for (int i = 1; i < split.length; i++) {
            if (split[i].length() > value) {
                index = i;
                value = split[index].length();
            }
        }
        return split[index];
    }

    /**
     * Lazily creates the single instance under a class lock and checks again inside the lock, so
     * two racing callers create only one.
     */
    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }

    // 新的初始化参数
    public final void init(Context context, float[] orientation1Pos,
                      float[] orientation2Pos) {
        // A null context leaves the previous context in place, but both offset pairs are still
        // replaced.
        if (context != null)
            this.context = context.getApplicationContext();
        basePosition = orientation1Pos;
        altPosition = orientation2Pos;
        isLandscape = SdkContext.getOrientation() == 1;
    }

    public void showLeft(String text, boolean usedPortrait) {
        showLeftAt(text, Toast.LENGTH_SHORT, usedPortrait);
    }

    public void showLeftAt(String text, int view, boolean usedPortrait) {
        showWithOffsets(text, view, getOffsets(usedPortrait), Alignment.LEFT);
    }

    public static void show(String text) {
        // The flag passed on is the negation of isPortrait, so in landscape getOffsets receives
        // true and returns altPosition.
        if (SdkContext.isLeftGravity())
            getInstance().showLeft(text, !SdkContext.isPortrait());
        else
            getInstance().showRight(text, !SdkContext.isPortrait());
    }
}
