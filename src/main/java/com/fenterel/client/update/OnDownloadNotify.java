/*
 * Listener for download start, progress, success with total length, and error message.
 */
package com.fenterel.client.update;

public interface OnDownloadNotify {

    void onBefore();

    void onDowloadProgress(long downloadSize, long totalSize);

    void onSuccess(long length);

    void onError(String errorMessage);

}
