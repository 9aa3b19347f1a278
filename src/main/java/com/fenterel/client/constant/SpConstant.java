package com.fenterel.client.constant;

/**
 * sp 分区常量
 */
public class SpConstant {
}
