package com.fenterel.client.util.wifi;

/**
 * Called from onPostExecute, so results arrive on the main thread.
 */
public interface OnCheckWiFiAuthResultListener {

    /**
     * 是否进行wifi认证的结果
     *
     * @param result true 代表需要进行wifi认证，false代表不需要进行wifi认证
     */
    void onCheckResult(boolean result);
}
