/*
 * Fetches the user's personal message list from the alternate server with cmd 504 and posts it via
 * MyNetBus. loadMineMessages runs the blocking request on TaskRunner. It sends the list under the
 * caller's action, or the action alone on failure. fetchMineMessages is the synchronous entry
 * point.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.NetResult;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MineMessageLoader {

    /**
     * 加载个人消息列表
     */
    public static void loadMineMessages(final String action) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                NetResult result = fetchMineMessages();
                if (result.hasSuccess()) {
                    try {
                        // The cast holds because requestMineMessages registers ArrayList of
                        // MineMsgInfo as the response type for 504. A failed result or a failed
                        // cast sends the action with no data.
                        List<MineMsgInfo> list = (List<MineMsgInfo>) result.getData();
                        MyNetBus.send(action, list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyNetBus.send(action);
                    }
                } else {
                    MyNetBus.send(action);
                }
            }
        });
    }

    /**
     * 同步的加载方式 - 阻塞调用
     * 请求消息数据
     */
    public static NetResult fetchMineMessages() {
        return requestMineMessages();
    }

    public static NetResult requestMineMessages() {
        com.brivivia.sdk.common.net.other.ApiRequest.Builder b = com.brivivia.sdk.common.net.other.ApiRequest.createForAlternateServer();
        b.asPost().forCmd(504);
        ApiRequest request = b.getRequest();
        NetRequest.NetRequestBuilder nb = new NetRequest.NetRequestBuilder();
        // The anonymous TypeToken subclass keeps the generic element type, which a plain class
        // literal would lose to erasure.
        nb.putType(504, new TypeToken<ArrayList<MineMsgInfo>>() {
        }.getType());
        nb.withRequest(request);
        return nb.build().execute();
    }
}
