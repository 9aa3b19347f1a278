/*
 * Extension gates that run an action only once the user is logged in or has a bound mobile number,
 * opening the login or binding screen otherwise. The View versions forward to the Context versions
 * through the view's context, and a null receiver does nothing.
 */
package com.fenterel.client.util

import android.content.Context
import android.view.View
import com.fenterel.client.activity.UserBindOrChangeMobileActivity
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.imp.OnBindMobileCallback
import com.fenterel.client.imp.OnLoginCallback

/**
 * 判断 登录
 * 需要登录则来到 登录界面
 */
fun Context?.login(callback: (Boolean) -> Unit) {
    if (this == null) {
        return
    }
    // The callback gets true when no screen was needed and false after a successful login; a
    // failed login never calls it.
    if (UserUtil2.isLogin()) {
        callback(true)
    } else {
        UserLoginActivity.launch(this, object : OnLoginCallback() {
            override fun onLogined(logined: Boolean) {
                if (logined) callback(false)
            }
        })
    }
}

/**
 * 判断 登录
 * 需要登录则来到 登录界面
 */
fun View?.login(callback: (Boolean) -> Unit) {
    if (this == null) {
        return
    }
    context.login(callback)
}


/**
 * 判断是否 绑定手机
 * 需要绑定手机 则来到绑定手机界面
 *
 */
fun Context?.bindMobile(callback: (Boolean) -> Unit) {
    if (this == null) {
        return
    }
    if (UserUtil2.isBindMobile()) {
        callback(true)
    } else {
        // Same contract: true if already bound, false after a successful binding, no call if
        // binding fails.
        UserBindOrChangeMobileActivity.launch(this, 3, object : OnBindMobileCallback() {
            override fun onBindMobile(bindSuccess: Boolean) {
                if (bindSuccess) callback(false)
            }
        })
    }
}

/**
 * 判断是否 绑定手机
 * 需要绑定手机 则来到绑定手机界面
 *
 */
fun View?.bindMobile(callback: (Boolean) -> Unit) {
    if (this == null) {
        return
    }
    context.bindMobile(callback)
}
