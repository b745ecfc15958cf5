/*
 * Registers, removes and sends broadcasts through the application context from FwManager, either
 * within the process through LocalBroadcastManager or system-wide through the Context. The
 * register and unregister methods print any Throwable instead of throwing it, while the send and
 * sticky methods let exceptions reach the caller. The Multi pair attaches one receiver to both
 * channels, so it hears matching intents from either, and should be undone with
 * unregisterMultiReceiver.
 */
package com.brivivia.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivivia.framework.FwManager;

public class BroadcastUtil {
    /**
     * 注册系统接收器
     *
     * @param receiver
     * @param action
     */
    public static void registerSysReceiver(BroadcastReceiver receiver, IntentFilter action) {
        try {
            // Any Throwable is printed, not rethrown, so the caller cannot tell whether
            // registration took effect.
            FwManager.getContext().registerReceiver(receiver, action);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除系统广播
     *
     * @param receiver
     */
    public static void unregisterSysReceiver(BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver the Context does not hold throws IllegalArgumentException;
            // catching it lets unregisterMultiReceiver call this even when only the local side was
            // registered.
            FwManager.getContext().unregisterReceiver(receiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册接收器
     *
     * @param receiver
     * @param action
     */
    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter action) {
        try {
            LocalBroadcastManager.getInstance(FwManager.getContext()).registerReceiver(receiver, action);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除广播
     *
     * @param receiver
     */
    public static void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            LocalBroadcastManager.getInstance(FwManager.getContext()).unregisterReceiver(receiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册多功能接收器
     *
     * @param receiver
     * @param action
     */
    public static void registerMultiReceiver(BroadcastReceiver receiver, IntentFilter action) {
        registerReceiver(receiver, action);
        // Each helper catches its own failure, so a failing system registration leaves the local
        // one in place.
        registerSysReceiver(receiver, action);
    }

    /**
     * 移除多功能接收器
     *
     * @param receiver
     */
    public static void unregisterMultiReceiver(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
        unregisterSysReceiver(receiver);
    }

    /**
     * 发送广播
     *
     * @param intent
     */
    public static void sendBroadcast(Intent intent) {
        // Reaches only receivers registered with LocalBroadcastManager, such as those added by
        // registerReceiver or registerMultiReceiver; unlike the register methods, exceptions are
        // not caught.
        LocalBroadcastManager.getInstance(FwManager.getContext()).sendBroadcast(intent);
    }

    /**
     * 发送系统广播
     *
     * @param intent
     */
    public static void sendSysBroadcast(Intent intent) {
        FwManager.getContext().sendBroadcast(intent);
    }

    /**
     * 发送粘性广播
     *
     * @param intent
     */
    @Deprecated
    public static void sendStickyBroadcast(Intent intent) {
        FwManager.getContext().sendStickyBroadcast(intent);
    }

    /**
     * 移除粘性广播
     *
     * @param intent
     */
    @Deprecated
    public static void removeStickyBroadcast(Intent intent) {
        FwManager.getContext().removeStickyBroadcast(intent);
    }
}
