package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * Filter options of the shop lists (app/getsearchfilter): sort orders, tags, services, shop types
 * and price ranges. Callers cache it and ask isExpired before reusing a cached copy.
 */
public class BookSearchFilterBean implements Serializable {

    /**
     * A cached copy older than this is fetched again.
     */
    private static final long EXPIRE_MILLIS = 24 * 60 * 60 * 1000L;

    private List<OrdersVo> orders;
    private List<TagsBean> tags;
    private List<TagsBean> services;
    private List<TagsBean> types;
    private List<PriceBean> price;
    private long updateTime;

    public List<OrdersVo> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersVo> orders) {
        this.orders = orders;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public List<TagsBean> getServices() {
        return services;
    }

    public void setServices(List<TagsBean> services) {
        this.services = services;
    }

    public List<TagsBean> getTypes() {
        return types;
    }

    public void setTypes(List<TagsBean> types) {
        this.types = types;
    }

    public List<PriceBean> getPrice() {
        return price;
    }

    public void setPrice(List<PriceBean> price) {
        this.price = price;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - updateTime > EXPIRE_MILLIS;
    }

    /**
     * A sort order, e.g. "智能排序".
     */
    public static class OrdersVo extends ShopFilterCommonbean {
    }

    /**
     * A tag, service or shop type.
     */
    public static class TagsBean implements Serializable {
        private int id;
        private String name;
        private boolean checked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * A price range per person, with the share of users who pick it.
     */
    public static class PriceBean implements Serializable {
        private int start;
        private int end;
        private int precent;
        private boolean checked;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getPrecent() {
            return precent;
        }

        public void setPrecent(int precent) {
            this.precent = precent;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
