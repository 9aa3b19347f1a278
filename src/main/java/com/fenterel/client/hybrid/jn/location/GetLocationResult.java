package com.fenterel.client.hybrid.jn.location;

/**
 * 定位结果（latitude、longitude）
 */
public class GetLocationResult extends cn.raldelor.hybrid.api.controller.location.GetLocationResult {
}
