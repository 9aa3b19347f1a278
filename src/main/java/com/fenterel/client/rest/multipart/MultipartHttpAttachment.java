package com.fenterel.client.rest.multipart;

/**
 * One file part of a multipart/form-data body.
 */
public class MultipartHttpAttachment {
    private final String clientFileName;
    private final String contentType;
    private final long length;

    public MultipartHttpAttachment(String clientFileName, String contentType, long length) {
        this.clientFileName = clientFileName;
        this.contentType = contentType;
        this.length = length;
    }

    public String getClientFileName() {
        return clientFileName;
    }

    public String getContentType() {
        return contentType;
    }

    public long getLength() {
        return length;
    }
}
