package com.fenterel.client.evnet;

/**
 * 通知出入的订座条件改变了
 */
public class NotifyHomeTheBookingConditionEvent {
}
