/*
 * Holds the single pay string for call_ali_pay, which PayController copies unchanged into an
 * AlipayBean.
 */
package com.fenterel.client.hybrid.jn.pay;

import java.io.Serializable;

public class CallAlipayParams implements Serializable{

    /**
     * payStr : xxxxxxxx
     */

    private static final long serialVersionUID = 6714604310801897987L;
    private String payStr;

    public String getPayStr() {
        return payStr;
    }

}
