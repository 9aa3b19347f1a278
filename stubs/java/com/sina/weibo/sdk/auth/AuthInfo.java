/*
 * Stand-in for the Sina Weibo SDK, which no registry here serves: the app registration data handed to
 * IWBAPI.registerApp (the stand-in registers nothing, so it keeps none of it).
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
