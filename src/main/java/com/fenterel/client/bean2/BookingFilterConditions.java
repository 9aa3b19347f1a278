/*
 * Holds the state of a booking filter: people count, weekday, selected date, and a minimum lead
 * time in milliseconds. Every derived method first rebuilds the earliest bookable time from the
 * current date through getMinStartBookingDateTime. As a result, repeated calls can return
 * different answers as the clock moves.
 */
package com.fenterel.client.bean2;

import com.fenterel.client.util.DateTimeUtil;

import java.util.Date;

public class BookingFilterConditions {
    private int peopleCount;
    private int weekday;
    /**
     * Offset passed to DateTimeUtil.appendTimeMills together with the current date. It is not
     * persisted anywhere else in this class and defaults to 0.
     */
    private long minTimeMills;
    private Date date;

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /** 获取最小订位时间对象 */
    public Date getMinStartBookingDateTime() {
        // Recomputed on every call from DateTimeUtil.getNowDate(), never cached.
        return DateTimeUtil.appendTimeMills(DateTimeUtil.getNowDate(), minTimeMills);
    }


    /** 选择的日期是否是最小订位日期 */
    public boolean selectDateIsStartBookingDateDay(){
        return DateTimeUtil.isThisDay(date, getMinStartBookingDateTime());
    }
    public void setMinTimeMills(long minTimeMills) {
        this.minTimeMills = minTimeMills;
    }

    /** 获取最小订位时间字符串 */
    public String getMinStartBookingDateTimeStr() {
        // The "HH:mm" pattern gives 24-hour time with two-digit minutes, such as 14:05.
        return DateTimeUtil.formatDate(getMinStartBookingDateTime(), "HH:mm");
    }

    /** 获取选择的日期是否不早于最小订位日期 */
    public boolean dateIsValidMinStartBookingDate(){
        // date must be set first, or date.getTime() throws NullPointerException. The check
        // compares the selected date's millisecond value with the value getDateInitTime derives
        // from the earliest booking time.
        return date.getTime() >= DateTimeUtil.getDateInitTime(getMinStartBookingDateTime());
    }
}
