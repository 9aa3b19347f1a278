/*
 * Callback WXLogin calls with the fetched WeChat user info after a full login.
 */
package com.fenterel.client.login;

public interface OnUserinfoFinishedListener {
    public void onUserinfoFinished(IUserinfo user);
}
