package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.Calendar;

/** Bean of the older API, with the fields its callers read and write. */
public class BookingFilterViewDateAndWeekBean implements Serializable {
    private Calendar calendar;
    private String date;
    private String week;
    private Boolean itemChecked;

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public BookingFilterViewDateAndWeekBean() {
    }

    public BookingFilterViewDateAndWeekBean(String date, String week, Calendar calendar, Boolean itemChecked) {
        this.date = date;
        this.week = week;
        this.calendar = calendar;
        this.itemChecked = itemChecked;
    }

    public Boolean isItemChecked() {
        return itemChecked;
    }

    public void setItemChecked(Boolean itemChecked) {
        this.itemChecked = itemChecked;
    }
}
