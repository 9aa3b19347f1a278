package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.Date;

/** Bean of the older API, with the fields its callers read and write. */
public class BookingFilterTimeBean implements Serializable {
    private String timeOrPeople;
    private boolean checked;
    private Date date;

    public String getTimeOrPeople() {
        return timeOrPeople;
    }

    public void setTimeOrPeople(String timeOrPeople) {
        this.timeOrPeople = timeOrPeople;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
