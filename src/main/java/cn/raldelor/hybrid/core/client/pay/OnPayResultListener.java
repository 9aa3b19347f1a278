/*
 * Payment outcome callback with four cases: success, unknown, canceled, or an error with a
 * message.
 */
package cn.raldelor.hybrid.core.client.pay;

public interface OnPayResultListener {

    void onPaySuccess();

    void onPayUnknow();

    void onPayCanceled();

    void onPayError(String msg);

}
