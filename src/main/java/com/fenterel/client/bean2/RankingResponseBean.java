/*
 * Serializable record of shop ranking data: queue count, shop and managing-shop ids, two logo
 * strings, average price and review, and shop name, with accessors only. The block comment lists
 * response variants by type, but the class has no type field. Which fields are filled for a given
 * variant depends on the response, and nothing here checks it.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class RankingResponseBean implements Serializable{
    /**
     * A fixed value keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /*获取名次中，others接口针对不同订单状态需返回的信息
     *
     * “type=0”即三个信息都返回型
	 * “type=1”即少logo，时间型
	 * “type=2”即少queuingNum，logo型
	 * “type=3”即少logo，状态型
	 * “type=4”即少logo，状态和时间型
	 * “type=5”即只返回avgPrice和manageShopId型
	 * “type=6”即返回fid，avgReview型
	 */

    private String queuingNum;
    private String shopId;
    private String manageShopId;
    private String logo;
    /**
     * Its accessors are named getTLogo and setTLogo, so JavaBeans naming reads the property as
     * TLogo, not as the field name tLogo.
     */
    private String tLogo;
    /**
     * An int, while avgReview below is kept as a String.
     */
    private int avgPrice;
    private String avgReview;
    private String shopName;

    public String getQueuingNum() {
        return queuingNum;
    }
    public void setQueuingNum(String queuingNum) {
        this.queuingNum = queuingNum;
    }
    public String getShopId() {
        return shopId;
    }
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
    public String getManageShopId() {
        return manageShopId;
    }
    public void setManageShopId(String manageShopId) {
        this.manageShopId = manageShopId;
    }
    public String getLogo() {
        return logo;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public String getTLogo() {
        return tLogo;
    }
    public void setTLogo(String tLogo) {
        this.tLogo = tLogo;
    }
    public int getAvgPrice() {
        return avgPrice;
    }
    public void setAvgPrice(int avgPrice) {
        this.avgPrice = avgPrice;
    }
    public String getAvgReview() {
        return avgReview;
    }
    public void setAvgReview(String avgReview) {
        this.avgReview = avgReview;
    }
    public String getShopName() {
        return shopName;
    }
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
