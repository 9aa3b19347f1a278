package com.fenterel.client.hybrid.jn.Util;

/**
 * jump_with_share 的参数（url及分享的link、title、content、img），与新版H5桥的JumpWebWithShareParams一致
 */
public class JumpWithShareParams extends cn.raldelor.hybrid.api.controller.util.JumpWebWithShareParams {
}
