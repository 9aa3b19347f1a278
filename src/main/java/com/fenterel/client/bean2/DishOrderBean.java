/*
 * Dish order entry that extends NewBaseMyOrderBean with order, shop, payment, table, merchant
 * display and comment fields. Besides accessors, it turns raw int codes into display values.
 * getTypeMethod maps an unset type of 0 to 2, and isShowRX and isShowEvaluate treat only 1 as
 * true. The two status helpers pick a color resource and a label from a status the caller passes
 * in, not from orderStatus. orderStatus starts at -1, so a status that was never set differs from
 * the real code 0.
 */
package com.fenterel.client.bean2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fenterel.client.R;
import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean;

public class DishOrderBean extends NewBaseMyOrderBean {
    /**
     * A fixed serialVersionUID keeps serialized orders readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String orderId;         //订单Id
    private String shopId;//商家Id
    private String shopName;//商家名字
    private int type;//业务类型：2为点餐 3为团购 4为订座
    private String orderDesc;
    /**
     * Starting at -1 instead of the int default 0 keeps a missing status apart from 0. If this
     * value is passed to the status helpers, it gets the grey color and an empty label.
     */
    private int orderStatus = -1;//订单状态 -3为删除，0为待支付，1为待审核，2为待出品，3为待上菜,4为待消费,5为已完成(待评价也是5)
    private int person;//适用人数
    private int itemCount;//项目数量
    private long placeOrderTime;
    private String date;//下单日期
    /**
     * The total is kept as a String, so it must be parsed before any arithmetic.
     */
    private String total;//订单总价
    private int payStatus;//支付状态0为待支付，1为已支付
    private int bizType;//如果值为1的时候，表示是老版订单的老数据
    private String outerOrderId;//老版订单id，添加用来过滤数据
    private String barCode;//订单条形码
    private String printNumber;//订单打印号

    private String menuNotice;//可选信息拼接好字符串，服务器换成 拼接好的字符串，供客户端直接取用来进行展示

    private String tableNo;
    private String orderLink;
    private double payBackAmount;  //返现金额
    private double realPaymentAmount;  //订单支付金额
    private String tableName;

    private String sname;//商户简称
    private String sColor;//商户色值

    private int isRx;  //是否展示RX
    private int needComment;  //评价
    private String commentUrl;  //评价跳转link
    private String commentBtn;  //评价button文案

    /**
     * A type of 0, which is the int default when the field was never set, is reported as 2. Any
     * other value passes through unchanged; for example, 3 stays 3 and 4 stays 4.
     */
    @Override
    public int getTypeMethod(){
        return type==0?2:type;
    }

    /**
     * Only exactly 1 gives true; 0, 2 or any negative value give false.
     */
    public boolean isShowRX(){
        return isRx == 1;
    }

    /**
     * Like isShowRX, only exactly 1 gives true.
     */
    public boolean isShowEvaluate(){
        return needComment == 1;
    }

    /**
     * Works on the state argument, not the orderStatus field. 0 gets one color, 1 through 3 get a
     * second, and every other value gets grey, including -3, 4, 5 and -1. The -3 branch returns
     * the same resource as the fallback. For example, state 2 gives the second color and state 5
     * falls to grey.
     */
    public int getOrderStatusTextColor(Context context,int state){
        if (state==0) {
            return ContextCompat.getColor(context, R.color.cor1_F03C3C);
        }else if (state>0&&state<=3) {
            return ContextCompat.getColor(context, R.color.cor50_8DB750);
        }else if (state==-3) {
            return ContextCompat.getColor(context, R.color.cor20_969696);
        }
        return ContextCompat.getColor(context, R.color.cor20_969696);
    }

    /**
     * Uses the same ranges as getOrderStatusTextColor: 0, 1 to 3, and -3 each get their own label.
     * Any other value, such as 4, 5 or -1, returns an empty string, so callers must handle a blank
     * label.
     */
    public String getOrderStatusHintMsg(int state){
        if (state==0) {
            return "待下单";
        }else if (state>0&&state<=3) {
            return "已下单";
        }else if (state==-3) {
            return "已失效";
        }
        return "";
    }

    public String getCommentBtn() {
        return commentBtn;
    }

    public void setCommentBtn(String commentBtn) {
        this.commentBtn = commentBtn;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getsColor() {
        return sColor;
    }

    public void setsColor(String sColor) {
        this.sColor = sColor;
    }

    public int getIsRx() {
        return isRx;
    }

    public void setIsRx(int isRx) {
        this.isRx = isRx;
    }

    public int getNeedComment() {
        return needComment;
    }

    public void setNeedComment(int needComment) {
        this.needComment = needComment;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public double getPayBackAmount() {
        return payBackAmount;
    }

    public void setPayBackAmount(double payBackAmount) {
        this.payBackAmount = payBackAmount;
    }

    public double getRealPaymentAmount() {
        return realPaymentAmount;
    }

    public void setRealPaymentAmount(double realPaymentAmount) {
        this.realPaymentAmount = realPaymentAmount;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getOrderLink() {
        return orderLink;
    }

    public void setOrderLink(String orderLink) {
        this.orderLink = orderLink;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getPrintNumber() {
        return printNumber;
    }

    public void setPrintNumber(String printNumber) {
        this.printNumber = printNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }



    /**
     * Returns -1 until a status is set.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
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


    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }


    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public long getPlaceOrderTime() {
        return placeOrderTime;
    }

    public void setPlaceOrderTime(long placeOrderTime) {
        this.placeOrderTime = placeOrderTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getOuterOrderId() {
        return outerOrderId;
    }

    public void setOuterOrderId(String outerOrderId) {
        this.outerOrderId = outerOrderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMenuNotice() {
        return menuNotice;
    }

    public void setMenuNotice(String menuNotice) {
        this.menuNotice = menuNotice;
    }


}
