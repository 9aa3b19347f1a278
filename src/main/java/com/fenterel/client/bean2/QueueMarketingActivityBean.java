package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * Rewards for waiting in the queue of a shop (shop/shopbasic discountInfoV2): a title and one detail
 * per waiting time, each with its description and the coupons it gives.
 */
public class QueueMarketingActivityBean implements Serializable {
    private String title;
    private List<DetailBean> details;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DetailBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailBean> details) {
        this.details = details;
    }

    /**
     * The reward for waiting at least {@code wait} minutes.
     */
    public static class DetailBean implements Serializable {
        private int wait;
        private String description;
        private List<CouponBean> coupons;

        public int getWait() {
            return wait;
        }

        public void setWait(int wait) {
            this.wait = wait;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<CouponBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponBean> coupons) {
            this.coupons = coupons;
        }
    }

    /**
     * A coupon given: its kind (e.g. "满减券"), threshold, name, how many and how long it is valid.
     */
    public static class CouponBean implements Serializable {
        private int couponId;
        private String type;
        private String limit;
        private String name;
        private int total;
        private String validPeriod;

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getValidPeriod() {
            return validPeriod;
        }

        public void setValidPeriod(String validPeriod) {
            this.validPeriod = validPeriod;
        }
    }
}
