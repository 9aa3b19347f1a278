package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class OrderDetailRespBean implements Serializable {
    private OrderDetailBean orderDetail;
    private List<RefundLogBean> refundLogList;
    private List<ShopBean> shopList;
    private String shopTotal;

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    public List<RefundLogBean> getRefundLogList() {
        return refundLogList;
    }

    public void setRefundLogList(List<RefundLogBean> refundLogList) {
        this.refundLogList = refundLogList;
    }

    public List<ShopBean> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopBean> shopList) {
        this.shopList = shopList;
    }

    public String getShopTotal() {
        return shopTotal;
    }

    public void setShopTotal(String shopTotal) {
        this.shopTotal = shopTotal;
    }
}
