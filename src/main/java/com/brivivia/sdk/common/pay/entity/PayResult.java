/*
 * Copies the two strings out of the pay result map. A null map leaves both fields null, and so
 * does a missing key.
 */
package com.brivivia.sdk.common.pay.entity;

import java.util.Map;

/**
 * Result of Alipay's PayTask.payV2: the map holds "resultStatus" (9000 paid, 8000 pending,
 * 6001 cancelled, 6002 network error) and "result".
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // The status stays a string, so compare it with "9000", not 9000.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
