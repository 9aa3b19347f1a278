package com.fenterel.client.bean2.shopdetail;

import java.io.Serializable;

/**
 * The booking time and party size last chosen for a shop (shop/basebookinfo).
 */
public class BookFiltrateBean implements Serializable {
    private String date;
    private String weekday;
    private String time;
    private int peopleCount;
    private int isBox;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getIsBox() {
        return isBox;
    }

    public void setIsBox(int isBox) {
        this.isBox = isBox;
    }
}
