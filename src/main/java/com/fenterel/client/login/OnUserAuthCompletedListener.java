/*
 * Callback WXLogin uses to report the outcome of a WeChat authorization attempt.
 */
package com.fenterel.client.login;

public interface OnUserAuthCompletedListener {
    void onUserAuthCompleted(boolean success);
}
