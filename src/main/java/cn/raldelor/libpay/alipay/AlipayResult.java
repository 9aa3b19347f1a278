package cn.raldelor.libpay.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 9000为成功，6001为用户取消，其余为失败
 */
public class AlipayResult {
    private String resultStatus;
    private String memo;

    /**
     * @param rawResult “resultStatus={..};memo={..};result={..}”
     */
    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int start = part.indexOf("={");
            int end = part.lastIndexOf('}');
            if (start < 0 || end < start + 2) {
                continue;
            }
            String key = part.substring(0, start);
            String value = part.substring(start + 2, end);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    /**
     * @return 0：失败 1：取消 2：成功
     */
    public int getResultCode() {
        if ("9000".equals(resultStatus)) {
            return 2;
        }
        if ("6001".equals(resultStatus)) {
            return 1;
        }
        return 0;
    }

    public String getMemo() {
        return memo;
    }
}
