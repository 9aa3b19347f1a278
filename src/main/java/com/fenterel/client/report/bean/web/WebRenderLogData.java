/*
 * Web report for blank-screen render checks on H5 pages. Its Error payload records a description
 * and the container's free and used memory as strings.
 */
package com.fenterel.client.report.bean.web;

import java.io.Serializable;

/**
 * H5页面白屏监测
 *
 */
public class WebRenderLogData extends WebBaseLogData<WebRenderLogData.Error>{

    public static class Error implements Serializable{
        /**
         * 描述
         */
        public String description;

        // h5 容器可用内存
        public String freeMemory;

        // h5 容器当前占用内存
        public String usedMemory;

    }
}
