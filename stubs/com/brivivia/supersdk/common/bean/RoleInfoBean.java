// Stand-in for the plug-in host (the "super SDK" in the game): the game's role.
// Written from what BTGoSdkPlugin reads; it is not the host's code.
package com.brivivia.supersdk.common.bean;

/**
 * The role the player entered the game with.
 */
public class RoleInfoBean {

    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;

    public RoleInfoBean(String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}
