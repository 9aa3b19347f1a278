/*
 * Queue order entry that extends NewBaseMyOrderBean with shop, time, price, party size, queue
 * number, table, payment, deposit and refund fields. Besides accessors, two helpers read int
 * status codes. getStatusTextColor maps a state passed in by the caller to one of two color
 * resources, while isShowDeskNumber checks the stored state field. The two use different ranges,
 * so state 5 gets the first color but no desk number. getTypeMethod returns type unchanged.
 */
package com.fenterel.client.bean2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fenterel.client.R;
import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean;

public class FastQueueOrderBean extends NewBaseMyOrderBean {

    /**
     * A fixed serialVersionUID keeps serialized queue orders readable after compatible changes.
     */
    private static final long serialVersionUID = -7557124398930437096L;
    private String id;
    private int type;//业务类型：2为点餐 3为团购 4为订座  5为排队 6为催菜
    private String shopId;
    private String shopName; //商家名字
    private String orderDate;
    private String orderTime;
    /**
     * The price is a whole int; any fractional amount must be encoded by the producer.
     */
    private int price;
    private String description;
    private String queuingTime;
    private String arrivalTime;
    private String quickOrderUrl;
    private int people; //就餐人数
    private String tips; //备注
    private int serialId; //快号超值买单超值的id
    /**
     * queueName and quickNumber start as empty strings, unlike the other String fields, so they
     * are non-null until a null is assigned to them.
     */
    private String queueName = ""; //排位名称
    private String quickNumber = ""; //快号
    private String createDate;
    private String sname;//商户简称
    private String snameColor;//商户色值
    private String deskName;
    /**
     * The int default 0 applies when state is never set, and isShowDeskNumber then returns false.
     */
    private int state;//状态 0,未预约成功 1=已取消 2=已预定 3=排队中未叫号 4=排队中已叫号 5=排队中已过号

    private String  createTime; //排队号

    private int ostate;//0为待支付，1为已支付
    private int hasPayDin ;//0:未领取 ,1:领取
    private int depositMode; // 1 = 仅关注,2=可按需消费,3=满减到
    private String refundString;

    private String vipNo;

    public String getSnameColor() {
        return snameColor;
    }

    public void setSnameColor(String snameColor) {
        this.snameColor = snameColor;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getQuickNumber() {
        return quickNumber;
    }

    public void setQuickNumber(String quickNumber) {
        this.quickNumber = quickNumber;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDeskName() {
        return deskName;
    }

    public void setDeskName(String deskName) {
        this.deskName = deskName;
    }

    public String getVipNo() {
        return vipNo;
    }

    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQueuingTime() {
        return queuingTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setQueuingTime(String queuingTime) {
        this.queuingTime = queuingTime;
    }

    public String getQuickOrderUrl() {
        return quickOrderUrl;
    }

    public void setQuickOrderUrl(String quickOrderUrl) {
        this.quickOrderUrl = quickOrderUrl;
    }

    public int getOstate() {
        return ostate;
    }

    public void setOstate(int ostate) {
        this.ostate = ostate;
    }

    public int getHasPayDin() {
        return hasPayDin;
    }

    public void setHasPayDin(int hasPayDin) {
        this.hasPayDin = hasPayDin;
    }

    public String getRefundString() {
        return refundString;
    }

    public void setRefundString(String refundString) {
        this.refundString = refundString;
    }

    public int getDepositMode() {
        return depositMode;
    }

    public void setDepositMode(int depositMode) {
        this.depositMode = depositMode;
    }

    /**
     * Returns the raw type with no default mapping; an unset field reports 0.
     */
    @Override
    public int getTypeMethod() {
        return type;
    }

    /**
     * Reads the argument, not the state field. Values 2 through 5 fall through to the first color
     * resource, and any other value, such as 0, 1 or 6, takes the grey one.
     */
    public int getStatusTextColor(Context context, int queuState) {
        int statusColor;
        switch (queuState) {
            case 2:
            case 3:
            case 4:
            case 5:     //已下单
                statusColor = ContextCompat.getColor(context, R.color.cor50_8DB750);
                break;
            default:    //已完成，已取消和其他都是灰色
                statusColor = ContextCompat.getColor(context, R.color.cor20_969696);
                break;
        }
        return statusColor;
    }

    /**
     * True only for state 2, 3 or 4; for example, 5 gives false even though getStatusTextColor
     * groups it with 2 to 4.
     */
    public boolean isShowDeskNumber() {
        return state >= 2 && state <= 4;
    }
}
