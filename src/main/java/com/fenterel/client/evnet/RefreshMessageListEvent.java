package com.fenterel.client.evnet;

/**
 * 消息列表需要刷新（收到新推送）; carries no data.
 */
public class RefreshMessageListEvent {
}
