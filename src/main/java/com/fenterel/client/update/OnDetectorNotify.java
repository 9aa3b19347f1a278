/*
 * Callback that receives the version check result, or null on error.
 */
package com.fenterel.client.update;

/**
 * Detector事件通知接口
 *
 */
public interface OnDetectorNotify {
    void onDetectFinished(VersionInfo versionInfo);
}
