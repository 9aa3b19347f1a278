package com.fenterel.client.hybrid.core;

/**
 * 回复js数据时使用的Base64编码，与新版H5桥相同
 */
public class Base64 extends cn.raldelor.hybrid.core.protocol.Base64 {
}
