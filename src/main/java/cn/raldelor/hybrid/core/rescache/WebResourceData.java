package cn.raldelor.hybrid.core.rescache;

import java.util.Map;

/**
 * 一个web静态资源：内容与响应头
 */
public class WebResourceData {
    private byte[] data;
    private Map<String, String> headers;

    public WebResourceData(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }

    public byte[] getData() {
        return data;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
