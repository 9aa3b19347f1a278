package com.fenterel.client.hybridimp.controller.util;

/**
 * jump_to_navigation 的参数（shop_name、shop_address、lat、lng），与旧版H5桥的同名参数一致
 */
public class JumpToNavigationParams extends com.fenterel.client.hybrid.jn.Util.JumpToNavigationParams {
}
