package cn.raldelor.hybrid.api.controller.multimedia;

import java.io.Serializable;

/**
 * 语音识别结果
 */
public class AsrResult implements Serializable {
    private String target;
    private String fullResult;
    private boolean isVolumne;

    public AsrResult(String target, String fullResult, boolean isVolumne) {
        this.target = target;
        this.fullResult = fullResult;
        this.isVolumne = isVolumne;
    }
}
