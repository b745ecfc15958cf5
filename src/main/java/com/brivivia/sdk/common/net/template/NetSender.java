/*
 * Publishes request outcomes on MyNetBus under a bus name. Each helper fixes the success flag,
 * message and data that it passes to dispatch, and sendResponse converts a NetResult into one of
 * these publishes.
 */
package com.brivivia.sdk.common.net.template;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.net.NetResult;

public class NetSender {

    public static void sendData(String busName, Object data) {
        dispatch(busName, true, "", data);
    }

    public static void sendFailure(String busName) {
        dispatch(busName, false, "", null);
    }

    public static void sendSuccess(String busName) {
        dispatch(busName, true, "", null);
    }

    public static void sendMessage(String busName, String msg) {
        dispatch(busName, false, msg, null);
    }

    public static void sendError(String busName) {
        dispatch(busName, false, "", null);
    }

    public static void dispatch(String busName, boolean success, String msg, Object data) {
        MyNetBus.send(busName, success, msg, data);
    }

    /**
     * A null result becomes a plain failure. On success the payload is sent, and if reading or
     * sending it throws, a message-less error is sent instead. Otherwise the result's message is
     * sent with success false.
     */
    public static void sendResponse(NetResult netResult, String busName) {
        if(netResult == null){
            sendFailure(busName);
            return;
        }
        if (netResult.hasSuccess()) {
            try {
                sendData(busName, netResult.getData());
            } catch (Exception e) {
                e.printStackTrace();
                sendError(busName);
            }
        } else {
            sendMessage(busName, netResult.getMessage());
        }
    }


}
