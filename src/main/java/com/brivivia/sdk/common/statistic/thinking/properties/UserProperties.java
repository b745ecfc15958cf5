/*
 * Extends BaseProperties with setters for role, server, sub-account and classification fields,
 * each forwarding to the inherited commonProperties. Each static reporter builds a fresh instance,
 * sets only the fields whose inputs are present, and passes it to
 * ThinkingAnalyticsBridge.setSuperProperties, so each call carries only its own group of fields.
 * reportGameStart first sends the base fields through BaseProperties.reportGame, then sends the
 * classification arrays in a second, separate call. Exceptions inside a reporter are caught and
 * printed.
 */
package com.brivivia.sdk.common.statistic.thinking.properties;

import android.text.TextUtils;

import com.brivivia.sdk.api.RoleInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsBridge;

import org.json.JSONException;

/**
 * 个人属性
 *
 */
public class UserProperties extends BaseProperties {

    /**
     * 玩法类型
     */
    public void setGameplayClassify(String[] arr) throws JSONException {
        this.commonProperties.setGameplayClassify(arr);
    }

    /**
     * 题材类型
     */
    public void setSubjectClassify(String[] arr) throws JSONException {
        this.commonProperties.setSubjectClassify(arr);
    }

    /**
     * 副账号ID
     */
    public void setAltId(String altId) throws JSONException {
        this.commonProperties.setAltId(altId);
    }

    /**
     * 副账号名称
     */
    public void setAltName(String altName) throws JSONException {
        this.commonProperties.setAltName(altName);
    }

    /**
     * 角色编号
     */
    public void setRoleId(String roleId) throws JSONException {
        this.commonProperties.setRoleId(roleId);
    }

    /**
     * 角色等级
     */
    public void setRoleLevel(String roleLevel) throws JSONException {
        this.commonProperties.setRoleLevel(roleLevel);
    }

    /**
     * 角色名称
     */
    public void setRoleName(String roleName) throws JSONException {
        this.commonProperties.setRoleName(roleName);
    }

    /**
     * 服务器编号
     */
    public void setServerId(String serverId) throws JSONException {
        this.commonProperties.setServerId(serverId);
    }

    /**
     * 服务器名称
     */
    public void setServerName(String serverName) throws JSONException {
        this.commonProperties.setServerName(serverName);
    }

    /**
     * Makes two separate setSuperProperties calls. An exception in the first is caught inside
     * reportGame, so the second still runs.
     */
    public static void reportGameStart(String[] gameplayClassify, String[] subjectClassify) {
        //上报游戏
        BaseProperties.reportGame();
        //上报个人属性
        reportGameplay(gameplayClassify, subjectClassify);
    }

    /**
     * Each null array is skipped because the classify setters loop over their argument. If both
     * are null, an instance with no keys is still passed on.
     */
    public static void reportGameplay(String[] gameplayClassify, String[] subjectClassify) {
        try {
            UserProperties userProperties = new UserProperties();
            //玩法数据
            if (gameplayClassify != null) {
                userProperties.setGameplayClassify(gameplayClassify);
            }
            if (subjectClassify != null) {
                userProperties.setSubjectClassify(subjectClassify);
            }
            ThinkingAnalyticsBridge.setSuperProperties(userProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null info returns without sending anything. A non-null info whose two fields are both
     * empty still sends an object with no keys.
     */
    public static void reportSubAccount(SubAccountInfo subAccountInfo) {
        if (subAccountInfo == null) {
            return;
        }
        try {
            UserProperties userProperties = new UserProperties();
            //副账号数据
            if (!TextUtils.isEmpty(subAccountInfo.getName())) {
                // getName fills alt_id and getNickName fills alt_name; each is set only when
                // non-null and non-empty.
                userProperties.setAltId(subAccountInfo.getName());
            }
            if (!TextUtils.isEmpty(subAccountInfo.getNickName())) {
                userProperties.setAltName(subAccountInfo.getNickName());
            }
            ThinkingAnalyticsBridge.setSuperProperties(userProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns early on null; otherwise each of the five role and server fields is set only when it
     * is non-null and non-empty.
     */
    public static void reportRole(RoleInfo roleInfo) {
        if (roleInfo == null) {
            return;
        }
        try {
            UserProperties userProperties = new UserProperties();
            //角色数据
            if (!TextUtils.isEmpty(roleInfo.getRoleId())) {
                userProperties.setRoleId(roleInfo.getRoleId());
            }
            if (!TextUtils.isEmpty(roleInfo.getRoleName())) {
                userProperties.setRoleName(roleInfo.getRoleName());
            }
            if (!TextUtils.isEmpty(roleInfo.getRoleLevel())) {
                userProperties.setRoleLevel(roleInfo.getRoleLevel());
            }
            if (!TextUtils.isEmpty(roleInfo.getServerId())) {
                userProperties.setServerId(roleInfo.getServerId());
            }
            if (!TextUtils.isEmpty(roleInfo.getServerName())) {
                userProperties.setServerName(roleInfo.getServerName());
            }
            // Sent even when all five fields were skipped, as an object with no keys.
            ThinkingAnalyticsBridge.setSuperProperties(userProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
