package com.fenterel.client.evnet;

/**
 * 更新个人中心模块的可控变量
 */
public class UserControllorUpdateEvent {
}
