package com.fenterel.client.evnet;

/**
 * 第一个Activity激活,没有附加任何参数
 */
public class MessageActivityReadEvent {

}
