/*
 * Decides which red-dot badge to show from a server list and records what the user has seen in
 * SettingPreferences, keyed by module id. findRedPoint resets and refills the static
 * redPointValue, so getRedPointValue reflects the last call. A module's dot shows while its state
 * is non-zero, its server time is not older than the stored time, and the stored version differs
 * from the server version. saveRedPoint stores that version and time, which hides the dot. Module
 * ids -1 and -2 are used for the locally built VIP entries.
 */
package com.brivivia.sdk.common.helper;

import android.text.TextUtils;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.RedPointInfo;
import com.brivivia.sdk.common.utils.SettingPreferences;

import java.util.List;

/**
 * 类描述：红点控制类
 */
public class RedPointHelper {

    // 类型为1的红点数值
    public static int redPointValue;

    /**
     * A pending VIP privilege dot wins over the list and leaves redPointValue at 0. Otherwise the
     * first module 1 entry sets the unread count and, when visible, turns the message flag on. The
     * first visible entry of any module, in list order, is then returned.
     */
    public static RedPointInfo findRedPoint(List<RedPointInfo> list) {
        redPointValue = 0;
        // VIP提示
        if (isVipPrivilegePending()) {
            return createVipRedPoint(true);
        }

        if (list == null || list.size() == 0) {
            return null;
        }

        for (RedPointInfo info : list) {
            if (info.getModuleId() == 1) {
                redPointValue = info.getUnReadNum();
                if (shouldShowRedPoint(info)) {
                    SettingPreferences.getDefaultInstance().setSdkRedDotMsg(1);
                }
                // Only the first module 1 entry is read for the count.
                break;
            }
        }

        for (RedPointInfo info : list) {
            if (shouldShowRedPoint(info)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Storing the item's own version and time makes shouldShowRedPoint return false for it
     * afterwards.
     */
    public static void saveRedPoint(RedPointInfo info) {
        if (info == null) {
            return;
        }
        SettingPreferences sp = SettingPreferences.getDefaultInstance();
        sp.setSdkRedDotVersion(info.getModuleId(), info.getVersion());
        sp.setSdkRedDotLastTime(info.getModuleId(), info.getLastTime());
    }

    public static boolean isVipPromptPending() {
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (otherConfigInfo == null) {
            return false;
        }

        if (otherConfigInfo.getVipServiceConfigInfo() == null) {
            return false;
        }

        // True while the stored version for -2 is empty; setVipPromptClosed(true) writes "" there
        // and setVipPromptClosed(false) writes "1".
        return TextUtils.isEmpty(SettingPreferences.getDefaultInstance().getSdkRedDotVersion(-2));
    }

    public static boolean isVipPrivilegePending() {
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (otherConfigInfo == null) {
            return false;
        }

        if (otherConfigInfo.getVipServiceConfigInfo() == null) {
            return false;
        }

        // True until a version is stored for -1, for example "1" written by saving
        // createVipRedPoint(true).
        return TextUtils.isEmpty(SettingPreferences.getDefaultInstance().getSdkRedDotVersion(-1));
    }

    public static boolean isRedPointEnabled() {
        return SettingPreferences.getDefaultInstance().getSdkRedDotMsg() == 1;
    }

    public static void setVipPromptClosed(boolean isClose) {
        if (isClose) {
            SettingPreferences.getDefaultInstance().setSdkRedDotVersion(-2, "");
        } else {
            SettingPreferences.getDefaultInstance().setSdkRedDotVersion(-2, "1");
        }
        // Also writes module -1, with time 0: closing stores version "" and reopening stores "1".
        saveRedPoint(createVipRedPoint(!isClose));
    }

    public static void saveRedPointTime(int type, long time) {
        SettingPreferences sp = SettingPreferences.getDefaultInstance();
        sp.setSdkRedDotLastTime(type, time);

        // Module 1 also records the personal message time and clears the flag that
        // isRedPointEnabled reads.
        if (type == 1) {
            SettingPreferences.getDefaultInstance().setPersonalMsgLastTime(time);
            sp.setSdkRedDotMsg(0);
        }
    }

    /**
     * 获取上次红点消失时间
     */
    public static long getRedPointTime(int type) {
        return SettingPreferences.getDefaultInstance().getSdkRedDotLastTime(type);
    }

    public static boolean shouldShowRedPoint(RedPointInfo info) {
        if (info == null) {
            return false;
        }
        if (info.getState() == 0) {
            return false;
        }
        // 查看上次保存的版本是否与后台下发的一致
        SettingPreferences sp = SettingPreferences.getDefaultInstance();
        long lastTime = sp.getSdkRedDotLastTime(info.getModuleId());
        // Equal times fall through to the version check; only a strictly later stored time hides
        // the dot.
        if (lastTime > info.getLastTime()) {
            return false;
        }

        String saveVersion = sp.getSdkRedDotVersion(info.getModuleId());
        // A missing stored version or any mismatch shows the dot, for example a stored "3" against
        // a server "4".
        if (TextUtils.isEmpty(saveVersion) || !saveVersion.equals(info.getVersion())) {
            return true;
        }
        return false;
    }

    /**
     * 组装VIP特权红点数据
     */
    public static RedPointInfo createVipRedPoint(boolean isAdd) {
        RedPointInfo item = new RedPointInfo();
        item.setModuleId(-1);
        item.setStateDesc("VIP特权");
        item.setLastTime(0L);
        if (isAdd) {
            item.setVersion("1");
        } else {
            item.setVersion("");
        }
        return item;
    }

    public static int getRedPointValue() {
        return redPointValue;
    }
}
