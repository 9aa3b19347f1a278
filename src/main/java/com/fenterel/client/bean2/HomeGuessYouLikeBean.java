/*
 * Holds one recommended shop entry and, through shops, a nested list of entries of the same type.
 * equals and hashCode both cover all eleven fields, so two entries are equal only when every field
 * matches. Arrays.equals and Arrays.hashCode compare services by its contents, and List.equals
 * compares shops element by element using this same equals. toString prints every field, including
 * the array contents and each nested shop.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 随机猜你喜欢的类
 */
public class HomeGuessYouLikeBean implements Serializable{

    private String moreUrl;
    private float avgPrice;
    private String logo;
    private int shopId;
    private String shopName;
    private String styleCooking;
    private long service;
    /**
     * equals, hashCode and toString all descend into this list, so they finish only if no entry
     * contains itself through it.
     */
    private List<HomeGuessYouLikeBean> shops;
    /**
     * Held as an array, so equals, hashCode and toString go through Arrays helpers instead of the
     * array's identity-based methods.
     */
    private int[] services;
    private int manageShopId;

    private String viewUrl;

    public int[] getServices() {
        return services;
    }

    public void setServices(int[] services) {
        this.services = services;
    }

    public long getService() {
        return service;
    }

    public void setService(long service) {
        this.service = service;
    }

    public int getManageShopId() {
        return manageShopId;
    }

    public void setManageShopId(int manageShopId) {
        this.manageShopId = manageShopId;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public float getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(float avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public String getStyleCooking() {
        return styleCooking;
    }

    public void setStyleCooking(String styleCooking) {
        this.styleCooking = styleCooking;
    }


    public List<HomeGuessYouLikeBean> getShops() {
        return shops;
    }

    public void setShops(List<HomeGuessYouLikeBean> shops) {
        this.shops = shops;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a getClass check, so an instance of a subclass can compare
        // equal to an instance of this class.
        if (!(o instanceof HomeGuessYouLikeBean)) return false;
        HomeGuessYouLikeBean that = (HomeGuessYouLikeBean) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the boxed Float hash that Objects.hash uses below.
        return Float.compare(that.getAvgPrice(), getAvgPrice()) == 0 &&
                getShopId() == that.getShopId() &&
                getService() == that.getService() &&
                getManageShopId() == that.getManageShopId() &&
                Objects.equals(getMoreUrl(), that.getMoreUrl()) &&
                Objects.equals(getLogo(), that.getLogo()) &&
                Objects.equals(getShopName(), that.getShopName()) &&
                Objects.equals(getStyleCooking(), that.getStyleCooking()) &&
                Objects.equals(getShops(), that.getShops()) &&
                Arrays.equals(getServices(), that.getServices()) &&
                Objects.equals(getViewUrl(), that.getViewUrl());
    }

    @Override
    public int hashCode() {

        // services is left out here because Objects.hash would hash the array by identity. It is
        // folded in on the next line.
        int result = Objects.hash(getMoreUrl(), getAvgPrice(), getLogo(), getShopId(), getShopName(), getStyleCooking(), getService(), getShops(), getManageShopId(), getViewUrl());
        // Mixes the content hash of the array into the result with the usual 31 multiplier,
        // keeping the hash consistent with Arrays.equals in equals.
        result = 31 * result + Arrays.hashCode(getServices());
        return result;
    }

    @Override
    public String toString() {
        // services goes through Arrays.toString so its elements are printed, and shops prints each
        // nested entry through this same method.
        return "HomeGuessYouLikeBean{" +
                "moreUrl='" + moreUrl + '\'' +
                ", avgPrice=" + avgPrice +
                ", logo='" + logo + '\'' +
                ", shopId=" + shopId +
                ", shopName='" + shopName + '\'' +
                ", styleCooking='" + styleCooking + '\'' +
                ", service=" + service +
                ", shops=" + shops +
                ", services=" + Arrays.toString(services) +
                ", manageShopId=" + manageShopId +
                ", viewUrl='" + viewUrl + '\'' +
                '}';
    }
}
