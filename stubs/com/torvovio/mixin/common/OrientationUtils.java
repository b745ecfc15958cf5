package com.torvovio.mixin.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

/**
 * Stand-in for the torvovio pay SDK's orientation check (the SDK's missing part). Android 8.0
 * throws on a translucent or floating activity that asks for a fixed orientation.
 */
public final class OrientationUtils {

    public static boolean shouldFixOrientation(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean translucent = a.getBoolean(0, false) || a.getBoolean(1, false);
        a.recycle();
        if (!translucent) {
            return false;
        }
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            return info.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            return false;
        }
    }
}
