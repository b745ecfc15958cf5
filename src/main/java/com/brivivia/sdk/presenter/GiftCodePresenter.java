/*
 * Manages a paged gift list for one gift type and the claiming of a gift code. Claiming calls
 * GiftLoader.loadGiftCode, and the outcome comes back asynchronously on a MyNetBus channel
 * registered in the constructor. On that channel a String payload is toasted and a GiftInfo
 * payload is shown. A requesting flag blocks a second claim until that bus call arrives, and a
 * gift-detail success broadcast reloads the list.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.data.loader.GiftLoader;
import com.brivivia.sdk.data.remote.task.GiftTaskConstants;

import java.util.ArrayList;

public class GiftCodePresenter extends BaseListPresenter<GiftCodePresenter.GiftCodeView, GiftInfo> {

    public final int giftType;
    /**
     * Set when a claim starts and cleared only in onBusCall for the gift-code channel.
     */
    public boolean requesting = false;

    public GiftCodePresenter(GiftCodeView giftCodeView, int giftType) {
        super(giftCodeView);
        this.giftType = giftType;
        MyNetBus.registerUI(this, BUS_GET_GIFT_CODE_MSG_LOAD);
    }

    public void requestGift(String giftId) {
        if (requesting) {
            ToastHelper.show("领取中，请稍等");
            return;
        }
        requesting = true;
        GiftLoader.loadGiftCode(giftId);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        if (TextUtils.equals(SDKActions.GET_DETAIL_GIFTBAG_SUCCESS, intent.getAction())) {
            refresh();
        }
    }

    @Override
    public void onBusCall(String methodName, Object... args) {
        super.onBusCall(methodName, args);
        if (BUS_GET_GIFT_CODE_MSG_LOAD.equals(methodName)) {
            // Cleared before the payload checks, so even an empty or unrecognised answer allows
            // the next claim.
            requesting = false;
            if (args == null || args.length <= 0) {
                return;
            }
            Object payload = args[0];
            if (payload instanceof String) {
                ToastHelper.show((String) payload);
            } else if (payload instanceof GiftInfo) {
                mView.showGift((GiftInfo) payload);
            }
        }
    }

    @Override
    public void setupActions(ArrayList<String> wantActions) {
        super.setupActions(wantActions);
        wantActions.add(SDKActions.GET_DETAIL_GIFTBAG_SUCCESS);
    }

    @Override
    public void requestPage(String bizTag, int action, String cursor) {
        // Passes TYPE_NONE, the stored giftType and a fixed page size of 10 along with the paging
        // arguments.
        GiftLoader.loadGiftList(bizTag, GiftTaskConstants.TYPE_NONE, giftType, action, cursor, 10);
    }

    public interface GiftCodeView extends BaseListPresenter.BaseListView<GiftInfo> {
        void showGift(GiftInfo giftInfo);
    }

    private static final String BUS_GET_GIFT_CODE_MSG_LOAD = "BUS_GET_GIFT_CODE_MSG_LOAD";
}
