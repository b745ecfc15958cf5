/*
 * Builds the debug content from the current session, OAID and statistics values, then pre-selects
 * the radio buttons and the checkbox from the stored environment, orientation and flag.
 * applySettings, bound to confirm, maps the checked buttons back to numbers and writes them. The
 * clear-accounts button acts at once, without waiting for confirm. The radio groups and the
 * checkbox are kept in fields so applySettings can read them after createContentView has run.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivivia.sdk.common.core.SdkFlags;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.statistic.StatisManager;
import com.brivivia.sdk.common.user.UserInfoStore;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.data.remote.ApiConfig;

/**
 * Debug panel: shows the user, channel, OAID and attribution-SDK details, clears the accounts
 * stored on the device, and picks the server environment (ApiConfig, stored per app), the screen
 * orientation that SdkContext uses from the next init and the stored phone-registration switch
 * (SdkFlags). Confirm applies the three settings; cancel leaves them unchanged.
 */
public class DebugPanelDialog extends BaseAlertDialog {

    public RadioGroup environmentGroup;
    public RadioGroup screenGroup;
    public CheckBox phoneRegBox;

    public DebugPanelDialog(Context context) {
        super(context);
        setTitle("调试面板");
        setCancelText("取消");
        // Confirm relies on createContentView having already set the three view fields.
        setConfirmButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySettings();
            }
        });
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, ResourceLookup.Layout.ppxDialogDebug, null);
        environmentGroup = (RadioGroup) view.findViewById(ResourceLookup.Id.radioGroup);
        screenGroup = (RadioGroup) view.findViewById(ResourceLookup.Id.radioGroupScreen);
        // Each info line is filled once, when the content is built, and does not refresh while the
        // dialog stays open.
        phoneRegBox = (CheckBox) view.findViewById(ResourceLookup.Id.cbPhoneRegState);
        ((TextView) view.findViewById(ResourceLookup.Id.tvUserInfo)).setText(UserSession.getUserDebugInfo());
        ((TextView) view.findViewById(ResourceLookup.Id.tvUserChannelId)).setText("userChannelId：" + UserSession.getUserChannelId());
        ((TextView) view.findViewById(ResourceLookup.Id.tvAdChannelId)).setText("adChannelId：" + UserSession.getAdChannelIdOrDefault());
        ((TextView) view.findViewById(ResourceLookup.Id.tvOaid)).setText("oaid：" + OaidHelper.getInstance().getBestOaid());
        ((TextView) view.findViewById(ResourceLookup.Id.tvCheckSdk)).setText(StatisManager.getStatisDebugInfo());
        view.findViewById(ResourceLookup.Id.btnClearUserInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs as soon as the button is tapped, and cancel does not undo it.
                UserInfoStore.clearAllUsers();
            }
        });
        // The checkbox starts from the stored flag, so confirming without touching it writes the
        // same value back.
        phoneRegBox.setChecked(SdkFlags.isFlagEnabled());
        // 0 online, 1 test, 2 development, as in ApiConfig.setEnvironment.
        int environment = ApiConfig.getEnvironment();
        // Any stored environment other than 1 or 2 is shown as online.
        int environmentId = ResourceLookup.Id.rbtnUrlOnline;
        if (environment == 1) {
            environmentId = ResourceLookup.Id.rbtnUrlOnlineTest;
        } else if (environment == 2) {
            environmentId = ResourceLookup.Id.rbtnUrlTest;
        }
        ((RadioButton) view.findViewById(environmentId)).setChecked(true);
        // Without a stored orientation neither button is checked, and none is stored on confirm.
        SettingPreferences preferences = SettingPreferences.getDefaultInstance();
        if (preferences.hasSdkDebugScreenOrientation()) {
            // The SDK's orientation values: 0 portrait (SdkContext.isPortrait), 1 landscape.
            boolean portrait = preferences.getSdkDebugScreenOrientation() == 0;
            ((RadioButton) view.findViewById(portrait ? ResourceLookup.Id.rbtnPortScreen
                    : ResourceLookup.Id.rbtnLandScreen)).setChecked(true);
        }
        return view;
    }

    public final void applySettings() {
        // This reverses the mapping in createContentView; with no environment button checked, the
        // else branch stores 0, online.
        int checkedEnvironment = environmentGroup.getCheckedRadioButtonId();
        if (checkedEnvironment == ResourceLookup.Id.rbtnUrlOnlineTest) {
            ApiConfig.setEnvironment(1);
        } else if (checkedEnvironment == ResourceLookup.Id.rbtnUrlTest) {
            ApiConfig.setEnvironment(2);
        } else {
            ApiConfig.setEnvironment(0);
        }
        // Unlike the environment, the orientation is written only when one of its two buttons is
        // checked, so an unset orientation stays unset.
        int checkedScreen = screenGroup.getCheckedRadioButtonId();
        if (checkedScreen == ResourceLookup.Id.rbtnPortScreen) {
            SettingPreferences.getDefaultInstance().setSdkDebugScreenOrientation(0);
        } else if (checkedScreen == ResourceLookup.Id.rbtnLandScreen) {
            SettingPreferences.getDefaultInstance().setSdkDebugScreenOrientation(1);
        }
        // The flag is written whether checked or not, so confirm can turn it off as well as on.
        SdkFlags.setFlagEnabled(phoneRegBox.isChecked());
    }
}
