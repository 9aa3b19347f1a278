package cn.raldelor.hybrid.api.controller.util;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 上传文件参数：url上传地址，fileParams文件信息，otherParams其它表单字段，headers请求头，progress是否回调进度
 */
public class UploadFileParam implements Serializable {
    private String url;
    private FileParams fileParams;
    private Map<String, String> otherParams;
    private Map<String, String> headers;
    private boolean progress;

    /**
     * 必须有上传地址、文件路径和文件字段名
     */
    public static boolean isValid(UploadFileParam param) {
        return param != null
                && !TextUtils.isEmpty(param.url)
                && param.fileParams != null
                && !TextUtils.isEmpty(param.fileParams.filePath)
                && !TextUtils.isEmpty(param.fileParams.fileKey);
    }

    public String getUrl() {
        return url;
    }

    public FileParams getFileParams() {
        return fileParams;
    }

    public Map<String, String> getOtherParams() {
        return otherParams;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isProgress() {
        return progress;
    }

    public static class FileParams implements Serializable {
        //本地文件路径
        private String filePath;
        //上传的文件名
        private String fileName;
        //文件在表单中的字段名
        private String fileKey;

        public String getFilePath() {
            return filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileKey() {
            return fileKey;
        }
    }
}
