/*
 * Holds one reservation record: order id, time and people texts, a status code with its
 * description, shop notice, latest cancel time, shop name and id, and a pre-order id. It has only
 * fields and accessors. The STATE_ constants are plain ints that nothing here compares with
 * yuyueStatus.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class YyBean implements Serializable {

    /**
     * Fixing serialVersionUID stops Java serialization from deriving one from the class shape, so
     * adding an accessor does not by itself break reading earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * STATE_PROCESS uses 404, outside the 0-5 run of the other codes, so it cannot collide with
     * any of them.
     */
    public final static int STATE_PROCESS = 404;
    public final static int STATE_SUCCESS = 0;
    public final static int STATE_ORDER_DISH = 1;
    public final static int STATE_EATED = 2;
    public final static int STATE_CANCEL = 3;
    public final static int STATE_INVALID = 4;
    public final static int STATE_NEED_PAY = 5;

    private String id;//预约单号
    private String yuyueTime;//预约时间
    /**
     * The people count is kept as text here, unlike the int shopId and yuyueStatus, so it carries
     * whatever string was set, with no numeric check.
     */
    private String yuyueNumber;//预约人数
    private String yuyueStatusDesc;//当前状态描述
    private String yuyueTimeDesc;//预约时间描述
    private int yuyueStatus;//预约状态码
    private String yuyueShopNotice;//商铺提示
    private String yuyueStopTime;//最晚取消时间
    private String shopName;//商铺名称
    private int shopId;//商铺ID
    private int preOrderId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getYuyueTime() {
        return yuyueTime;
    }

    public void setYuyueTime(String yuyueTime) {
        this.yuyueTime = yuyueTime;
    }

    public String getYuyueNumber() {
        return yuyueNumber;
    }

    public void setYuyueNumber(String yuyueNumber) {
        this.yuyueNumber = yuyueNumber;
    }

    public String getYuyueStatusDesc() {
        return yuyueStatusDesc;
    }

    public void setYuyueStatusDesc(String yuyueStatusDesc) {
        this.yuyueStatusDesc = yuyueStatusDesc;
    }

    public String getYuyueShopNotice() {
        return yuyueShopNotice;
    }

    public void setYuyueShopNotice(String yuyueShopNotice) {
        this.yuyueShopNotice = yuyueShopNotice;
    }

    public String getYuyueStopTime() {
        return yuyueStopTime;
    }

    public void setYuyueStopTime(String yuyueStopTime) {
        this.yuyueStopTime = yuyueStopTime;
    }

    public int getYuyueStatus() {
        return yuyueStatus;
    }

    public void setYuyueStatus(int yuyueStatus) {
        this.yuyueStatus = yuyueStatus;
    }

    public String getYuyueTimeDesc() {
        return yuyueTimeDesc;
    }

    public void setYuyueTimeDesc(String yuyueTimeDesc) {
        this.yuyueTimeDesc = yuyueTimeDesc;
    }

    public int getPreOrderId() {
        return preOrderId;
    }

    public void setPreOrderId(int preOrderId) {
        this.preOrderId = preOrderId;
    }
}
