/*
 * Reports the player's role to the server as cmd 10902 with user, role and server details, and
 * marks success when event 10902 comes back.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 角色信息上报
 */
public class RoleInfoReportTask extends ConfigLoader {

    public RoleInfoReportTask requestRoleReport(String userId, String uid, String role, String roleName, String serverId, String serverName, String roleLevel) {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 10902);
        // Every argument is replaced by an empty string when null, so all seven keys always carry
        // a non-null value in the request map.
        requestParams.put("userid", userId != null ? userId : "");
        requestParams.put("username", uid != null ? uid : "");
        requestParams.put("role", role != null ? role : "");
        requestParams.put("rolename", roleName != null ? roleName : "");
        requestParams.put("serverid", serverId != null ? serverId : "");
        requestParams.put("servername", serverName != null ? serverName : "");
        requestParams.put("rolelevel", roleLevel != null ? roleLevel : "");
        requestList.add(requestParams);

        BaseRequest request = new RoleInfoReportRequest();
        executeRequest(request, requestList);
        return this;
    }

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        // The reply body is ignored, so the event id alone decides success.
        if (eventId == 10902) {
            setSuccess(true);
        }
        return true;
    }

    public static class RoleInfoReportRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
