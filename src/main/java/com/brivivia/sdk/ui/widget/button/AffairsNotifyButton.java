/*
 * Shows one server of one app as a reminder button with three states: opened, reminder already
 * set, or offer to set a reminder. setInfo stores the data, and refreshState sets the text,
 * colour, enabled state and an optional left icon. The reminder state comes from whether a
 * calendar event exists with the title from buildRemindText. A click adds or deletes that calendar
 * event, then sends a state-change broadcast. Each attached button registers a receiver for that
 * broadcast on attach and refreshes when it arrives, and it unregisters on detach.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.ServerInfo;
import com.brivivia.sdk.common.helper.CalendarPermissionHelper;
import com.brivivia.sdk.common.utils.CalendarHelper;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

/**
 * 功能：可预告的预约按钮
 */
public class AffairsNotifyButton extends AlphaButton implements View.OnClickListener {

    /**
     * Icon shown next to the label once a reminder event exists.
     */
    public Drawable setDrawable;

    /**
     * Icon shown while no reminder event exists and the server has not opened.
     */
    public Drawable remindDrawable;

    /**
     * Its open time decides the opened state and the event start, and its name goes into the event
     * title.
     */
    public ServerInfo serverInfo;

    public AppInfo appInfo;

    /**
     * Compared against serverInfo.getOpenTime() on the same scale; the server counts as opened
     * once its open time is at or before this value.
     */
    public long localTime;

    /**
     * Non-null only between attach and detach, while it is registered.
     */
    public BaseBroadcastReceiver stateReceiver;

    /**
     * False by default, so refreshState leaves compound drawables alone unless
     * setShowLeftDrawable(true) was called.
     */
    public boolean showLeftDrawable;

    public Context context;

    public AffairsNotifyButton(Context context) {
        this(context, null);
    }

    public AffairsNotifyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Going through super skips this class's setOnClickListener, which throws, so this view
        // stays its own click handler.
        super.setOnClickListener(this);
        remindDrawable = getResources().getDrawable(ResourceLookup.Drawable.ppxIcNotify);
        setDrawable = getResources().getDrawable(ResourceLookup.Drawable.ppxIcHasNotified);
    }

    /**
     * Does not refresh by itself; refreshState and onClick do nothing until appInfo and serverInfo
     * are both non-null.
     */
    public void setInfo(ServerInfo serverInfo, long localTime, AppInfo appInfo) {
        this.serverInfo = serverInfo;
        this.localTime = localTime;
        this.appInfo = appInfo;
    }

    /**
     * @return 创建一个提醒的标题
     */
    public static String buildRemindText(AppInfo appInfo, ServerInfo serverInfo) {
        // This title is the only key used to find and delete the event, so adding and looking up
        // must build it the same way; e.g. app "X" and server "S1" give 《X》S1在10分钟后开服啦～.
        if (appInfo == null || serverInfo == null) {
            return "";
        }
        StringBuilder title = new StringBuilder();
        title.append("《");
        title.append(appInfo.getAppName());
        title.append("》");
        title.append(serverInfo.getServerName());
        title.append("在10分钟后开服啦～");
        return title.toString();
    }

    public static void notifyStateChanged(AffairsNotifyButton button) {
        button.broadcastStateChange();
    }

    /**
     * 发送状态变化广播
     */
    public final void broadcastStateChange() {
        // The receiver checks only the action, not appId, so every attached button refreshes.
        // appInfo must be non-null here.
        Intent intent = new Intent(SDKActions.AFFAIRS_NOTIFY_STATE_CHANGE);
        intent.putExtra("appId", appInfo.getAppId());
        BroadcastUtil.sendBroadcast(intent);
    }

    public void refreshState() {
        if (appInfo == null || serverInfo == null) {
            return;
        }
        // Equal times count as opened, e.g. open time 1000 with localTime 1000.
        boolean isOpenServer = serverInfo.getOpenTime() <= localTime;
        boolean hasSetRemind = false;
        // The calendar is queried only for servers that have not opened and when permission is
        // held; without permission the label stays 提醒.
        if (!isOpenServer && CalendarPermissionHelper.hasPermissions(CalendarPermissionHelper.CALENDAR_PERMISSIONS)) {
            hasSetRemind = CalendarHelper.hasEventWithTitle(context, buildRemindText(appInfo, serverInfo));
        }
        // Colour and background are applied only when getAppMode() is true: the hint colour for
        // opened or reminded servers, the theme colour otherwise.
        if (SdkCommonUtils.getAppMode()) {
            setTextColor(context.getResources().getColor(
                    isOpenServer || hasSetRemind ? ResourceLookup.Color.ppxTextHint : ResourceLookup.Color.ppxTheme));

            setBackgroundResource(ResourceLookup.Drawable.ppxBgRadius14Bgcolor);
        }
        // Disabled once opened, so the button takes no clicks for a server that has already
        // started.
        setEnabled(!isOpenServer);
        setText(isOpenServer ? "已开服" : (hasSetRemind ? "已设置" : "提醒"));
        if (showLeftDrawable) {
            // 设置左侧图标
            setLeftDrawable(isOpenServer ? null
                    : (hasSetRemind ? setDrawable : remindDrawable));
        }
    }

    /**
     * Null clears the icon at once. Otherwise sizing is posted so getWidth() and the label are
     * read after layout.
     */
    private void setLeftDrawable(final Drawable drawable) {
        if (drawable == null) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                String text = getText().toString();
                Rect bounds = new Rect();
                Paint paint = new Paint();
                paint.setTextSize(getTextSize());
                paint.getTextBounds(text, 0, text.length(), bounds);
                int textWidth = bounds.width();

                // The icon is 2dp taller than the text and keeps its intrinsic aspect ratio; e.g.
                // height 40 with a 48x48 icon gives width 40.
                int height = (int) getTextSize() + DeviceChannelUtils.dpToPx(2.0F);
                int width = (height * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
                // 计算起始位置
                int startX = (getWidth() - textWidth - width) / 2;
                startX -= DeviceChannelUtils.dpToPx(3.0F);
                drawable.setBounds(startX, 0, startX + width, height);
                // Uses the bounds set above as they are, unlike the intrinsic-bounds call used for
                // clearing.
                setCompoundDrawables(drawable, null, null, null);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skips a second registration if the view is attached again while a receiver is still
        // held.
        if (stateReceiver == null) {
            stateReceiver = new BaseBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    if (TextUtils.equals(SDKActions.AFFAIRS_NOTIFY_STATE_CHANGE, intent.getAction())) {
                        refreshState();
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SDKActions.AFFAIRS_NOTIFY_STATE_CHANGE);
            BroadcastUtil.registerReceiver(stateReceiver, intentFilter);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 注销广播
        if (stateReceiver != null) {
            BroadcastUtil.unregisterReceiver(stateReceiver);
            // Cleared so the next attach registers a fresh receiver.
            stateReceiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (appInfo == null || serverInfo == null) {
            return;
        }
        CalendarPermissionHelper.getInstance();
        // Without permission, ask for it and stop. On grant, the broadcast refreshes the buttons,
        // and the user must click again to add the event.
        if (!CalendarPermissionHelper.hasPermissions(CalendarPermissionHelper.CALENDAR_PERMISSIONS)) {
            CalendarPermissionHelper.getInstance().requestPermissions(new CalendarPermissionHelper.PermissionCallback() {
                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        notifyStateChanged(AffairsNotifyButton.this);
                        ToastUtil.show("获取权限成功，请重新操作");
                    } else {
                        ToastUtil.show("未得到相关权限，无法添加日程信息！");
                    }
                }
            });
            // Shown at once when the request starts, before the callback reports a result.
            ToastUtil.show("请先授予APP设置日历行程事件的权限");
            return;
        }
        // Toggles the event: an existing one with this title is deleted, otherwise one is added at
        // the open time with the value 10 passed as its reminder. Either way the broadcast then
        // refreshes the labels.
        try {
            String eventTitle = buildRemindText(appInfo, serverInfo);
            if (CalendarHelper.hasEventWithTitle(context, eventTitle)) {
                CalendarHelper.deleteEventsByTitle(context, eventTitle);
                ToastUtil.show("已取消该开服提醒");
            } else {
                CalendarHelper.addEventWithReminder(context, eventTitle, eventTitle, serverInfo.getOpenTime(), 10);
                ToastUtil.show("已设置提醒，开服前10分钟提醒您。");
            }
            // 通知状态变化
            broadcastStateChange();
        } catch (Exception e) {
            // A calendar failure skips the broadcast, so the labels keep their previous state.
            e.printStackTrace();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Any outside caller gets this exception; the click handling set in the constructor cannot
        // be replaced.
        throw new RuntimeException("已经设置了click事件.");
    }

    /**
     * Takes effect on the next refreshState.
     */
    public void setShowLeftDrawable(boolean showLeftDrawable) {
        this.showLeftDrawable = showLeftDrawable;
    }
}
