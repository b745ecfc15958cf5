package com.brivivia.sdk.common.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.ui.activity.GameWebSideActivity;
import com.brivivia.sdk.ui.activity.SdkOpenServerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkNavigatorTest {

    /**
     * Jump type 2 opens the in-SDK web page with the jump's URL, type 6 the open-server list.
     */
    @Test
    public void jumpTypeOpensItsScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.setCurrentActivity(activity);

        JumpInfo web = new JumpInfo();
        web.setType(2);
        web.setUrl("http://127.0.0.1/page.html");
        SdkNavigator.handleJump(web);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameWebSideActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page.html", started.getStringExtra("web_url"));

        JumpInfo servers = new JumpInfo();
        servers.setType(6);
        SdkNavigator.handleJump(servers);
        assertEquals(SdkOpenServerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
