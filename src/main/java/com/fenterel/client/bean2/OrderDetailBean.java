package com.fenterel.client.bean2;

import com.fenterel.client.entity.ConfigEntity;
import com.fenterel.client.entity.GiftGoodEntity;
import com.fenterel.client.entity.InstructionEntity;
import com.fenterel.client.entity.OrderListEntity;

import java.io.Serializable;
import java.util.List;

/** An order's detail in the older API's order/detail reply (the orderDetail of OrderDetailRespBean). */
public class OrderDetailBean implements Serializable {
    private String orderId;
    private String goodsId;
    private int goodsType;
    private String title;
    private String thumb;
    private String multiName;
    private int orderStatus;
    private Integer orderExpireTime;
    private int times;
    private int totalNums;
    private String orderAmount;
    private String paid;
    private String discountMoney;
    private String serviceCharge;
    private String refundedAmount;
    private int refundedTimes;
    private boolean andRefund;
    private int andRefundable;
    private int showRefundBtn;
    private String nickName;
    private String contactPhone;
    private String addTime;
    private String payTime;
    private String remark;
    private String expirationDate;
    private int couponChannel;
    private int couponTotal;
    private List<CouponBean> coupons;
    private List<GiftGoodEntity> giftGoodList;
    private OrderListEntity.GoodBean good;
    private ConfigEntity config;
    private InstructionEntity instruction;
    private String know;
    private String knowUrl;

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getMultiName() {
        return multiName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getOrderExpireTime() {
        return orderExpireTime;
    }

    public int getTimes() {
        return times;
    }

    public int getTotalNums() {
        return totalNums;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getPaid() {
        return paid;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getRefundedAmount() {
        return refundedAmount;
    }

    public int getRefundedTimes() {
        return refundedTimes;
    }

    public boolean isAndRefund() {
        return andRefund;
    }

    public int getAndRefundable() {
        return andRefundable;
    }

    public int getShowRefundBtn() {
        return showRefundBtn;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public int getCouponChannel() {
        return couponChannel;
    }

    public int getCouponTotal() {
        return couponTotal;
    }

    public List<CouponBean> getCoupons() {
        return coupons;
    }

    public List<GiftGoodEntity> getGiftGoodList() {
        return giftGoodList;
    }

    public OrderListEntity.GoodBean getGood() {
        return good;
    }

    public ConfigEntity getConfig() {
        return config;
    }

    public InstructionEntity getInstruction() {
        return instruction;
    }

    public String getKnow() {
        return know;
    }

    public String getKnowUrl() {
        return knowUrl;
    }
}
