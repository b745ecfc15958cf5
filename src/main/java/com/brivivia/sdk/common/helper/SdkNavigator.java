/*
 * Routes JumpInfo requests and direct calls to the SDK's own screens. handleJump checks openBox
 * first, then switches on the numeric type to open a page, show a dialog, reach a contact channel
 * or copy text. Unknown types and openBox == 1 go to delegateJump, which hands them to
 * ExternalAppJumper. Every opener resolves its host through getActivity, preferring
 * ActivityHolder's current activity over SdkContext's, and returns quietly when neither exists.
 * Several openers pick between two activity classes using SdkCommonUtils.getAppMode(), and the
 * charge and VIP openers return early when UserSession reports recharge blocked for a minor.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.RebateRecordInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.ui.activity.ApplyRebateActivity;
import com.brivivia.sdk.ui.activity.BindPhoneActivity;
import com.brivivia.sdk.ui.activity.ChargeHistorySideActivity;
import com.brivivia.sdk.ui.activity.ChargeSideActivity;
import com.brivivia.sdk.ui.activity.ChargeTicketSideActivity;
import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;
import com.brivivia.sdk.ui.activity.GameWebSideActivity;
import com.brivivia.sdk.ui.activity.IdentityCollectNewActivity;
import com.brivivia.sdk.ui.activity.ModuleGuideActivity;
import com.brivivia.sdk.ui.activity.PersonalMsgActivity;
import com.brivivia.sdk.ui.activity.PersonalSettingActivity;
import com.brivivia.sdk.ui.activity.SdkApplyDetailActivity;
import com.brivivia.sdk.ui.activity.SdkApplyRebateActivity;
import com.brivivia.sdk.ui.activity.SdkApplyRebateIntroActivity;
import com.brivivia.sdk.ui.activity.SdkBagDetailActivity;
import com.brivivia.sdk.ui.activity.SdkBindPhoneActivity;
import com.brivivia.sdk.ui.activity.SdkCouponCenterActivity;
import com.brivivia.sdk.ui.activity.SdkExchangeCodeActivity;
import com.brivivia.sdk.ui.activity.SdkGameHdActivity;
import com.brivivia.sdk.ui.activity.SdkGiftListActivity;
import com.brivivia.sdk.ui.activity.SdkIdentityCollectNewActivity;
import com.brivivia.sdk.ui.activity.SdkOpenServerActivity;
import com.brivivia.sdk.ui.activity.SdkReBindPhoneActivity;
import com.brivivia.sdk.ui.activity.SdkRebateHistoryActivity;
import com.brivivia.sdk.ui.activity.SdkRebateMainActivity;
import com.brivivia.sdk.ui.activity.SdkRecycleSubAccountActivity;
import com.brivivia.sdk.ui.activity.SdkSellSubAccountActivity;
import com.brivivia.sdk.ui.activity.SdkServiceCenterActivity;
import com.brivivia.sdk.ui.activity.SdkServiceFaqActivity;
import com.brivivia.sdk.ui.activity.SdkServiceMsgActivity;
import com.brivivia.sdk.ui.activity.SdkSubAccountActivity;
import com.brivivia.sdk.ui.activity.SdkVipActivity;
import com.brivivia.sdk.ui.activity.SdkVipServiceActivity;
import com.brivivia.sdk.ui.activity.ServiceCenterActivity;
import com.brivivia.sdk.ui.activity.ServiceMsgActivity;
import com.brivivia.sdk.ui.activity.ServiceqFaqActivity;
import com.brivivia.sdk.ui.dialog.TwoButtonDialog;
import com.brivivia.sdk.ui.dialog.UserCenterDialog;
import com.brivivia.sdk.ui.dialog.WebViewDialog;

/**
 * SDK page navigator.
 */
public class SdkNavigator {

    /**
     * Intent keys for the rebate pages. The record-id key is set by openApplyRebate and
     * openSdkApplyRebate, and the operation-type key by openSdkApplyRebateWithOpt. The receiving
     * activities must read the same strings.
     */
    private static final String EXTRA_RECORD_ID = "KEY_RECORD_ID";
    private static final String EXTRA_OPT_TYPE = "KEY_OPT_TYPE";

    // ==================== Core Entry Methods ====================

    /**
     * Handle jump info and route to the corresponding page.
     */
    public static void handleJump(JumpInfo jumpInfo) {
        // A null request only shows a toast and is never delegated to the external app.
        if (jumpInfo == null) {
            ToastHelper.show("无跳转数据");
            return;
        }
        // openBox takes precedence over type. For example, type 3 with openBox 1 goes to the
        // external app rather than the charge page.
        if (jumpInfo.getOpenBox() == 1) {
            delegateJump(jumpInfo);
            return;
        }

        // The cases are not in numeric order, and some share a target: 51 and 69 both open the
        // service center, and 4 and 78 both open the coupon center. Any unlisted type, such as 5,
        // reaches default and is delegated.
        switch (jumpInfo.getType()) {
            case 0: // no action
                break;
            case 1: // open url
                // The url is passed without an empty check, unlike type 2 below.
                SdkCommonUtils.openUriString(jumpInfo.getUrl());
                break;
            case 2: // web page
                // An empty url makes type 2 a no-op. App mode chooses the game-web route over the
                // side-web route, and both routes start GameWebSideActivity.
                if (!TextUtils.isEmpty(jumpInfo.getUrl())) {
                    if (SdkCommonUtils.getAppMode()) {
                        openGameWebUrlTitled(jumpInfo.getUrl(), jumpInfo.getTitle());
                    } else {
                        openSideWebUrlTitled(jumpInfo.getUrl(), jumpInfo.getTitle());
                    }
                }
                break;
            case 6: // server list
                openOpenServer();
                break;
            case 51: // open service center
                openCurrentServiceCenter();
                break;
            case 86: // subaccount
                openSubAccount();
                break;
            case 3: // charge page
                openChargePage();
                break;
            case 4: // coupon center
                openCouponCenter();
                break;
            case 18: // vip page
                // Login is checked here only for types 18 and 15. A logged-in user can still be
                // stopped inside openVipPage by the minor-recharge check, and that stop shows no
                // toast.
                if (!UserSession.isLoggedIn()) {
                    ToastHelper.show("请先登录");
                } else {
                    openVipPage();
                }
                break;
            case 15: // apply rebate intro
                if (!UserSession.isLoggedIn()) {
                    ToastHelper.show("请先登录");
                } else {
                    openApplyRebateIntro();
                }
                break;
            case 19: // gift list
                openGiftList();
                break;
            case 23: // game activity
                openGameHd();
                break;
            case 57: // identity collect
                // App mode opens IdentityCollectNewActivity, otherwise the Sdk variant. The same
                // getAppMode() switch drives type 2 and openServiceCenter.
                if (SdkCommonUtils.getAppMode()) {
                    openIdentityCollect();
                } else {
                    openSdkIdentityCollect();
                }
                break;
            case 87: { // dialog
                Activity activity = getActivity();
                if (activity != null) {
                    // The dialog is built from the activity alone; nothing from jumpInfo is passed
                    // to it.
                    new TwoButtonDialog(activity).show();
                }
                break;
            }
            case 60: // qq contact
                if (!TextUtils.isEmpty(jumpInfo.getId())) {
                    // The same id is passed as both arguments of openQqChat.
                    SdkCommonUtils.openQqChat(jumpInfo.getId(), jumpInfo.getId());
                }
                break;
            case 61: // wechat contact
                if (!TextUtils.isEmpty(jumpInfo.getId())) {
                    // For WeChat the id is only copied and a toast shown; no other app is
                    // launched.
                    SdkCommonUtils.copyToClipboard(jumpInfo.getId());
                    ToastUtil.show("已复制微信号，请进入微信联系客服");
                }
                break;
            case 62: // phone call
                if (!TextUtils.isEmpty(jumpInfo.getId())) {
                    SdkCommonUtils.callPhone(jumpInfo.getId());
                }
                break;
            case 69: // service center
                openCurrentServiceCenter();
                break;
            case 78: // coupon center
                openCouponCenter();
                break;
            case 22: // copy text
                // Type 22 copies getData, not getId, and shows the toast even when the data is
                // empty.
                SdkCommonUtils.copyToClipboard(jumpInfo.getData());
                ToastHelper.show("已复制");
                break;
            case 22222: { // web dialog
                Activity activity = getActivity();
                // The activity and url are logged before the check, so a null activity or empty
                // url still leaves a log line.
                LogUtil.d("==>超链接文本,内置 context=" + activity + ",jumpInfo url="
                        + jumpInfo.getUrl());
                if (activity != null && !TextUtils.isEmpty(jumpInfo.getUrl())) {
                    new WebViewDialog(activity, jumpInfo.getUrl(), jumpInfo.getTitle()).show();
                }
                break;
            }
            default:
                // This branch is reached for every type the switch does not list.
                delegateJump(jumpInfo);
                break;
        }
    }

    /**
     * Delegate jump to external implementation when route is not handled locally.
     */
    public static void delegateJump(JumpInfo jumpInfo) {
        // The single hand-off point to the external app. Both the openBox path and unknown types
        // arrive here with the unmodified JumpInfo.
        ExternalAppJumper.jumpToGameApp(jumpInfo);
    }

    // ==================== Internal Helpers ====================

    public static Activity getActivity() {
        // Uses the same lookup order as ExternalAppJumper and may return null; every caller in
        // this class checks for null before using the result.
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        return activity != null ? activity : SdkContext.getCurrentActivity();
    }

    // ==================== Account ====================

    public static void openChooseSubAccount(Activity fromActivity) {
        // Takes an explicit activity so callers can start from their own screen; a null activity
        // is ignored.
        if (fromActivity != null) {
            fromActivity.startActivity(new Intent(fromActivity, ChooseSubAccountActivity.class));
        }
    }

    public static void jumpCurrent() {
        // Starts from whichever activity getActivity resolves.
        openChooseSubAccount(getActivity());
    }

    public static void openPersonalSettingPage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, PersonalSettingActivity.class));
        }
    }

    public static void openIdentityCollect() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, IdentityCollectNewActivity.class));
        }
    }

    // ==================== Service Center ====================

    public static void openCurrentServiceCenter() {
        // Resolves the current activity, then uses the same app-mode choice as openServiceCenter.
        openServiceCenter(getActivity());
    }

    public static void openServiceCenter(Activity fromActivity) {
        if (fromActivity != null) {
            // App mode opens ServiceCenterActivity, otherwise SdkServiceCenterActivity.
            fromActivity.startActivity(new Intent(fromActivity,
                    SdkCommonUtils.getAppMode() ? ServiceCenterActivity.class :
                            SdkServiceCenterActivity.class));
        }
    }

    // ==================== Apply Rebate ====================

    public static void openApplyRebateIntro() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkApplyRebateIntroActivity.class));
        }
    }

    // ==================== Bind Phone ====================

    public static void openBindPhoneActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, BindPhoneActivity.class));
        }
    }

    public static void openSdkBindPhone() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkBindPhoneActivity.class));
        }
    }

    public static void openReBindPhone() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkReBindPhoneActivity.class));
        }
    }

    // ==================== Web ====================

    public static void openSideWebUrl(String url) {
        // The untitled variants pass an empty title rather than null.
        openSideWebUrlTitled(url, "");
    }

    public static void openGameWebUrl(String url) {
        openGameWebUrlTitled(url, "");
    }

    public static void openSideWebUrlTitled(String url, String title) {
        // The Titled variants differ only in which start method they call; the caller's title is
        // passed through unchanged.
        startSideWeb(getActivity(), url, title);
    }

    public static void openGameWebUrlTitled(String url, String title) {
        startGameWeb(getActivity(), url, title);
    }

    public static void startSideWeb(Activity fromActivity, String url, String title) {
        if (fromActivity != null) {
            Intent intent = new Intent(fromActivity, GameWebSideActivity.class);
            Bundle b = new Bundle();
            b.putString("web_url", url);
            // A null title is stored as an empty string, so the web page always gets a non-null
            // "title". The "web_url" and "title" keys must match what GameWebSideActivity reads.
            b.putString("title", title == null ? "" : title);
            intent.putExtras(b);
            fromActivity.startActivity(intent);
        }
    }

    public static void startGameWeb(Activity fromActivity, String url, String title) {
        if (fromActivity != null) {
            Intent intent = new Intent(fromActivity, GameWebSideActivity.class);
            Bundle b = new Bundle();
            b.putString("web_url", url);
            // Builds the same extras and target activity as startSideWeb, with the same null-title
            // handling.
            b.putString("title", title == null ? "" : title);
            intent.putExtras(b);
            fromActivity.startActivity(intent);
        }
    }

    // ==================== VIP ====================

    public static void openVipPage() {
        // The minor check runs before the activity lookup and returns without any message.
        if (UserSession.isRechargeBlockedForMinor()) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkVipActivity.class));
        }
    }

    /**
     * Opens the VIP service page with no login or minor check, unlike openVipPage.
     */
    public static void openVipServicePage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkVipServiceActivity.class));
        }
    }

    /**
     * Opens ServiceqFaqActivity; openServiceFaq opens SdkServiceFaqActivity instead.
     */
    public static void openServiceFaqPage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, ServiceqFaqActivity.class));
        }
    }

    /**
     * Opens ServiceMsgActivity; openSdkServiceMsg opens the Sdk variant.
     */
    public static void openServiceMsgPage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, ServiceMsgActivity.class));
        }
    }

    // ==================== Other ====================

    public static void openSdkServiceMsg() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkServiceMsgActivity.class));
        }
    }

    public static void openCouponCenter() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkCouponCenterActivity.class));
        }
    }

    public static void openExchangeCode() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkExchangeCodeActivity.class));
        }
    }

    public static void openChargePage() {
        // Same silent minor-recharge block as openVipPage.
        if (UserSession.isRechargeBlockedForMinor()) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, ChargeSideActivity.class));
        }
    }

    public static void openChargeTicketPage() {
        // The ticket page is blocked under the same minor-recharge condition as the charge page.
        if (UserSession.isRechargeBlockedForMinor()) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, ChargeTicketSideActivity.class));
        }
    }

    public static void openSellSubAccount() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkSellSubAccountActivity.class));
        }
    }

    public static void openRecycleSubAccount() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkRecycleSubAccountActivity.class));
        }
    }

    public static void openServiceFaq() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkServiceFaqActivity.class));
        }
    }

    public static void openOpenServer() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkOpenServerActivity.class));
        }
    }

    public static void openPersonalMsgPage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, PersonalMsgActivity.class));
        }
    }

    public static void openPersonalMsgWithInfo(MineMsgInfo mineMsgInfo) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, PersonalMsgActivity.class);
            // The "msginfo" extra is only added when non-null, so PersonalMsgActivity must handle
            // its absence.
            if (mineMsgInfo != null) {
                intent.putExtra("msginfo", mineMsgInfo);
            }
            activity.startActivity(intent);
        }
    }

    public static void openSdkServiceMsgWithInfo(MineMsgInfo mineMsgInfo) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SdkServiceMsgActivity.class);
            // Same optional "msginfo" extra as openPersonalMsgWithInfo, but the target is
            // SdkServiceMsgActivity.
            if (mineMsgInfo != null) {
                intent.putExtra("msginfo", mineMsgInfo);
            }
            activity.startActivity(intent);
        }
    }

    public static void openBagDetail(GiftInfo giftInfo) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SdkBagDetailActivity.class);
            // giftInfo is put into the intent even when it is null.
            intent.putExtra("intent_key_gift", giftInfo);
            activity.startActivity(intent);
        }
    }

    public static void openApplyRebate(RebateInfo dataEntity, String extra) {
        // A null RebateInfo shows ToastUtil's message and starts nothing; the Sdk variants below
        // use ToastHelper for the same case.
        if (dataEntity != null) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, ApplyRebateActivity.class);
                intent.putExtra("KEY_DATA", dataEntity);
                // extra goes in under the record-id key and may be null.
                intent.putExtra(EXTRA_RECORD_ID, extra);
                activity.startActivity(intent);
            }
        } else {
            ToastUtil.show("数据为空");
        }
    }

    public static void openSdkApplyRebate(RebateInfo dataEntity, String extra) {
        if (dataEntity != null) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, SdkApplyRebateActivity.class);
                intent.putExtra("KEY_DATA", dataEntity);
                // Same extras as openApplyRebate, but the target is SdkApplyRebateActivity.
                intent.putExtra(EXTRA_RECORD_ID, extra);
                activity.startActivity(intent);
            }
        } else {
            ToastHelper.show("数据为空");
        }
    }

    public static void openSdkApplyRebateWithOpt(RebateInfo rebateInfo, int optType) {
        if (rebateInfo != null) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, SdkApplyRebateActivity.class);
                intent.putExtra("KEY_DATA", rebateInfo);
                // This variant sends the operation type instead of a record id, so
                // SdkApplyRebateActivity receives one key or the other depending on the caller.
                intent.putExtra(EXTRA_OPT_TYPE, optType);
                activity.startActivity(intent);
            }
        } else {
            ToastHelper.show("数据为空");
        }
    }

    public static void openSdkApplyDetail(RebateRecordInfo dataEntity) {
        if (dataEntity != null) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, SdkApplyDetailActivity.class);
                // Here "KEY_DATA" carries a RebateRecordInfo, not the RebateInfo the other rebate
                // openers put under the same key.
                intent.putExtra("KEY_DATA", dataEntity);
                activity.startActivity(intent);
            }
        } else {
            ToastHelper.show("数据为空");
        }
    }

    public static void openSdkRebateHistory() {
        // Opens the rebate history screen with no data extras.
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkRebateHistoryActivity.class));
        }
    }

    public static void openSdkRebateMain() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkRebateMainActivity.class));
        }
    }

    public static void openGameHd() {
        Activity activity = getActivity();
        // Opens the game activity page, the target of jump type 23.
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkGameHdActivity.class));
        }
    }

    public static void openGiftList() {
        Activity activity = getActivity();
        // Opens the gift list, the target of jump type 19.
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkGiftListActivity.class));
        }
    }

    public static void openSubAccount() {
        Activity activity = getActivity();
        // Opens the sub-account page, the target of jump type 86; openChooseSubAccount opens a
        // different screen.
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkSubAccountActivity.class));
        }
    }

    public static void openSdkIdentityCollect() {
        Activity activity = getActivity();
        // The non-app-mode target of jump type 57.
        if (activity != null) {
            activity.startActivity(new Intent(activity, SdkIdentityCollectNewActivity.class));
        }
    }

    public static void openChargeHistory() {
        Activity activity = getActivity();
        // Opens the charge history screen without the minor-recharge check that openChargePage
        // applies.
        if (activity != null) {
            activity.startActivity(new Intent(activity, ChargeHistorySideActivity.class));
        }
    }

    public static void openModuleGuide(String title, String imageUrl, String btnTitle,
                                       JumpInfo jumpInfo) {
        // All four values go in as extras without null checks, including the JumpInfo, which the
        // guide page receives as is.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ModuleGuideActivity.class);
            intent.putExtra("key_title", title);
            intent.putExtra("key_image_url", imageUrl);
            intent.putExtra("key_btn_text", btnTitle);
            intent.putExtra("key_jump_info", jumpInfo);
            activity.startActivity(intent);
        }
    }

    public static void showPopupDialog(Activity activity) {
        // A new UserCenterDialog is created only while UserCenterDialog.getInstance() returns
        // null, so repeat calls add no second dialog as long as it returns non-null.
        if (activity != null && UserCenterDialog.getInstance() == null) {
            new UserCenterDialog(activity).show();
        }
    }
}
