package com.fenterel.client.bean2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fenterel.client.R;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class PaymentOrderBean implements Serializable {
    private String shopName;
    private String status;
    private int totalPrice;
    private int realPrice;
    private String date;
    private String notice;
    private String orderId;
    private String shareUrl;
    private String shopId;
    private boolean paying;
    private String orderNo;
    private int depositMode;
    private int depositPrice;
    private String shopTel;
    private boolean paySuccess;
    private boolean payFailed;
    private boolean refund;
    private String hasPacket;
    private String kfTel;
    private String statusHintMsg;
    private String statusTextColor;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public boolean isPaying() {
        return paying;
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getDepositMode() {
        return depositMode;
    }

    public void setDepositMode(int depositMode) {
        this.depositMode = depositMode;
    }

    public int getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(int depositPrice) {
        this.depositPrice = depositPrice;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public boolean isPayFailed() {
        return payFailed;
    }

    public void setPayFailed(boolean payFailed) {
        this.payFailed = payFailed;
    }

    public boolean isRefund() {
        return refund;
    }

    public void setRefund(boolean refund) {
        this.refund = refund;
    }

    public String getHasPacket() {
        return hasPacket;
    }

    public void setHasPacket(String hasPacket) {
        this.hasPacket = hasPacket;
    }

    public String getKfTel() {
        return kfTel;
    }

    public void setKfTel(String kfTel) {
        this.kfTel = kfTel;
    }

    public String getStatusHintMsg() {
        return statusHintMsg;
    }

    public void setStatusHintMsg(String statusHintMsg) {
        this.statusHintMsg = statusHintMsg;
    }

    public String getStatusTextColor() {
        return statusTextColor;
    }

    public void setStatusTextColor(String statusTextColor) {
        this.statusTextColor = statusTextColor;
    }

    /**
     * The text of the pay state, as the detail screen names it; the state flags decide, and the
     * given status text is shown when none is set.
     */
    public String getStatusHintMsg(String status) {
        if (paySuccess) {
            return "支付成功";
        } else if (paying) {
            return "待支付";
        } else if (payFailed) {
            return "支付未完成";
        } else if (refund) {
            return "已退款";
        }
        return status;
    }

    /**
     * Paid or paying orders are green, failed ones orange, the rest grey.
     */
    public int getStatusTextColor(Context context, String status) {
        if (paySuccess || paying) {
            return ContextCompat.getColor(context, R.color.cor50_8DB750);
        } else if (payFailed) {
            return ContextCompat.getColor(context, R.color.color_ff4d2e_orange);
        }
        return ContextCompat.getColor(context, R.color.cor20_969696);
    }
}
