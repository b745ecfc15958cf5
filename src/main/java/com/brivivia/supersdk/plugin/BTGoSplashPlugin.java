/*
 * Shows a plain white full-screen layout as the splash, then asks for privacy consent through
 * BTGoSDK. Agreeing continues to the game launch activity; refusing finishes all activities and
 * kills the process.
 */
package com.brivivia.supersdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brivivia.sdk.api.BTGoSDK;
import com.brivivia.sdk.api.OnPrivacyListener;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.connection.AbsSplashPlugin;

public class BTGoSplashPlugin extends AbsSplashPlugin {

    public BTGoSplashPlugin(Context context) {
        super(context);
    }

    @Override
    public void showSplash(final Activity activity) {
        RelativeLayout rl = new RelativeLayout(activity);
        rl.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The empty white RelativeLayout fills the window, so nothing but the dialog is visible
        // during the splash.
        activity.setContentView(rl, params);

        // No stored confirmation is checked here, unlike BTGoSdkPlugin.showPrivacyDialog, so this
        // dialog is requested on every splash.
        BTGoSDK.showPrivacyDialog(activity, new OnPrivacyListener() {

            @Override
            public void onAgree() {
                startGameLaunchActivity(activity);
            }

            @Override
            public void onDisAgree() {
                AbsSdkPlugin.finishAllActivitys();
                AbsSdkPlugin.killProcess();
            }
        });
    }

}
