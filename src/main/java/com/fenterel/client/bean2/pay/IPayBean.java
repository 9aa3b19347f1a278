/*
 * Marker interface with no members, used as PayInfoBean's payment payload type.
 */
package com.fenterel.client.bean2.pay;

public interface IPayBean {
}
