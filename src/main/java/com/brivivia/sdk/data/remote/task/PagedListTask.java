/*
 * Fetches one page of a generic list. requestPage records the command and the model class, then
 * sends cmd with page, lastid and pagesize. handleResponseItem parses a matching reply into a
 * PageData of that model class. The stored cmd ties both handlers to the request: status errors
 * for other events pass through, and replies to other events go to the onOtherResponse hook, which
 * subclasses can override.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分页数据请求
 */
public class PagedListTask<M> extends ConfigLoader {

    public int cmd;
    public PageData<M> result;

    /**
     * These live on the instance rather than being created per call, so repeated requestPage calls
     * on one task reuse this same list and map.
     */
    public ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
    public HashMap<String, Object> requestParams = new HashMap<>();
    public Class modelClass;

    public PagedListTask requestPage(int cmd, int pageNum, String lastId, int pageSize, Class model) {
        this.cmd = cmd;
        this.modelClass = model;
        requestParams.put("cmd", cmd);
        requestParams.put("page", pageNum);
        requestParams.put("lastid", lastId);
        requestParams.put("pagesize", pageSize);
        requestList.add(requestParams);

        BaseRequest request = new PagedListRequest();
        executeRequest(request, requestList);
        return this;
    }

    public PageData<M> getResult() {
        return result;
    }

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        // The event must equal the cmd saved by requestPage. Before any request is made, cmd is 0.
        if (eventId == cmd && !TextUtils.isEmpty(resultInfo)) {
            setResult(PageData.parse(resultInfo, modelClass));
            setSuccess(true);
        } else {
            onOtherResponse(eventId, resultInfo, tipMsg);
        }

        return true;
    }

    @Override
    public boolean handleStatus(int eventId, int errorCode, String description) {
        if (eventId == cmd) {
            setMessage(description);
            setSuccess(false);
            return false;
        }
        return true;
    }

    public void setResult(PageData<M> result) {
        this.result = result;
    }

    public void onOtherResponse(int eventId, String resultInfo, String tipMsg) {

    }

    public static class PagedListRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
