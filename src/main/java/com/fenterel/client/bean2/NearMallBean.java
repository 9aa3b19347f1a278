/*
 * Serializable list-item models for a multi-type list. NearMallBean wraps a list of
 * NearMallInfoBean entries and reports view type 3. Each entry reports view type 2, so an adapter
 * keyed on getViewType can tell the wrapper row from a single mall entry. Entries compare by value
 * over all seven fields, so equal entries can be found or de-duplicated in collections.
 */
package com.fenterel.client.bean2;

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 附近的商场
 */
public class NearMallBean implements Serializable, ItemModel {
    /**
     * The list is stored and returned as the same reference with no copy, so a caller's changes to
     * it show up here; it is null until setMallInfo runs.
     */
    private ArrayList<NearMallInfoBean> mallInfo;

    public ArrayList<NearMallInfoBean> getMallInfo() {
        return mallInfo;
    }

    public void setMallInfo(ArrayList<NearMallInfoBean> mallInfo) {
        this.mallInfo = mallInfo;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    /**
     * This is an inner, non-static class, so creating one needs an enclosing NearMallBean
     * instance, and serializing an entry also writes that enclosing instance.
     */
    public class NearMallInfoBean implements Serializable, ItemModel {
        private String logo;//Logo的名字
        private float distance;//距离我们的距离
        private String mallName;//商场的名字
        private int mallid;// 商场的id
        private int shopNums;// 商场中商店的数目
        private int resId;//当前商场的图片 内置
        private String areaName;//商场所属的区域
        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getMallName() {
            return mallName;
        }

        public void setMallName(String mallName) {
            this.mallName = mallName;
        }

        public int getShopNums() {
            return shopNums;
        }

        public void setShopNums(int shopNums) {
            this.shopNums = shopNums;
        }

        public int getMallid() {
            return mallid;
        }
        public void setMallid(int mallid) {
            this.mallid = mallid;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NearMallInfoBean that = (NearMallInfoBean) o;
            // Float.compare is used instead of ==, so two NaN distances count as equal while 0.0
            // and -0.0 do not; strings go through Objects.equals, so two null fields match.
            return Float.compare(that.distance, distance) == 0 &&
                    mallid == that.mallid &&
                    shopNums == that.shopNums &&
                    resId == that.resId &&
                    Objects.equals(mallName, that.mallName) &&
                    Objects.equals(areaName, that.areaName) &&
                    Objects.equals(logo, that.logo);
        }

        @Override
        public int hashCode() {
            // It hashes exactly the fields that equals compares, so equal entries always give
            // equal hash codes.
            return Objects.hash(mallName, distance, mallid, shopNums, resId, areaName, logo);
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }
}
