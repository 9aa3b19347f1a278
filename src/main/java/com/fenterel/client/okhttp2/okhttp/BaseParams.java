package com.fenterel.client.okhttp2.okhttp;

/**
 * One request parameter; isFile marks a value that is the path of a file to upload.
 */
public class BaseParams {

    private final String key;
    private final String value;
    private boolean file;

    public BaseParams(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isFile() {
        return file;
    }

    public void setFile(boolean file) {
        this.file = file;
    }
}
