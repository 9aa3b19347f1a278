/*
 * Stand-in for the Sina Weibo SDK, which no registry here serves: the registration callback.
 */
package com.sina.weibo.sdk.openapi;

public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
