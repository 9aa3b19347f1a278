/*
 * Holds three home nav entries, named queue, book and youpu, each a HomeBusNavItem with a title, a
 * description and a viewUrl. Both classes define value equality. Two beans are equal when all
 * three items are equal, and two items are equal when their title, description and viewUrl match.
 * Objects.equals compares the fields, so two null fields count as equal. hashCode uses the same
 * fields, so equal values give equal hashes and both classes work as keys in hash collections.
 */
package com.fenterel.client.bean2.home;

import java.io.Serializable;
import java.util.Objects;

public class HomeBusNavBean implements Serializable {

    /**
     * 排队插件
     */
    private HomeBusNavItem queue;
    /**
     * 订座
     */
    private HomeBusNavItem book;

    /**
     * 优铺
     */
    private HomeBusNavItem youpu;

    public HomeBusNavItem getQueue() {
        return queue;
    }

    public void setQueue(HomeBusNavItem queue) {
        this.queue = queue;
    }

    public HomeBusNavItem getBook() {
        return book;
    }

    public void setBook(HomeBusNavItem book) {
        this.book = book;
    }

    public HomeBusNavItem getYoupu() {
        return youpu;
    }

    public void setYoupu(HomeBusNavItem youpu) {
        this.youpu = youpu;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses and rejects null, so equals(null) returns false.
        if (!(o instanceof HomeBusNavBean)) return false;
        HomeBusNavBean that = (HomeBusNavBean) o;
        return Objects.equals(getQueue(), that.getQueue()) && Objects.equals(getBook(), that.getBook()) && Objects.equals(getYoupu(), that.getYoupu());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three items that equals compares, which keeps equal beans at equal
        // hash codes.
        return Objects.hash(getQueue(), getBook(), getYoupu());
    }

    @Override
    public String toString() {
        // Each item prints through HomeBusNavItem.toString, and a null item prints as "null".
        return "HomeBusNavBean{" +
                "queue=" + queue +
                ", book=" + book +
                ", youpu=" + youpu +
                '}';
    }

    public static class HomeBusNavItem implements Serializable {
        private String title;
        private String description;
        private String viewUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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
            // As in the outer class, a subclass instance can be equal and null is never equal.
            if (!(o instanceof HomeBusNavItem)) return false;
            HomeBusNavItem that = (HomeBusNavItem) o;
            return Objects.equals(getTitle(), that.getTitle()) && Objects.equals(getDescription(), that.getDescription()) && Objects.equals(getViewUrl(), that.getViewUrl());
        }

        @Override
        public int hashCode() {
            // Uses the same three fields as equals, so two items with the same texts and URL hash
            // alike.
            return Objects.hash(getTitle(), getDescription(), getViewUrl());
        }

        @Override
        public String toString() {
            return "HomeBusNavItem{" +
                    "title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", viewUrl='" + viewUrl + '\'' +
                    '}';
        }
    }
}
