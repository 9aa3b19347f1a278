/*
 * Runs a code scan for hybrid pages by starting CaptureActivity for a result through
 * ActivityLauncher. The scan text is not read from the result intent but from the host activity,
 * which must implement ScanCallback. An empty or null result is reported as a cancel.
 */
package com.fenterel.client.hybridimp.client;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.raldelor.client.lib.al.ActivityLauncher;
import cn.raldelor.hybrid.api.controller.multimedia.ScaningParams;
import cn.raldelor.hybrid.core.client.scan.IScanClient;
import cn.raldelor.hybrid.core.client.scan.OnScanResultListener;

import com.fenterel.client.activity.CaptureActivity;

public class ScanClient implements IScanClient {

    private final Activity activity;

    public ScanClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void performScan(ScaningParams params, OnScanResultListener listener) {
        ActivityLauncher.with(activity).startActivityForResult(
                CaptureActivity.class,
                new ActivityLauncher.Callback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // resultCode and data are ignored, and the cast throws ClassCastException
                        // if the host activity does not implement ScanCallback.
                        String scanResult = ((ScanCallback) activity).getResult();
                        if (null != listener) {
                            if (TextUtils.isEmpty(scanResult)) {
                                listener.onCanceled();
                            } else {
                                listener.onScanResult(scanResult);
                            }
                        }
                    }
                });
    }

    /**
     * Implemented by the host activity so ScanClient can read the scan text once CaptureActivity
     * returns.
     */
    public interface ScanCallback {

        String getResult();

    }
}
