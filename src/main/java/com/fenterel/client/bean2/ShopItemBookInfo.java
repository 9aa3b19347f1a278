/*
 * A Serializable value holder of nine fields that ShopItemBean keeps as bookSummary. Apart from
 * getters and setters, it defines equals and hashCode over all nine fields, so ShopItemBean's own
 * equality compares summaries by value rather than by reference.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.Objects;

/**
 * 门店复用Bean
 */
public class ShopItemBookInfo implements Serializable {

    /**
     * The UID is fixed explicitly, so serialized instances stay readable only while it is
     * unchanged. Changing it makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -4492478732088059924L;
    private int idle;
    private String message;
    private String shopId;
    private String tips;
    private String idleName;
    private int deskTag;//取号标记
    //门店信息版本号
    private int infoVersion;
    private int isallowsure;
    private int hasPromo;

    /**
     * 获取Isallowsure
     */
    public int getIsallowSure() {
        return isallowsure;
    }

    /**
     * 设置Isallowsure
     */
    public void setIsallowSure(int isallowsure) {
        this.isallowsure = isallowsure;
    }

    public int getIdle() {
        return idle;
    }

    public void setIdle(int idle) {
        this.idle = idle;
    }

    /**
     * 获取message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取shopId
     */
    public String getShopId() {
        return shopId;
    }

    /**
     * 设置shopId
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * 获取tips
     */
    public String getTips() {
        return tips;
    }

    /**
     * 设置tips
     */
    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getIdleName() {
        return idleName;
    }

    public void setIdleName(String idleName) {
        this.idleName = idleName;
    }

    public int getInfoVersion() {
        return infoVersion;
    }

    public void setInfoVersion(int infoVersion) {
        this.infoVersion = infoVersion;
    }

    public int getDeskTag() {
        return deskTag;
    }

    public void setDeskTag(int deskTag) {
        this.deskTag = deskTag;
    }

    public int getHasPromo() {
        return hasPromo;
    }

    public void setHasPromo(int hasPromo) {
        this.hasPromo = hasPromo;
    }

    @Override
    public boolean equals(Object o) {
        // The getClass check keeps subclasses unequal to this class. Ints are compared with ==,
        // and the four strings with Objects.equals, so two null strings match.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShopItemBookInfo that = (ShopItemBookInfo) o;
        return idle == that.idle &&
                deskTag == that.deskTag &&
                infoVersion == that.infoVersion &&
                isallowsure == that.isallowsure &&
                hasPromo == that.hasPromo &&
                Objects.equals(message, that.message) &&
                Objects.equals(shopId, that.shopId) &&
                Objects.equals(tips, that.tips) &&
                Objects.equals(idleName, that.idleName);
    }

    @Override
    public int hashCode() {
        // This hashes the same nine fields that equals compares. Beans equal by value therefore
        // hash alike, which keeps ShopItemBean.hashCode consistent when it includes this object.
        return Objects.hash(idle, message, shopId, tips, idleName, deskTag, infoVersion, isallowsure, hasPromo);
    }
}
