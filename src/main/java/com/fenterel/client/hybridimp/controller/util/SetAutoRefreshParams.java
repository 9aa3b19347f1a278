package com.fenterel.client.hybridimp.controller.util;

/**
 * set_auto_refresh 的参数（type: 4 预订单, 6 极速排位；orderid），与旧版H5桥的同名参数一致
 */
public class SetAutoRefreshParams extends com.fenterel.client.hybrid.jn.Util.SetAutoRefreshParams {
}
