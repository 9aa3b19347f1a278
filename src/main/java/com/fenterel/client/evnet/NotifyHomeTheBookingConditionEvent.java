/*
 * Carries a booking filter condition to listeners. The reference is stored as given and returned
 * unchanged by getCondition.
 */
package com.fenterel.client.evnet;

import com.fenterel.client.bean2.BookingFilterViewCondition;

/**
 * 通知出入的订座条件改变了
 */
public class NotifyHomeTheBookingConditionEvent {

    private final BookingFilterViewCondition condition;

    public NotifyHomeTheBookingConditionEvent(BookingFilterViewCondition condition) {
        this.condition = condition;
    }

    public BookingFilterViewCondition getCondition() {
        return condition;
    }
}
