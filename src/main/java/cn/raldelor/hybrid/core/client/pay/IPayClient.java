/*
 * Contract for three payment flows, each taking a JSON order string and reporting its outcome
 * through OnPayResultListener.
 */
package cn.raldelor.hybrid.core.client.pay;

import androidx.annotation.NonNull;

public interface IPayClient {
    /**
     * 微信支付
     */
    void wxPay(@NonNull String json, OnPayResultListener onPayResultListener);

    /**
     * 微信协议代扣
     */

    void wxEntrust(@NonNull String json, OnPayResultListener OnPayResultListener);

    /**
     * 支付宝支付
     *
     * @param payInterceptorWithUrl true 拦截支付跳转的url；false 不拦截，正常签名
     */
    void aliPay(@NonNull String json, @NonNull boolean payInterceptorWithUrl, OnPayResultListener onPayResultListener);
}
