package com.fenterel.client.update;

/**
 * 应用版本更新模式
 */
public interface UpdateMode {
}
