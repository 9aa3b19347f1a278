package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;
import java.util.Map;

/**
 * 上传文件的回调数据：type为upload_progress/upload_completed/upload_error
 */
public class UploadFileResult implements Serializable {
    private String type;
    private int progress;
    private Map<String, Object> response;

    public void setType(String type) {
        this.type = type;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setResponse(Map<String, Object> response) {
        this.response = response;
    }
}
