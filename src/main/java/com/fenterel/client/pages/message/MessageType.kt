package com.fenterel.client.pages.message

/**
 * 消息的具体类型
 */
object MessageType
