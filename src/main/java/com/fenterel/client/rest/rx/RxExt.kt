/*
 * Extensions on Observable<Response<T>> that add side effects without changing the emitted items.
 * The success and failure hooks look at each Response as it passes. The finish hook fires on error
 * or completion. The failure hook also handles a session timeout: it records the logout, logs the
 * user out and opens the login screen.
 */
package com.fenterel.client.rest.rx

import android.app.Activity

import com.blankj.utilcode.util.ActivityUtils
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.app.PJComApp
import com.fenterel.client.bean2.Response
import com.fenterel.client.util.UserLogoutLogUtil
import com.fenterel.client.util.UserUtil2

import io.reactivex.Observable

fun <T> Observable<Response<T>>.doOnSuccess(success: (data: T?) -> Unit = {}): Observable<Response<T>> = doOnNext {
    if (it.isSuccess) success.invoke(it.data)
}

fun <T> Observable<Response<T>>.doOnFailed(failed: (response: Response<*>) -> Unit = { _ -> }): Observable<Response<T>> = doOnNext {
    if (!it.isSuccess) failed.invoke(it)
    // Checked separately from isSuccess, and after the failed callback, so a timeout triggers
    // logout even if the callback returns normally.
    if (it.isSessionTimeout) {
        // 记录会话超时导致的退出
        UserLogoutLogUtil.saveLogoutLog(PJComApp.getInstance(), 2)
        UserUtil2.logout()
        //登录失效，跳转登录页面
        val currentActivity: Activity? = ActivityUtils.getTopActivity()
        if (currentActivity != null) {
            UserLoginActivity.launch(currentActivity)
        }
    }
}

/**
 * An Observable ends with exactly one of onError or onComplete, so finished runs once per
 * subscription; disposing the subscription triggers neither.
 */
fun <T> Observable<Response<T>>.doOnFinished(finished: () -> Unit = {}): Observable<Response<T>> = doOnError {
    finished.invoke()
}.doOnComplete {
    finished.invoke()
}
