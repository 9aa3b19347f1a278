/*
 * Holds a booking reminder's title, description and set flag; BaseBookInfoVo treats a present
 * reminder as not bookable and reads and writes the flag through it.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class BookRemindBean implements Serializable {

    private String desc;
    private boolean isSeted;
    private String title;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSeted() {
        return isSeted;
    }

    public void setSeted(boolean seted) {
        isSeted = seted;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
