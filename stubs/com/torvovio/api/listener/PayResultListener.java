package com.torvovio.api.listener;

import com.torvovio.api.dto.RespParams;

/**
 * Stand-in for the torvovio pay SDK's result listener (the SDK's missing part).
 */
public interface PayResultListener {
    void onPayResult(RespParams respParams);
}
