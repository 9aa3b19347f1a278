package com.fenterel.client.hybridimp.controller.util;

/**
 * umen_statistical_event 的参数（eventName），与旧版H5桥的同名参数一致
 */
public class UmenStatisticalEventParams extends com.fenterel.client.hybrid.jn.Util.UmenStatisticalEventParams {
}
