package com.fenterel.client.hybridimp.controller.auth;

/**
 * 用户token
 */
public class GetUserTokenResult extends cn.raldelor.hybrid.api.controller.auth.GetUserTokenResult {
}
