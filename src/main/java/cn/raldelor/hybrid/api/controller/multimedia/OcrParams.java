package cn.raldelor.hybrid.api.controller.multimedia;

import java.io.Serializable;

/**
 * OCR参数：识别类型
 */
public class OcrParams implements Serializable {
    private int type;

    public int getType() {
        return type;
    }
}
