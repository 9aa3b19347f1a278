package com.fenterel.client.bean2;

/**
 * 预订单状态变更（如离开支付页放弃订单），以JSON加密后作为orderinfo提交
 */
public class BookingOrderDetailUpdateStatusInfo {
    private String orderId;
    private String shopId;
    private int status;
    private String cancleCause;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCancleCause(String cancleCause) {
        this.cancleCause = cancleCause;
    }
}
