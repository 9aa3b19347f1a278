package com.fenterel.client.hybrid.core;

/**
 * js调用native的请求（cbId、模块、方法、apiParams），与新版H5桥的JNRequest相同
 */
public class JNRequest extends cn.raldelor.hybrid.core.protocol.JNRequest {
}
