package com.fenterel.client.hybrid.jn.location;

/**
 * 当前城市（cityname、cityid）
 */
public class GetCurrentCityResult extends com.fenterel.client.hybridimp.controller.location.GetCurrentCityResult {
}
