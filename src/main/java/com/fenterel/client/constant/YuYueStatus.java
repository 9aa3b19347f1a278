package com.fenterel.client.constant;

/**
 * 预约状态
 */
public class YuYueStatus {
}
