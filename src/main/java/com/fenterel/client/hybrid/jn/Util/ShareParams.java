package com.fenterel.client.hybrid.jn.Util;

/**
 * share 的参数（link、title、content、img），与新版H5桥的同名参数一致
 */
public class ShareParams extends cn.raldelor.hybrid.api.controller.util.ShareParams {
}
