package com.fenterel.client.evnet;

/**
 * h5验证核销
 */
public class JsCVaildOrdersEvent {
}
