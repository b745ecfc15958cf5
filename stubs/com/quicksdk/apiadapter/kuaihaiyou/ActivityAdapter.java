package com.quicksdk.apiadapter.kuaihaiyou;

import android.content.Context;

/**
 * Stand-in for QuickSDK's channel adapter (not served by any registry): resolves a resource id by
 * name in the running application (ActivityThread.currentApplication, hidden API). 0 when there is
 * no application or no such resource.
 */
public final class ActivityAdapter {

    public static int getResId(String name, String type) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app == null ? 0 : app.getResources().getIdentifier(name, type, app.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }
}
