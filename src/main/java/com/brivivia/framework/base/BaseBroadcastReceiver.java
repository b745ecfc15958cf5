/*
 * Logs the action of each broadcast under the concrete subclass's simple name. A null intent logs
 * null rather than throwing.
 */
package com.brivivia.framework.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivivia.framework.debug.LogUtil;

/**
 * BroadcastReceiver base of the SDK's receivers: logs each broadcast it gets; subclasses call
 * super.onReceive and then handle the action.
 */
public class BaseBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(getClass().getSimpleName(), "onReceive " + (intent == null ? null : intent.getAction()));
    }
}
