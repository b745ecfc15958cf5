// Stand-in for the plug-in host (the "super SDK" in the game): the base class of a splash plug-in.
// Written from what BTGoSplashPlugin calls; it is not the host's code.
package com.brivivia.supersdk.connection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The host shows the splash plug-in in its launch activity; the plug-in starts the game's own
 * launch activity once the player may play.
 */
public abstract class AbsSplashPlugin {

    private static Class<? extends Activity> sGameLaunchActivity;

    protected Context mContext;

    public AbsSplashPlugin(Context context) {
        mContext = context;
    }

    /**
     * The game's launch activity, which the host reads from its configuration.
     */
    public static void setGameLaunchActivity(Class<? extends Activity> activityClass) {
        sGameLaunchActivity = activityClass;
    }

    public abstract void showSplash(Activity activity);

    /**
     * Starts the game's launch activity in place of the splash.
     */
    public void startGameLaunchActivity(Activity activity) {
        AbsSdkPlugin.postHostEvent("gameLaunched", sGameLaunchActivity.getSimpleName());
        activity.startActivity(new Intent(activity, sGameLaunchActivity));
        activity.finish();
    }
}
