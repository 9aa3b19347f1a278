package com.fenterel.client.evnet

/**
 * 账号关注状态变化: the account and its new followed state (as the account beans hold it).
 */
class AccountFollowChangedEvent(val accountid: Int, val followed: Int)
