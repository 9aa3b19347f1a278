package com.fenterel.client.hybrid.jn.location;

/**
 * 缓存的定位经纬度
 */
public class GetLocalLocationResult extends com.fenterel.client.hybridimp.controller.location.GetLocalLocationResult {
}
