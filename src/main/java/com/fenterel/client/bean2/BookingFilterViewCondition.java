/*
 * Holds three booking-filter choices: a date with its day label, a meal time, and a people count,
 * the last two both as BookingFilterTimeBean. Values come from a constructor, the setters, a
 * Builder, or init, which fills defaults from the current clock.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class BookingFilterViewCondition implements Serializable {
    private static final long serialVersionUID = 2451036990575647550L;

    //选择的年，月，日以及周
    private BookingFilterViewDateAndWeekBean selectedDateAndWeek;
    //选择用餐时间
    private BookingFilterTimeBean selectedTime;
    //选择用餐人数
    private BookingFilterTimeBean selectedPeople;

    public BookingFilterViewDateAndWeekBean getSelectedDateAndWeek() {
        return selectedDateAndWeek;
    }

    public void setSelectedDateAndWeek(BookingFilterViewDateAndWeekBean selectedDateAndWeek) {
        this.selectedDateAndWeek = selectedDateAndWeek;
    }

    public BookingFilterTimeBean getSelectedTime() {
        return selectedTime;
    }

    public void setSelectedTime(BookingFilterTimeBean selectedTime) {
        this.selectedTime = selectedTime;
    }

    public BookingFilterTimeBean getSelectedPeople() {
        return selectedPeople;
    }

    public void setSelectedPeople(BookingFilterTimeBean selectedPeople) {
        this.selectedPeople = selectedPeople;
    }

    public BookingFilterViewCondition(BookingFilterViewDateAndWeekBean selectedDateAndWeek,
                                      BookingFilterTimeBean selectedTime, BookingFilterTimeBean selectedPeople) {
        this.selectedDateAndWeek = selectedDateAndWeek;
        this.selectedTime = selectedTime;
        this.selectedPeople = selectedPeople;
    }

    /**
     * Leaves all three choices null until init or the setters run.
     */
    public BookingFilterViewCondition() {

    }

    public void init() {
        // 初始化日期 判断(需要最目前时间判断是否为当天)
        Calendar dateCalendar = Calendar.getInstance();
        int hour = dateCalendar.get(Calendar.HOUR_OF_DAY);
        String week;
        String day;
        // HOUR_OF_DAY runs from 0 to 23; hours 1 to 15 keep today, while 0 and 16 to 23 move to
        // tomorrow, so 15:30 gives today and 16:00 gives tomorrow.
        if (hour > 0 && hour < 16) {
            week = "今天";
        } else {
            // Calendar.add rolls over the month and year, so the last day of a month becomes the
            // first of the next.
            dateCalendar.add(Calendar.DATE, 1);
            week = "明天";
        }
        // Calendar.MONTH counts from 0, hence the +1, so January shows as 1月.
        day = (dateCalendar.get(Calendar.MONTH) + 1) + "月" + dateCalendar.get(Calendar.DAY_OF_MONTH) + "日";
        // Passes the same Calendar, which may have been moved forward, so the bean's calendar
        // matches the label.
        this.selectedDateAndWeek = new BookingFilterViewDateAndWeekBean(day, week, dateCalendar, true);
        // 时间选择
        this.selectedTime = new BookingFilterTimeBean("18:00", true, new Date());
        // 人数选择
        this.selectedPeople = new BookingFilterTimeBean(String.valueOf(4), true, new Date());

    }

    /**
     * Copies the Builder's three references; because Builder is a nested class, this constructor
     * can read its private fields.
     */
    public BookingFilterViewCondition(Builder builder) {
        this.selectedDateAndWeek = builder.selectedDateAndWeek;
        this.selectedPeople = builder.selectedPeople;
        this.selectedTime = builder.selectedTime;
    }

    public static class Builder {
        //选择的年，月，日以及周
        private BookingFilterViewDateAndWeekBean selectedDateAndWeek;
        //选择用餐人数
        private BookingFilterTimeBean selectedPeople;
        //选择用餐时间
        private BookingFilterTimeBean selectedTime;
    }
}
