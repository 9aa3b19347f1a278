/*
 * Holds three image strings, one each for rank, scene and comment, with a getter and setter per
 * field and no other logic.
 */
package com.fenterel.client.bean2;

public class SquareBgBean {
    private String rankImg;
    private String sceneImg;
    private String commentImg;

    public String getRankImg() {
        return rankImg;
    }

    public void setRankImg(String rankImg) {
        this.rankImg = rankImg;
    }

    public String getCommentImg() {
        return commentImg;
    }

    public void setCommentImg(String commentImg) {
        this.commentImg = commentImg;
    }

    public String getSceneImg() {
        return sceneImg;
    }

    public void setSceneImg(String sceneImg) {
        this.sceneImg = sceneImg;
    }
}
