/*
 * Stand-in for the Sina Weibo SDK, which no registry here serves. A sign-in service gets a plain
 * stand-in: there is nothing to register, and authorize never signs in by itself; it reports that the
 * user cancelled, on the main thread after the call returns, as the real authorization page would.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;

public class WBAPIFactory {

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new LocalWBAPI();
    }

    private static final class LocalWBAPI implements IWBAPI {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
            if (listener != null) {
                listener.onInitSuccess();
            }
        }

        @Override
        public void authorize(Activity activity, final WbAuthListener listener) {
            if (listener == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }

        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            // No authorization page was opened, so there is no result to deliver.
        }
    }
}
