/*
 * Stand-in for the Alipay SDK's PayTask, which no registry here serves. A billing service gets a plain
 * stand-in: no order is ever sent anywhere and every payment answers "user cancelled"
 * (resultStatus 6001), so nothing lets the app pass as paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String CANCELLED = "6001";
    private static final String MEMO = "用户取消";

    public PayTask(Activity activity) {
    }

    /** Result string in the form resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + CANCELLED + "};memo={" + MEMO + "};result={}";
    }

    /** Result map with the keys resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("memo", MEMO);
        result.put("result", "");
        return result;
    }
}
