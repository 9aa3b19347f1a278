package com.fenterel.client.util;

import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the app's switches to the server: app/bg when it goes to the background, app/trace when
 * it comes back. Nothing is sent before the user has agreed to the privacy policy.
 */
public class AppStateMaster {

    public static void requestBg() {
        if (!PrivacyConsentUtil.isAgreed()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Rest.api().appbg(params).continueWith(new RestContinuation<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                Logger.d("AppState", "app/bg reported");
            }
        });
    }

    public static void requestTrace() {
        if (!PrivacyConsentUtil.isAgreed()) {
            return;
        }
        Rest.api().appTrace().continueWith(new RestContinuation<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                Logger.d("AppState", "app/trace reported");
            }
        });
    }
}
