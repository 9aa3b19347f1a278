/*
 * Listener passed to IOcrClient.performOcr to receive the outcome of a request.
 */
package cn.raldelor.hybrid.core.client.ocr;

/**
 * OCR结果回调：识别结果的url或用户取消
 */
public interface OnOcrResultListener {
    void onOcrResult(String url);

    void onCanceled();
}
