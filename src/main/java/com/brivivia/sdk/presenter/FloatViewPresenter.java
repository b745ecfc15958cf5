/*
 * Turns float-view broadcasts into view calls. The show and hide actions set visibility, and a
 * locally defined action asks the view to enter its half-hidden state after 3000 ms. setupActions
 * also subscribes to GET_REBATE, which has no branch here, so that action gets only the base class
 * handling.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

/**
 * 悬浮视图业务处理
 */
public class FloatViewPresenter extends BaseWorkerPresenter<FloatViewPresenter.FloatViewView> {

    public FloatViewPresenter(FloatViewView floatViewView) {
        super(floatViewView);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        // Broadcasts that arrive with no view attached or with an empty action are dropped after
        // the base class has seen them.
        if (mView == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (SDKActions.SHOW_FLOAT_VIEW.equals(action)) {
            // 显示浮点
            mView.setFloatVisible(true);
        } else if (SDKActions.HIDE_FLOAT_VIEW.equals(action)) {
            // 关闭浮点
            mView.setFloatVisible(false);
        } else if (ACTION_FLOAT_VIEW_SET_HALF.equals(action)) {
            // 展示半隐藏中状态
            mView.setHalfStateDelay(3000);
        }
    }

    @Override
    public void setupActions(ArrayList<String> wantActions) {
        super.setupActions(wantActions);
        wantActions.add(SDKActions.SHOW_FLOAT_VIEW);
        wantActions.add(SDKActions.HIDE_FLOAT_VIEW);
        wantActions.add(SDKActions.GET_REBATE);
        wantActions.add(ACTION_FLOAT_VIEW_SET_HALF);
    }

    public interface FloatViewView {
        // 设置悬浮视图显示／隐藏
        void setFloatVisible(boolean isVisible);

        // 延迟设置半隐藏状态
        void setHalfStateDelay(int delayMillis);
    }

    /**
     * A plain string rather than an SDKActions constant, so any sender must use exactly this text
     * to trigger the half state.
     */
    private static final String ACTION_FLOAT_VIEW_SET_HALF = "ACTION_FLOAT_VIEW_SET_HALF";
}
