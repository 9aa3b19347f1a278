/*
 * Stand-in for the Baidu map SDK, which no registry here serves: thrown when the SDK cannot start.
 */
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {
    public BaiduMapSDKException(String message) {
        super(message);
    }
}
