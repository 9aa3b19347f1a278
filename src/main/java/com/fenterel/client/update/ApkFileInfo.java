package com.fenterel.client.update;

/**
 * A downloaded apk: its path and its full length, to tell a complete download from a partial one.
 */
public class ApkFileInfo {
    private String fileName;
    private long length;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
