package com.torvovio.mixin.web;

import com.torvovio.core.activity.WeChatH5Activity;

import java.util.TimerTask;

/**
 * Stand-in for the torvovio pay SDK's page timeout (the SDK's missing part): when the page has not
 * handed off to WeChat in time, message 1 to the activity's handler shows the page.
 */
public class TimeoutTask extends TimerTask {
    private final WeChatH5Activity activity;

    public TimeoutTask(WeChatH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.jumpingToWeChat) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
