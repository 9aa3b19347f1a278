package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * A shop's recommended dish (shop/shopbasic recommendedDishs).
 */
public class RecommendedDishBean implements Serializable {
    private String dishName;
    private String imgUrl;

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
