/*
 * Builds a RespParams for each payment outcome and hands it to one PayResultListener;
 * Holder.instance is the shared notifier that WeChatH5Activity calls. Every method does nothing
 * while listener is null, so outcomes sent before a listener is set are lost.
 */
package com.torvovio.mixin.result;

import com.torvovio.api.dto.RespParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayStatus;
import com.torvovio.api.listener.PayResultListener;

public class PayResultNotifier {
    public PayResultListener listener;

    public void notifyFailure() {
        if (this.listener != null) {
            RespParams respParams = new RespParams();
            respParams.payStatus = PayStatus.FAIL;
            respParams.errorCode = ErrorCode.E999;
            listener.onPayResult(respParams);
        }
    }

    /**
     * Sets only the SUCCESS status; no error code or message is filled in.
     */
    public void notifySuccess() {
        if (this.listener != null) {
            RespParams respParams = new RespParams();
            respParams.payStatus = PayStatus.SUCCESS;
            listener.onPayResult(respParams);
        }
    }


    public void notifyError(ErrorCode errorCode, String errorMsg) {
        if (this.listener != null) {
            RespParams respParams = new RespParams();
            respParams.payStatus = PayStatus.FAIL;
            respParams.errorCode = errorCode;
            respParams.errorMsg = errorMsg;
            listener.onPayResult(respParams);
        }
    }

    /**
     * Used when the outcome cannot be confirmed, yet it still carries E999 alongside the UNKNOWN
     * status.
     */
    public void notifyUnknown(String errorMsg) {
        if (this.listener != null) {
            RespParams respParams = new RespParams();
            respParams.payStatus = PayStatus.UNKNOWN;
            respParams.errorCode = ErrorCode.E999;
            respParams.errorMsg = errorMsg;
            listener.onPayResult(respParams);
        }
    }

    /**
     * Its instance is created when Holder is first loaded, and the field is public and non-final.
     */
    public static class Holder {
        public static PayResultNotifier instance = new PayResultNotifier();
    }
}
