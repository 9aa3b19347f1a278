/*
 * Models one home operation slot: an operateId, an optional background image and title, a "more"
 * link, and a list of NewAdRowBean rows. Each row has a mode, a mode64 that picks a display form
 * from the MODE64_* constants, a flat items list, and items64, a list of item groups. Each
 * NewAdItemBean carries texts, colours, images, a tag, a link, price fields and brief fields, plus
 * an optional NewAdActivity. The activity stores two times and returns them multiplied by 1000,
 * and isHasActivity compares them with the current time in milliseconds. The outer class, the rows
 * and the items define equals and hashCode, so whole trees compare by content, with the exceptions
 * noted on those methods.
 */
package com.fenterel.client.bean2.home;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 新的运营位
 */
public class HomeNewAdBean implements Serializable {
    private int operateId;
    // 模式64情况下的三行运营位，背景图
    private String bgImage;
    // 查看更多
    private String moreLink;
    // 模式64情况下的三行运营位，标题
    private String title;
    /**
     * The rows of the slot. It stays null unless set, unlike each row's own lists, which start
     * empty.
     */
    private List<NewAdRowBean> list;

    /**
     * True only when bgImage is non-null and non-empty, e.g. "" gives false.
     */
    public boolean isHasBg() {
        return !TextUtils.isEmpty(bgImage);
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NewAdRowBean> getList() {
        return list;
    }

    public void setList(List<NewAdRowBean> list) {
        this.list = list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeNewAdBean)) return false;
        HomeNewAdBean that = (HomeNewAdBean) o;
        // All five fields are compared. The row list matches element by element through
        // NewAdRowBean.equals.
        return getOperateId() == that.getOperateId() && Objects.equals(getBgImage(), that.getBgImage()) && Objects.equals(getMoreLink(), that.getMoreLink()) && Objects.equals(getTitle(), that.getTitle()) && Objects.equals(getList(), that.getList());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getOperateId(), getBgImage(), getMoreLink(), getTitle(), getList());
    }

    @Override
    public String toString() {
        return "HomeNewAdBean{" +
                "operateId=" + operateId +
                ", bgImage='" + bgImage + '\'' +
                ", moreLink='" + moreLink + '\'' +
                ", title='" + title + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * An inner (non-static) class, so each instance holds a reference to an enclosing
     * HomeNewAdBean and can only be created through one.
     */
    public class NewAdRowBean implements Serializable {

        /**
         * 仅显示banner图展位
         */
        public static final int MODE64_NONE = 0;
        /**
         * 模式64 运营位显示形式1
         */
        public static final int MODE64_LIST = 1;
        /**
         * 模式64 运营位显示形式2
         */
        public static final int MODE64_PAGER = 2;
        /**
         * 模式64 运营位显示形式3 （type1、type3轮播）
         */
        public static final int MODE64_ALTERNATIVE = 3;

        private int mode;

        /**
         * 模式64字段，支持更多运营位样式
         * 默认0时，显示原样式
         */
        private int mode64 = MODE64_NONE;
        /**
         * Starts as an empty list, so reading it gives an empty list rather than null until
         * setItems replaces it, and setItems accepts null.
         */
        private List<NewAdItemBean> items = new ArrayList<>();

        /**
         * 双图模式情况下的item
         * mode64 >= 1 需要 separation
         */
        private List<List<NewAdItemBean>> items64 = new ArrayList<>();


        public List<NewAdItemBean> getItems() {
            return items;
        }

        public void setItems(List<NewAdItemBean> items) {
            this.items = items;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getMode64() {
            return mode64;
        }

        public void setMode64(int mode64) {
            this.mode64 = mode64;
        }

        public List<List<NewAdItemBean>> getItems64() {
            return items64;
        }

        public void setItems64(List<List<NewAdItemBean>> items64) {
            this.items64 = items64;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Uses getClass rather than instanceof, so a subclass instance never equals a plain
            // NewAdRowBean, unlike the other equals methods in this file.
            if (o == null || getClass() != o.getClass()) return false;
            NewAdRowBean that = (NewAdRowBean) o;
            return mode == that.mode && mode64 == that.mode64 && Objects.equals(items, that.items) && Objects.equals(items64, that.items64);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mode, mode64, items, items64);
        }

        @Override
        public String toString() {
            return "NewAdRowBean{" +
                    "mode=" + mode +
                    ", mode64=" + mode64 +
                    ", items=" + items +
                    ", items64=" + items64 +
                    '}';
        }
    }

    /**
     * Also an inner class bound to an enclosing HomeNewAdBean. One instance is one tile, and rows
     * hold tiles either in items or in the groups of items64.
     */
    public class NewAdItemBean implements Serializable {
        private int id;
        /**
         * An optional time window. isHasActivity decides whether it applies.
         */
        private NewAdActivity activity;
        // 运营位描述
        private String desc;
        private String descColor;
        // 运营位图片
        private String image;
        // 运营位图标背景/装饰图片
        private String tagBgImage;
        private String tagColor;
        private String tagTitle;
        // 运营位图标类型
        private int tagType;
        // 运营位标题
        private String title;
        private String titleColor;
        private String viewUrl;

        //以下是模式64 运营位显示形式2的字段，复用这里的item展示
        //价格（图片左下角）
        private String price;
        //旧价（图片右上角）
        private String oldPrice;


        // 以下是模式64 第4类运营位展示字段，
        private int briefId;
        private String briefTitle;
        private String briefTag;

        /**
         * True only when an activity is set, both times are positive, start is before end, and the
         * current time is before end. The start time need not have passed, so an upcoming window
         * also counts. Example: a stored start of 1000 and end of 2000 become 1,000,000 and
         * 2,000,000 ms, so the result is true at 1,500,000 ms and false at 2,000,000 ms.
         */
        public boolean isHasActivity() {

            return activity != null
                    && activity.getStartTime() > 0
                    && activity.getEndTime() > 0
                    && activity.getStartTime() < activity.getEndTime()
                    && System.currentTimeMillis() < activity.getEndTime();
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDescColor() {
            return descColor;
        }

        public void setDescColor(String descColor) {
            this.descColor = descColor;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTagBgImage() {
            return tagBgImage;
        }

        public void setTagBgImage(String tagBgImage) {
            this.tagBgImage = tagBgImage;
        }

        public String getTagColor() {
            return tagColor;
        }

        public void setTagColor(String tagColor) {
            this.tagColor = tagColor;
        }

        public String getTagTitle() {
            return tagTitle;
        }

        public void setTagTitle(String tagTitle) {
            this.tagTitle = tagTitle;
        }

        public int getTagType() {
            return tagType;
        }

        public void setTagType(int tagType) {
            this.tagType = tagType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getViewUrl() {
            return viewUrl;
        }

        public void setViewUrl(String viewUrl) {
            this.viewUrl = viewUrl;
        }

        public NewAdActivity getActivity() {
            return activity;
        }

        public void setActivity(NewAdActivity activity) {
            this.activity = activity;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public String getBriefTitle() {
            return briefTitle;
        }

        public void setBriefTitle(String briefTitle) {
            this.briefTitle = briefTitle;
        }

        public String getBriefTag() {
            return briefTag;
        }

        public void setBriefTag(String briefTag) {
            this.briefTag = briefTag;
        }

        public int getBriefId() {
            return briefId;
        }

        public void setBriefId(int briefId) {
            this.briefId = briefId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof NewAdItemBean)) return false;
            NewAdItemBean that = (NewAdItemBean) o;
            // Compares every field except briefId. NewAdActivity defines no equals, so two
            // activities match only when they are the same object or both null.
            return getId() == that.getId() && getTagType() == that.getTagType() && Objects.equals(getActivity(), that.getActivity()) && Objects.equals(getDesc(), that.getDesc()) && Objects.equals(getDescColor(), that.getDescColor()) && Objects.equals(getImage(), that.getImage()) && Objects.equals(getTagBgImage(), that.getTagBgImage()) && Objects.equals(getTagColor(), that.getTagColor()) && Objects.equals(getTagTitle(), that.getTagTitle()) && Objects.equals(getTitle(), that.getTitle()) && Objects.equals(getTitleColor(), that.getTitleColor()) && Objects.equals(getViewUrl(), that.getViewUrl()) && Objects.equals(getPrice(), that.getPrice()) && Objects.equals(getOldPrice(), that.getOldPrice()) && Objects.equals(getBriefTitle(), that.getBriefTitle()) && Objects.equals(getBriefTag(), that.getBriefTag());
        }

        @Override
        public int hashCode() {
            // Leaves out briefId, like equals, so items that equals treats as the same always get
            // the same hash.
            return Objects.hash(getId(), getActivity(), getDesc(), getDescColor(), getImage(), getTagBgImage(), getTagColor(), getTagTitle(), getTagType(), getTitle(), getTitleColor(), getViewUrl(), getPrice(), getOldPrice(), getBriefTitle(), getBriefTag());
        }

        @Override
        public String toString() {
            return "NewAdItemBean{" +
                    "id=" + id +
                    ", activity=" + activity +
                    ", desc='" + desc + '\'' +
                    ", descColor='" + descColor + '\'' +
                    ", image='" + image + '\'' +
                    ", tagBgImage='" + tagBgImage + '\'' +
                    ", tagColor='" + tagColor + '\'' +
                    ", tagTitle='" + tagTitle + '\'' +
                    ", tagType=" + tagType +
                    ", title='" + title + '\'' +
                    ", titleColor='" + titleColor + '\'' +
                    ", viewUrl='" + viewUrl + '\'' +
                    ", price='" + price + '\'' +
                    ", oldPrice='" + oldPrice + '\'' +
                    ", briefId=" + briefId +
                    ", briefTitle='" + briefTitle + '\'' +
                    ", briefTag='" + briefTag + '\'' +
                    '}';
        }
    }

    /**
     * Its times are stored as passed to the setters and returned multiplied by 1000. isHasActivity
     * compares the results with System.currentTimeMillis(), so the stored values act as seconds.
     */
    public class NewAdActivity implements Serializable {
        private long endTime;
        private long startTime;

        public long getEndTime() {
            // Example: a stored 1700 is returned as 1,700,000. Passing a getter result back into
            // setEndTime would scale it a second time.
            return endTime * 1000L;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getStartTime() {
            // Scaled the same way as the end time, so the start and end stay in one unit for the
            // comparisons in isHasActivity.
            return startTime * 1000L;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
