// Stand-in for ZM payment's paid order (a billing service, not rebuilt here; it pays no order).
package com.zmapp.sdk;

public class OrderInfo {

    private String orderId;
    private String payWay;
    private String orderAmount;

    public String getOrderId() {
        return orderId;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getOrderAmount() {
        return orderAmount;
    }
}
