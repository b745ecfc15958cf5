/*
 * Builds the rebate network requests against the alternate server as blocking calls, and offers
 * async versions that run the blocking call on TaskRunner and post the outcome on MyNetBus. The
 * public request methods only delegate to the execute/request methods at the bottom, which build
 * an ApiRequest, wrap it in a NetRequestBuilder and execute it. Listeners tell outcomes apart by
 * bus name and by the arguments sent: parsed data, a server message, or nothing at all. The header
 * call also stores the parsed rebate intro in SdkGlobalConfig as a side effect.
 */
package com.brivivia.sdk.data.loader;

import android.text.TextUtils;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.NetResult;
import com.brivivia.sdk.common.net.other.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest.NetRequestBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返利记录加载器
 */
public class RebateLoader {

    /**
     * 同步请求返利记录列表
     */
    public static NetResult requestRebate(final int page, final String requestId, final int pageSize) {
        // Returns only after the request finishes; sendRebateAsync is the background variant.
        return executeRebateRequest(page, requestId, pageSize);
    }

    /**
     * 同步请求返利页面头部信息及返利介绍
     */
    public static NetResult fetchRebateHeader() {
        return requestRebateHeader();
    }

    /**
     * 同步请求合并返利信息
     */
    public static NetResult requestCombineRebate(final String orderId, final String stepId) {
        return executeCombineRebateRequest(orderId, stepId);
    }

    /**
     * 异步请求返利记录列表
     */
    public static void sendRebateAsync(final String busName, final int page, final String requestId, final int pageSize) {
        // The blocking request runs inside TaskRunner so the caller returns at once.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                NetResult netResult = requestRebate(page, requestId, pageSize);
                try {
                    // The unchecked cast relies on the PageData type that executeRebateRequest
                    // registers for cmd 702. A null result or data of another type lands in the
                    // catch, which sends the bus name with no payload, so a listener is still
                    // notified. On success the page number is sent back along with the data.
                    PageData<RebateInfo> pageData = (PageData<RebateInfo>) netResult.getData();
                    MyNetBus.send(busName, pageData, page);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyNetBus.send(busName);
                }
            }
        });
    }

    /**
     * 异步请求返利页面头部信息及返利介绍
     */
    public static void sendRebateHeaderAsync() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                NetResult netResult = fetchRebateHeader();
                // There are three outcomes: success parses both cmd responses, a failed result
                // sends its message, and a null result sends the bare bus name.
                if (netResult != null && netResult.hasSuccess()) {
                    //返利介绍
                    try {
                        // The intro is parsed in its own try, so a missing or bad 805 response
                        // does not stop the 701 header list from being sent.
                        String rebateIntroInfo = netResult.getResponseByCmd(805).getRawData();
                        if (!TextUtils.isEmpty(rebateIntroInfo)) {
                            SdkGlobalConfig.getInstance().setRebateIntroInfo(RebateIntroInfo.parse(rebateIntroInfo));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The 701 payload is parsed as a page of strings and only its list is
                        // sent. If that fails, the fallback sends the result's message, and if
                        // that also throws, it sends only the bus name.
                        PageData<String> pageData = PageData.parse(netResult.getResponseByCmd(701).getRawData(), String.class);
                        MyNetBus.send("BUS_GET_REBATE_HEADER", pageData.getList());
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            MyNetBus.send("BUS_GET_REBATE_HEADER", netResult.getMessage());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            MyNetBus.send("BUS_GET_REBATE_HEADER");
                        }
                    }
                } else if (netResult != null) {
                    MyNetBus.send("BUS_GET_REBATE_HEADER", netResult.getMessage());
                } else {
                    MyNetBus.send("BUS_GET_REBATE_HEADER");
                }
            }
        });
    }

    /**
     * 异步请求合并返利信息
     */
    public static void sendCombineRebateAsync(final String orderId, final String stepId) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Nothing is sent when the result is null, so listeners on this bus get no
                // callback in that case.
                NetResult netResult = requestCombineRebate(orderId, stepId);
                if (netResult != null) {
                    try {
                        String data = netResult.getResponse().getRawData();
                        if (netResult.hasSuccess() && !TextUtils.isEmpty(data)) {
                            try {
                                JSONObject object = new JSONObject(data);
                                // The data holds an info string, parsed as RebateInfo, and a state
                                // int; optString and optInt give an empty string and 0 when a key
                                // is absent. Malformed JSON is only logged, and no bus message is
                                // sent.
                                MyNetBus.send("BUS_GET_COMBINE_REBATE", RebateInfo.parse(object.optString("info")), object.optInt("state"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A failure or empty data sends the response message. If getResponse
                            // throws, the outer catch tries that send once more and then gives up.
                            MyNetBus.send("BUS_GET_COMBINE_REBATE", netResult.getResponse().getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            MyNetBus.send("BUS_GET_COMBINE_REBATE", netResult.getResponse().getMessage());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public static NetResult executeRebateRequest(int page, String requestId, int pageSize) {
        ApiRequest.Builder req = ApiRequest.createForAlternateServer();
        // Paging parameters go under cmd 702. The matching putType below makes the builder
        // deserialize that cmd's data as PageData of RebateInfo, which sendRebateAsync casts to.
        req.asPost().paging(702, page, pageSize, requestId);
        com.brivivia.sdk.common.net.ApiRequest request = req.getRequest();
        NetRequestBuilder builder = new NetRequestBuilder();
        builder.putType(702, PageData.pageDataType(new Type[]{RebateInfo.class}));
        builder.withRequest(request);
        NetResult netResult = builder.build().execute();
        return netResult;
    }

    public static NetResult requestRebateHeader() {
        ApiRequest.Builder req = ApiRequest.createForAlternateServer();
        HashMap<String, Object> item1 = new HashMap<>();
        item1.put("cmd", 701);
        // Both param maps go into one POST, so a single request carries cmd 701 and cmd 805, and
        // the result is read per cmd with getResponseByCmd. No type is registered, so callers
        // parse the raw data themselves.
        req.asPost().addParams(item1);
        HashMap<String, Object> item2 = new HashMap<>();
        item2.put("cmd", 805);
        req.addParams(item2);
        com.brivivia.sdk.common.net.ApiRequest request = req.getRequest();
        NetRequestBuilder builder = new NetRequestBuilder();
        builder.withRequest(request);
        NetResult netResult = builder.build().execute();
        return netResult;
    }

    public static NetResult executeCombineRebateRequest(String orderId, String stepId) {
        ApiRequest.Builder req = ApiRequest.createForAlternateServer();
        HashMap<String, Object> item1 = new HashMap<>();
        item1.put("cmd", 705);
        item1.put("orderid", orderId);
        // stepid is sent only when it is non-empty; orderid is always put, even when it is null.
        if (!TextUtils.isEmpty(stepId)) {
            item1.put("stepid", stepId);
        }
        req.asPost().addParams(item1);
        com.brivivia.sdk.common.net.ApiRequest request = req.getRequest();
        NetRequestBuilder builder = new NetRequestBuilder();
        builder.withRequest(request);
        NetResult netResult = builder.build().execute();
        return netResult;
    }
}
