/*
 * Empty interface in the Alipay package; it declares no methods.
 */
package cn.raldelor.libpay.alipay;

public interface AlipayResultInteractor {
}
