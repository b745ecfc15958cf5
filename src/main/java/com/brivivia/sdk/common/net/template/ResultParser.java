/*
 * Converts an array holding a success flag, a message and an optional payload into a NetResult.
 */
package com.brivivia.sdk.common.net.template;

public class ResultParser {

    public static  <T> NetResult<T> parseResult(Object[] values) {
        NetResult<T> result = new NetResult();
        try {
            // With fewer than two entries, the result keeps success false and an empty message.
            if (values != null && values.length > 1) {
                boolean success = (Boolean) values[0];
                String msg = (String)values[1];
                result.setSuccess(success);
                result.setMessage(msg);
                if (values.length > 2) {
                    result.setData((T) values[2]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setSuccess(false);
        }
        return result;
    }
}
