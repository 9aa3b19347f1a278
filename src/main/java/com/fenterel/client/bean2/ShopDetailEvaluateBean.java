/*
 * Holds one shop review as Java-serializable data: the reviewer, dishes, score, text, tags, image
 * URLs and links. The same type also acts as a container, because commentList nests further
 * instances of this bean, and total and tagList carry counts next to it. Most members only store
 * and return values. getRecommendDishes and getRecommendDishesImageList derive display data from
 * commentFoodInfo and evaluationImgs. TagList, User and CommentFoodInfo are non-static inner
 * classes, so each of their instances keeps a reference to an enclosing ShopDetailEvaluateBean,
 * and serializing one of them writes that enclosing bean too.
 */
package com.fenterel.client.bean2;

import android.text.TextUtils;

import com.fenterel.client.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDetailEvaluateBean implements Serializable {

    private User user;
    private List<CommentFoodInfo> commentFoodInfo;
    private String createTime;
    private int serviceScore;
    private String tags;
    private String messages;
    private String commentUrl;
    private String commentListUrl;
    /**
     * Nested reviews of this same type, so a tree of beans can be built. Only getCommentList and
     * setCommentList touch it, so nothing here walks or sums it.
     */
    private List<ShopDetailEvaluateBean> commentList;
    private String serviceLevelName;
    /**
     * The getter hands back this same array, so a caller that writes into it changes this bean's
     * data.
     */
    private String[] serviceSubLevelNames;
    private int total;
    private List<TagList> tagList;
    private List<String> evaluationImgs;

    /**
     * Returns null only when ListUtils.listIsEmpty reports commentFoodInfo as empty. If the list
     * has entries but every one is null or has an empty name, the result is the bare prefix "推荐菜:
     * " rather than null. The check at the separator compares the builder length with the prefix
     * length to tell whether any name has been added yet.
     */
    public String getRecommendDishes() {
        if (!ListUtils.listIsEmpty(commentFoodInfo)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("推荐菜: ");
            for (int i = 0; i < commentFoodInfo.size(); i++) {
                CommentFoodInfo info = commentFoodInfo.get(i);
                // TextUtils.isEmpty is true for null and for length zero, so a name made only of
                // spaces is still kept.
                if (info == null || TextUtils.isEmpty(info.getFoodName())) {
                    continue;
                }
                // The separator goes before every kept name except the first. For names A and B
                // the result is "推荐菜: A，B".
                if (stringBuilder.length() == "推荐菜: ".length()) {
                    stringBuilder.append(info.getFoodName());
                } else {
                    stringBuilder.append("，");
                    stringBuilder.append(info.getFoodName());
                }
            }
            return stringBuilder.toString();
        } else {
            return null;
        }
    }

    public List<String> getRecommendDishesImageList() {
        if (!ListUtils.listIsEmpty(evaluationImgs)) {
            List<String> list = new ArrayList<>();
            for (String url : evaluationImgs) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                if (url.startsWith("http")) {
                    list.add(url);
                }
            }
            return list;
        } else {
            return null;
        }
    }

    public List<TagList> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagList> tagList) {
        this.tagList = tagList;
    }

    /**
     * Per-tag entry holding a tag name, its count and a link to the matching list. It is stored as
     * read, with nothing here checking total against the list.
     */
    public class TagList implements Serializable{
        private String commentListUrl;
        private String tagName;
        private int total;

        public String getCommentListUrl() {
            return commentListUrl;
        }

        public void setCommentListUrl(String commentListUrl) {
            this.commentListUrl = commentListUrl;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public class User implements Serializable{
        private String headImg;
        private String nickName;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    /**
     * Only foodName is read by getRecommendDishes, and img is never used inside this class.
     */
    public class CommentFoodInfo implements Serializable{
        private String foodName;
        private String img;

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<ShopDetailEvaluateBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ShopDetailEvaluateBean> commentList) {
        this.commentList = commentList;
    }

    public List<CommentFoodInfo> getCommentFoodInfo() {
        return commentFoodInfo;
    }

    public void setCommentFoodInfo(List<CommentFoodInfo> commentFoodInfo) {
        this.commentFoodInfo = commentFoodInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(int serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public String getCommentListUrl() {
        return commentListUrl;
    }

    public void setCommentListUrl(String commentListUrl) {
        this.commentListUrl = commentListUrl;
    }

    public String getServiceLevelName() {
        return serviceLevelName;
    }

    public void setServiceLevelName(String serviceLevelName) {
        this.serviceLevelName = serviceLevelName;
    }

    public String[] getServiceSubLevelNames() {
        return serviceSubLevelNames;
    }

    public void setServiceSubLevelNames(String[] serviceSubLevelNames) {
        this.serviceSubLevelNames = serviceSubLevelNames;
    }


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
