package com.brivivia.sdk.data.loader;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.ApiResponse;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.NetResult;
import com.brivivia.sdk.common.net.other.ApiRequestFactory;

import java.util.HashMap;

public class GiftLoader {

    /**
     * 加载礼包列表
     *
     * @param action  业务标识
     * @param qType   礼包类型
     * @param classId 分类id, 小于0时不传
     * @param page    页码
     * @param refId   分页参照id
     * @param count   拉取数据的条数
     */
    public static void loadGiftList(final String action, final int qType, final int classId,
                                    final int page, final String refId, final int count) {
        // The request runs off the caller's thread, and results are delivered by ListDataLoader
        // rather than returned.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // 添加请求参数
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("qtype", qType);
                // A negative classId leaves "classid" out of the request entirely, so the server
                // sees no category filter.
                if (classId >= 0) {
                    params.put("classid", classId);
                }
                // 分页请求礼包列表数据
                ListDataLoader.requestDataWithParams(action, page, refId, 601,
                        count, GiftInfo.class, true, params);
            }
        });
    }

    /**
     * 同步的加载方式 - 阻塞调用
     * 直接获取礼包码
     *
     * @param giftId 礼包id
     */
    public static NetResult fetchGiftCode(String giftId) {
        // Blocks until the network call finishes, so do not call it on the main thread.
        return requestGiftCode(giftId);
    }

    /**
     * 异步的加载方式
     * 获取礼包码并通过消息通知的方式分发结果
     *
     * @param giftId 礼包id
     */
    public static void loadGiftCode(final String giftId) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                GiftInfo info = null;
                NetResult result = fetchGiftCode(giftId);
                // A null result sends no bus message at all, so listeners on
                // BUS_GET_GIFT_CODE_MSG_LOAD receive nothing in that case.
                if (result == null) {
                    return;
                }
                ApiResponse response = result.getResponse();
                if (response == null) {
                    // A missing response is reported with a fixed message and code -1, without the
                    // giftId.
                    MyNetBus.send("BUS_GET_GIFT_CODE_MSG_LOAD", "网络请求出错", -1);
                    return;
                }
                try {
                    String rawData = response.getRawData();
                    // Success with empty raw data is treated as a failure and forwards the server
                    // message and code.
                    if (result.hasSuccess() && !TextUtils.isEmpty(rawData)) {
                        info = GiftInfo.fromJson(rawData);
                        MyNetBus.send("BUS_GET_GIFT_CODE_MSG_LOAD", info);
                    } else {
                        // 直接把服务器的错误信息发出
                        MyNetBus.send("BUS_GET_GIFT_CODE_MSG_LOAD", response.getMessage(), response.getCode(), giftId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If parsing throws, the server error is sent instead. The nested catch keeps
                    // a second failure from escaping the worker task.
                    try {
                        MyNetBus.send("BUS_GET_GIFT_CODE_MSG_LOAD", response.getMessage(), response.getCode(), giftId);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    public static NetResult requestGiftCode(String giftId) {
        ApiRequestFactory.Builder b = ApiRequestFactory.createForAlternateServer();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", 602);
        // Concatenating with "" turns a null giftId into the text "null" instead of failing.
        params.put("giftid", "" + giftId);
        b.asPost().addParams(params);
        ApiRequest request = b.build();
        NetRequest.NetRequestBuilder nb = new NetRequest.NetRequestBuilder();
        nb.withRequest(request);
        return nb.build().execute();
    }
}
