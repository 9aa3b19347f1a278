/*
 * Scan callback that receives either the result text or a cancellation.
 */
package cn.raldelor.hybrid.core.client.scan;

public interface OnScanResultListener {

    void onCanceled();

    void onScanResult(String text);
}
