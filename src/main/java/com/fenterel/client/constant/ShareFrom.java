package com.fenterel.client.constant;

/**
 * 分享来源
 */
public interface ShareFrom {
}
