/*
 * An Android service that fetches version information from the REST API and passes it to one of
 * the inherited update flows, chosen by an int mode in the start intent. A start while the
 * inherited versionInfo is set and a download is running skips the fetch. The service stops itself
 * when the intent is null, when the result is null, or when the request fails or errors.
 */
package com.fenterel.client.update;

import android.content.Intent;
import android.util.Log;

import com.fenterel.client.bean2.Response;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.AppEnvironmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新service
 */

public class MyUpdateService extends UpdateService {
    /**
     * Intent extra key for the mode: 0 (the default) calls autoUpdate, 1 calls manualUpdate, and 2
     * calls guideUpdate.
     */
    public static String EXTR_UPDATE_MODE = "updateMode";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int updateMode = intent.getIntExtra(EXTR_UPDATE_MODE, 0);

            // Prevents a second fetch from starting while a download is already in progress.
            if (versionInfo != null && isDownloading()) {
                return super.onStartCommand(intent, flags, startId);
            }

            getVersionInfo(updateMode);
        } else {
            stopSelf();
            Log.e("myupdateservice", "intent为Null");
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获取版本信息
     */
    private void getVersionInfo(int updateMode) {
        Map<String, Object> params = new HashMap<>();
        // releaseWay is 1 in the production environment and 2 otherwise.
        params.put("releaseWay", AppEnvironmentManager.isProEnv() ? 1 : 2);
        Rest.api()
                .getVersion(params)
                .continueWith(new RestContinuation<VersionInfo>() {
                    @Override
                    public void onSuccess(VersionInfo result, String message) {
                        MyUpdateService.this.versionInfo = result;
                        if (result == null) {
                            MyUpdateService.this.stopSelf();
                            return;
                        }
                        // Any other mode value stores the result but starts no update flow.
                        switch (updateMode) {
                            case 0:
                                autoUpdate(result);
                                break;
                            case 1:
                                manualUpdate(result);
                                break;
                            case 2:
                                guideUpdate(result);
                                break;
                        }
                    }

                    @Override
                    public void onFailed(Response r) {
                        super.onFailed(r);
                        // The service stops after the base handler has run.
                        MyUpdateService.this.stopSelf();
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        MyUpdateService.this.stopSelf();
                    }
                });

    }
}
