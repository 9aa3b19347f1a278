package com.fenterel.client.hybridimp.controller.pay;

/**
 * call_native_pay 的参数（businessId、payInfo、successUrl），与旧版H5桥的同名参数一致
 */
public class CallNativePayParams extends com.fenterel.client.hybrid.jn.pay.CallNativePayParams {
}
