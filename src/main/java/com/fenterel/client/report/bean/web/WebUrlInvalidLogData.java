/*
 * Web report for URLs that the page's shouldOverrideUrlLoading handling cannot process. Its Error
 * records the calling class name and the call stack.
 */
package com.fenterel.client.report.bean.web;

import java.io.Serializable;

/**
 * h5 页面 shouldOverrideUrlLoading 无法处理 url
 *
 */
public class WebUrlInvalidLogData extends WebBaseLogData<WebUrlInvalidLogData.Error> {
    public static class Error implements Serializable{

        // 调用类名，方便定位
        public String className;

        // 调用栈信息，方便定位
        public String callstack;
    }
}
