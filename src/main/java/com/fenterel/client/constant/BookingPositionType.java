package com.fenterel.client.constant;

/**
 * 点单时 预约方式
 */
public class BookingPositionType {
}
