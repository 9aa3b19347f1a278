package cn.raldelor.libpay.wxpay;

/**
 * 功能：微信支付结果
 */
public interface WxPayResultInteractor {
}
