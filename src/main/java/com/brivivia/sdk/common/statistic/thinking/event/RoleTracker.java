/*
 * Keeps the role-related analytics super properties: setRole passes the game's role on to
 * UserProperties, and clearRole removes the five role keys through ThinkingAnalyticsBridge.
 */
package com.brivivia.sdk.common.statistic.thinking.event;

import com.brivivia.sdk.api.RoleInfo;
import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsBridge;
import com.brivivia.sdk.common.statistic.thinking.properties.UserProperties;

/**
 * Keeps the game role that the analytics events are attributed to.
 */
public class RoleTracker {

    /**
     * These are the only keys clearRole unsets, so a role value stored under any other key stays
     * after a clear.
     */
    private static final String[] ROLE_KEYS = {"role_id", "role_name", "role_level", "server_id", "server_name"};

    /**
     * The role reported by the game becomes part of the super properties.
     */
    public static void setRole(RoleInfo roleInfo) {
        UserProperties.reportRole(roleInfo);
    }

    /**
     * Drops the role from the super properties, for example after a switch of sub account, until
     * the game reports a role again.
     */
    public static void clearRole() {
        for (String key : ROLE_KEYS) {
            ThinkingAnalyticsBridge.unsetSuperProperty(key);
        }
    }
}
