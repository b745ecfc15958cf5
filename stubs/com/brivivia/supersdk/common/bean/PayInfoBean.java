// Stand-in for the plug-in host (the "super SDK" in the game): the game's payment order.
// Written from what BTGoSdkPlugin reads; it is not the host's code.
package com.brivivia.supersdk.common.bean;

/**
 * A payment the game asks for: the price in fen, the game's order id and its extra data.
 */
public class PayInfoBean {

    private final int price;
    private final String orderId;
    private final String ext1;

    public PayInfoBean(int price, String orderId, String ext1) {
        this.price = price;
        this.orderId = orderId;
        this.ext1 = ext1;
    }

    public int getPrice() {
        return price;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getExt1() {
        return ext1;
    }
}
