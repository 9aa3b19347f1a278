package com.fenterel.client.bigdata;

/**
 * 埋点事件
 */
public class EventName {

}
