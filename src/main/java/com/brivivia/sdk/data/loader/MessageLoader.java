/*
 * Fetches message data from the alternate server and posts it through MyNetBus. loadMessages runs
 * the paged request (501, typed as PageData of MessageInfo) on TaskRunner and sends the page along
 * with its page number under the caller's bus name. loadPersonalMessageHeader runs the time-based
 * request (cmd 502) and posts either a parsed SysMsgStateInfo or a message on
 * BUS_GET_PERSONAL_MSG_HEADER. The fetch methods are blocking wrappers over the request builders.
 * The static fields are shared mutable state that no method here reads.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.entity.SysMsgStateInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.NetResult;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MessageLoader {


    /**
     * 消息类型
     */
    public static int messageType;

    /**
     * 消息分页初始页
     */
    public static int initialPage = 1;

    /**
     * 加载用户消息列表（有分页）
     *
     * @param busName  业务标识
     * @param optype   消息类型
     * @param page     当前页
     * @param refId    参考id
     * @param pageSize 拉取数据的条数
     */
    public static void loadMessages(final String busName, final int optype, final int page, final
                                    String refId, final int pageSize) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final NetResult result = fetchMessages(optype, page, refId, pageSize);
                try {
                    // The cast relies on requestMessages registering PageData of MessageInfo for
                    // 501. A null result or a data object of another type lands in the catch,
                    // which posts the bus name alone as the failure signal.
                    PageData<MessageInfo> pageData = (PageData<MessageInfo>) result.getData();
                    MyNetBus.send(busName, pageData, page);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyNetBus.send(busName);
                }
            }
        });
    }

    /**
     * 请求消息数据（有分页）
     */
    public static NetResult fetchMessages(int optype, int page, String refId, int pageSize) {
        return requestMessages(optype, page, refId, pageSize);
    }

    /**
     * 刷新消息头
     *
     * @param stime 起始时间
     */
    public static void loadPersonalMessageHeader(final long stime) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                NetResult nr = fetchMessagesSince(stime);
                Object result;
                // On success the raw response body is parsed. A failed result still posts its
                // message, and a null result posts the bare bus name.
                if (nr != null && nr.hasSuccess()) {
                    try {
                        result = SysMsgStateInfo.fromJson(nr.getResponse().getRawData());
                        MyNetBus.send("BUS_GET_PERSONAL_MSG_HEADER", result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            // If parsing fails, the result message is sent instead; if even that
                            // throws, only the bus name is sent.
                            MyNetBus.send("BUS_GET_PERSONAL_MSG_HEADER", nr.getMessage());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            MyNetBus.send("BUS_GET_PERSONAL_MSG_HEADER");
                        }
                    }
                } else if (nr != null) {
                    MyNetBus.send("BUS_GET_PERSONAL_MSG_HEADER", nr.getMessage());
                } else {
                    MyNetBus.send("BUS_GET_PERSONAL_MSG_HEADER");
                }
            }
        });

    }

    /**
     * 从某一时间点拉取消息列表
     *
     * @param stime 起始时间
     */
    public static NetResult fetchMessagesSince(long stime) {
        return requestMessagesSince(stime);
    }

    public static NetResult requestMessages(int optype, int page, String refId, int pageSize) {
        com.brivivia.sdk.common.net.other.ApiRequest.Builder b = com.brivivia.sdk.common.net.other.ApiRequest.createForAlternateServer();
        // The 501 passed to paging matches the key registered with putType below, which maps the
        // response to PageData of MessageInfo.
        b.asPost()
                .paging(501, page, pageSize, refId)
                .withParam("optype", optype);
        ApiRequest request = b.getRequest();
        NetRequest.NetRequestBuilder nb = new NetRequest.NetRequestBuilder();
        nb.putType(501, PageData.pageDataType(new Type[]{MessageInfo.class}));
        nb.withRequest(request);
        return nb.build().execute();
    }

    public static NetResult requestMessagesSince(long stime) {
        com.brivivia.sdk.common.net.other.ApiRequest.Builder b = com.brivivia.sdk.common.net.other.ApiRequest.createForAlternateServer();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", 502);
        params.put("stime", stime);
        // Unlike requestMessages, no asPost() call is made here, so the builder's default method
        // applies.
        b.addParams(params);
        ApiRequest request = b.getRequest();
        NetRequest.NetRequestBuilder nb = new NetRequest.NetRequestBuilder();
        nb.withRequest(request);
        return nb.build().execute();
    }
}
