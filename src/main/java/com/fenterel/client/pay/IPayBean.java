/*
 * Marker type with no methods, held by PayInfoBean as the payment payload.
 */
package com.fenterel.client.pay;

public interface IPayBean {
}
