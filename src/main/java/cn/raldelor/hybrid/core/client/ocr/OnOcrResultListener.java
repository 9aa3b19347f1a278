package cn.raldelor.hybrid.core.client.ocr;

/**
 * Has no methods, so it only marks a result receiver type.
 */
public interface OnOcrResultListener {
}
