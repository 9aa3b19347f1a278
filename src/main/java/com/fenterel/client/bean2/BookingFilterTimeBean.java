package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.Date;

/** Bean of the older API, with the fields its callers read and write. */
public class BookingFilterTimeBean implements Serializable {
    private String timeOrPeople;
    private Boolean checked;
    private Date date;

    public String getTimeOrPeople() {
        return timeOrPeople;
    }

    public void setTimeOrPeople(String timeOrPeople) {
        this.timeOrPeople = timeOrPeople;
    }

    public BookingFilterTimeBean() {
    }

    public BookingFilterTimeBean(String timeOrPeople, Boolean checked, Date date) {
        this.timeOrPeople = timeOrPeople;
        this.checked = checked;
        this.date = date;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
