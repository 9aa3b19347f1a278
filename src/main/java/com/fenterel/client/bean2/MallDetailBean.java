/*
 * Holds a mall detail response made of four parts: a MallDesc header, book and queue counts, a
 * ShopSpoor record, and a list of MallStyleCooking groups. Each group holds MallShop entries. The
 * four nested classes are static and Serializable, so the whole tree can be serialized together
 * with the outer object. No field is given an initial value, so the object references and lists
 * are null and the counts are 0 until a setter runs.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * 商圈详情bean
 */

public class MallDetailBean implements Serializable {

    /**
     * 商圈顶部信息（商圈id：mallId，区域名称：areaName，店铺总数：shopTotal，tLogo，商圈名称：mallName，商圈经度:longitude，商圈纬度:latitude，营业时间：shopHours，商圈地址：address，商圈距离:distance）
     */
    private MallDesc mallDesc;

    /**
     * Defaults to 0 when the value is never set, and the same holds for mallQueueNum, so a 0
     * cannot be told apart from a missing value.
     */
    private int mallBookNum;


    /**
     * 排队号
     */
    private int mallQueueNum;


    /**
     * Null until set, like mallDesc and mallStyleCooking. Callers must check before they read it.
     */
    private ShopSpoor shopSpoor;

    /**
     * 店铺数据
     */
    private List<MallStyleCooking> mallStyleCooking;

    public MallDesc getMallDesc() {
        return mallDesc;
    }

    public void setMallDesc(MallDesc mallDesc) {
        this.mallDesc = mallDesc;
    }

    public int getMallBookNum() {
        return mallBookNum;
    }

    public void setMallBookNum(int mallBookNum) {
        this.mallBookNum = mallBookNum;
    }

    public int getMallQueueNum() {
        return mallQueueNum;
    }

    public void setMallQueueNum(int mallQueueNum) {
        this.mallQueueNum = mallQueueNum;
    }

    public ShopSpoor getShopSpoor() {
        return shopSpoor;
    }

    public void setShopSpoor(ShopSpoor shopSpoor) {
        this.shopSpoor = shopSpoor;
    }

    public List<MallStyleCooking> getMallStyleCooking() {
        return mallStyleCooking;
    }

    public void setMallStyleCooking(List<MallStyleCooking> mallStyleCooking) {
        this.mallStyleCooking = mallStyleCooking;
    }

    /**
     * 商圈顶部信息
     */
    public static class MallDesc implements Serializable {


        /**
         * 商圈id
         */
        private int mallId;

        /**
         * 区域名称
         */
        private String areaName;

        /**
         * 店铺总数
         */
        private int shopTotal;

        /**
         * Its accessors are gettLogo and settLogo, keeping the lowercase t after the get and set
         * prefixes. MallShop repeats the same pattern.
         */
        private String tLogo;

        /**
         * 商圈名称
         */
        private String mallName;

        /**
         * 商圈地址
         */
        private String address;
        /**

         * 营业时间
         */
        private String shopHours;

        /**
         * 经度
         */
        private double longitude ;

        /**
         * 纬度
         */
        private double latitude;

        /**
         * 距离
         */
        private float distance;

        public String getMallName() {
            return mallName;
        }

        public void setMallName(String mallName) {
            this.mallName = mallName;
        }

        public int getShopTotal() {
            return shopTotal;
        }

        public void setShopTotal(int shopTotal) {
            this.shopTotal = shopTotal;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String gettLogo() {
            return tLogo;
        }

        public void settLogo(String tLogo) {
            this.tLogo = tLogo;
        }

        public int getMallId() {
            return mallId;
        }

        public void setMallId(int mallId) {
            this.mallId = mallId;
        }

        public String getShopHours() {
            return shopHours;
        }

        public void setShopHours(String shopHours) {
            this.shopHours = shopHours;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }


        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    /**
     * shopNum and shopList are set separately, and nothing here keeps the count in step with the
     * contents. Despite its name, shopList is a single String.
     */
    public static class ShopSpoor implements Serializable{

        private int shopNum;

        private String shopList;

        public int getShopNum() {
            return shopNum;
        }

        public void setShopNum(int shopNum) {
            this.shopNum = shopNum;
        }

        public String getShopList() {
            return shopList;
        }

        public void setShopList(String shopList) {
            this.shopList = shopList;
        }
    }


    /**
     * One group of shops. key is the group's label, data holds the shops in it, and styleCookingId
     * is a numeric id kept beside the label.
     */
    public static class MallStyleCooking implements Serializable {

        /**
         * 类型
         */
        private String key;

        /**
         * 列表数据
         */
        private List<MallShop> data;

        /**
         * An int, so it reads as 0 when the value is never set.
         */
        private int  styleCookingId;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<MallShop> getData() {
            return data;
        }

        public void setData(List<MallShop> data) {
            this.data = data;
        }

        public int getStyleCookingId() {
            return styleCookingId;
        }

        public void setStyleCookingId(int styleCookingId) {
            this.styleCookingId = styleCookingId;
        }
    }


    /**
     * One shop inside a MallStyleCooking group. Here avgPrice is an int, while
     * HomeGuessYouLikeBean stores its avgPrice as a float.
     */
    public static class MallShop implements Serializable {

        /**
         * 店铺名称
         */
        private String shopName;


        private String tLogo;

        /**
         * 店铺id
         */
        private int shopId;

        /**
         * 人均
         */
        private int avgPrice;

        /**
         * 评分
         */
        private float avgReview;

        /**
         * Because the getter is isGetNumberAppear and the setter is setGetNumberAppear, the
         * JavaBeans property name is getNumberAppear, not isGetNumberAppear.
         */
        private boolean isGetNumberAppear;

        /**
         * Stored as an int, not a boolean. The code shown gives no meaning to its values.
         */
        private int isAllowSure;

        private int[] services;

        public int[] getServices() {
            return services;
        }

        public void setServices(int[] services) {
            // Stores the caller's array reference, so later changes to that array show through
            // getServices.
            this.services = services;
        }

        public String gettLogo() {
            return tLogo;
        }

        public void settLogo(String tLogo) {
            this.tLogo = tLogo;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(int avgPrice) {
            this.avgPrice = avgPrice;
        }

        public float getAvgReview() {
            return avgReview;
        }

        public void setAvgReview(float avgReview) {
            this.avgReview = avgReview;
        }

        public boolean isGetNumberAppear() {
            return isGetNumberAppear;
        }

        public void setGetNumberAppear(boolean getNumberAppear) {
            // The parameter name differs from the field name, so the assignment needs no this
            // qualifier.
            isGetNumberAppear = getNumberAppear;
        }

        public int getIsAllowSure() {
            return isAllowSure;
        }

        public void setIsAllowSure(int isAllowSure) {
            this.isAllowSure = isAllowSure;
        }
    }
}
