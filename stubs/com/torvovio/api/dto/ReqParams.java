package com.torvovio.api.dto;

import java.io.Serializable;

/**
 * Stand-in for the torvovio pay SDK's request (the SDK's missing part; no registry serves it): one
 * pay request, handed to the pay screens in a Bundle.
 */
public class ReqParams implements Serializable {
    public String payData;
    public String orderNo;
    public String payType;
    public String payChannel;

    @Override
    public String toString() {
        return "orderNo=" + orderNo + ", payType=" + payType + ", payChannel=" + payChannel + ", payData=" + payData;
    }
}
