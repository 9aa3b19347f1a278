package com.fenterel.client.constant;

/**
 * 档位类型
 */
public class SlotType {
}
