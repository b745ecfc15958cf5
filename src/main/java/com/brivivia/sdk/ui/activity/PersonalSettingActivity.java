/*
 * Lists account settings: the masked phone number, the real-name status, a floating-icon switch,
 * and rows that open phone binding, identity collection, password change, the privacy page and
 * exchange-code entry. onCreate runs initViews, which binds the rows, styles the list, syncs the
 * switch with FloatBarController and fills the account text from UserSession. The switch announces
 * its changes by broadcast, and the presenter's onUserInfoChanged callback refreshes the account
 * text while the screen is not finishing.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.FloatBarController;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.UserInfoChangePresenter2;
import com.brivivia.sdk.ui.widget.button.AlphaLinearLaoyut;
import com.brivivia.sdk.ui.widget.button.SwitchButton;

public class PersonalSettingActivity extends BaseSideTitleActivity<UserInfoChangePresenter2> implements UserInfoChangePresenter2.UserInfoChangeView, View.OnClickListener {

    public AlphaLinearLaoyut floatSettingRow;
    public AlphaLinearLaoyut bindPhoneRow;
    public AlphaLinearLaoyut contactServiceRow;
    public AlphaLinearLaoyut modifyPasswordRow;
    public AlphaLinearLaoyut aboutRow;
    public AlphaLinearLaoyut logoutRow;
    public TextView accountPhoneView;
    public TextView realNameStatusView;
    public SwitchButton floatSwitch;

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivityPersonalSetting;
    }

    @Override
    public UserInfoChangePresenter2 initPresenter() {
        return new UserInfoChangePresenter2(this);
    }

    /**
     * Must run after super.onCreate has set the content layout, since every lookup here uses
     * findViewById.
     */
    public final void initViews() {
        setTitleText("个人设置");
        setVersionVisible(false);

        accountPhoneView = (TextView) findViewById(ResourceLookup.Id.ppxTvPhone);
        realNameStatusView = (TextView) findViewById(ResourceLookup.Id.ppxTvRealInfoState);
        floatSwitch = (SwitchButton) findViewById(ResourceLookup.Id.btnCloseFloat);
        floatSettingRow = (AlphaLinearLaoyut) findViewById(ResourceLookup.Id.ppxLayoutFloatIcon);
        bindPhoneRow = (AlphaLinearLaoyut) findViewById(ResourceLookup.Id.ppxLayoutPhone);
        contactServiceRow = (AlphaLinearLaoyut) findViewById(ResourceLookup.Id.ppxLayoutRealInfo);
        modifyPasswordRow = (AlphaLinearLaoyut) findViewById(ResourceLookup.Id.ppxLayoutChangePwd);
        aboutRow = (AlphaLinearLaoyut) findViewById(ResourceLookup.Id.ppxLayoutPrivacyPolicy);
        logoutRow = (AlphaLinearLaoyut) findViewById(ResourceLookup.Id.ppxLayoutRedemptionCode);
        floatSettingRow.setOnClickListener(this);
        bindPhoneRow.setOnClickListener(this);
        contactServiceRow.setOnClickListener(this);
        modifyPasswordRow.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        logoutRow.setOnClickListener(this);

        LinearLayout layout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutContent);
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setDividerPadding(DeviceChannelUtils.dpToPx(12.0f));
        // A plain ColorDrawable reports no intrinsic height, and LinearLayout takes the divider's
        // thickness from that value. Overriding it to 0.5dp makes the divider draw as a thin line.
        layout.setDividerDrawable(new ColorDrawable(getResources().getColor(ResourceLookup.Color.ppxViewLine2)) {
            @Override
            public int getIntrinsicHeight() {
                return DeviceChannelUtils.dpToPx(0.5f);
            }
        });
        layout.setBackground(createRoundedBackground(4f));

        initFloatSwitch();
        refreshAccountInfo();

        // When the special shield property is 1, the row that opens exchange-code entry is hidden.
        if (SdkGlobalConfig.getInstance().getSpecialShieldProperty() == 1) {
            logoutRow.setVisibility(View.GONE);
        }
    }

    public final void initFloatSwitch() {
        // The initial state mirrors whether the float bar is showing. The listener is attached
        // afterward, so this sync cannot send a show or hide broadcast.
        if (FloatBarController.isShowing()) {
            floatSwitch.setToggleOn(false);
        } else {
            floatSwitch.setToggleOff(false);
        }
        floatSwitch.setOnToggleChanged(new SwitchButton.OnToggleChangedListener() {
            @Override
            public void onToggle(View view, boolean isOn) {
                // Turning the switch on broadcasts SHOW_FLOAT_VIEW and turning it off broadcasts
                // HIDE_FLOAT_VIEW; each is followed by a notice.
                if (isOn) {
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.SHOW_FLOAT_VIEW));
                    showFloatShownTip(PersonalSettingActivity.this, "悬浮图标已显示");
                } else {
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.HIDE_FLOAT_VIEW));
                    showFloatHiddenTip(PersonalSettingActivity.this, "悬浮图标已隐藏");
                }
            }
        });
    }

    public final void refreshAccountInfo() {
        // The phone number shown is masked. Only an identity status of exactly 1 counts as
        // verified; every other value, 0 included, shows the unverified label.
        accountPhoneView.setText(SdkCommonUtils.maskPhone(UserSession.getUserPhone()));
        int realNameStatus = UserSession.getIsIdentityReg();
        realNameStatusView.setText(realNameStatus == 1 ? "已实名" : "未实名");
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive while the activity is finishing are ignored.
        if (!isViewActive()) {
            return;
        }
        if (view == bindPhoneRow) {
            // With no phone, the bind screen opens. With a phone, login types 1 and 3 only see a
            // notice and every other type opens the rebind screen.
            if (TextUtils.isEmpty(UserSession.getUserPhone())) {
                SdkNavigator.openSdkBindPhone();
            } else {
                int bindType = UserSession.getLoginType();
                if (bindType == 1 || bindType == 3) {
                    showNotice("该账号无法换绑手机号，请联系客服处理");
                } else {
                    SdkNavigator.openReBindPhone();
                }
            }
        } else if (view == contactServiceRow) {
            SdkNavigator.openSdkIdentityCollect();
        } else if (view == modifyPasswordRow) {
            String phone = UserSession.getUserPhone();
            // The phone-based password screen opens for login type 1 or any account with a phone
            // number. For example, login type 2 with an empty phone opens SdkModifyPwdActivity.
            Intent intent = UserSession.getLoginType() == 1 || !TextUtils.isEmpty(phone) ? new Intent(this, SdkModifyPwdByPhoneActivity.class) : new Intent(this, SdkModifyPwdActivity.class);
            startActivity(intent);
        } else if (view == aboutRow) {
            SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getPrivacyUrl());
        } else if (view == floatSettingRow) {
            // The row forwards its click to the switch.
            floatSwitch.toggle();
        } else if (view == logoutRow) {
            SdkNavigator.openExchangeCode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onUserInfoChanged() {
        // A callback that arrives after finishing is dropped rather than touching the views.
        if (isViewActive()) {
            refreshAccountInfo();
        }
    }

    @Override
    public boolean isViewActive() {
        return !isFinishing();
    }

    /**
     * Both tip helpers only show the given text as a notice.
     */
    public static void showFloatShownTip(PersonalSettingActivity settingActivity, String tip) {
        settingActivity.showNotice(tip);
    }

    public static void showFloatHiddenTip(PersonalSettingActivity settingActivity, String tip) {
        settingActivity.showNotice(tip);
    }
}
