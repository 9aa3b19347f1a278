/*
 * Contract that runs an OCR request of the given type and reports through a listener.
 */
package cn.raldelor.hybrid.core.client.ocr;

public interface IOcrClient {

    void performOcr(int type,OnOcrResultListener onScanResultListener);

}
