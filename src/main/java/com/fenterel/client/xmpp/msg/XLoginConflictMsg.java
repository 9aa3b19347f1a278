package com.fenterel.client.xmpp.msg;

/**
 * 账号在其他地方登录
 */

public class XLoginConflictMsg extends XMsg {
}
