/*
 * Web report for a failed resource or interface response in an H5 page. Its Error records a
 * description, the int status code and the failing URL.
 */
package com.fenterel.client.report.bean.web;

import java.io.Serializable;

/**
 * H5页面资源加载出错借口响应
 *
 */
public class WebRespLogData extends WebBaseLogData<WebRespLogData.Error> {

    public static class Error implements Serializable{
        /**
         * 描述
         */
        public String description;
        /**
         * status code
         */
        public int code;
        /**
         * url
         */
        public String failingUrl;
    }
}
