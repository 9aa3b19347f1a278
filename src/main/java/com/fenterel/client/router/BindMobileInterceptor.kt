/*
 * An ARouter interceptor, at priority 2, that holds back routes needing a bound mobile number. For
 * such a route it first makes sure the user is logged in, opening the login screen if not, and
 * then checks the binding, opening the bind screen if needed. The route continues only when each
 * required step succeeds; otherwise it is interrupted with a reason. All other routes pass
 * straight through.
 */
package com.fenterel.client.router

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.fenterel.client.activity.UserBindOrChangeMobileActivity
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.imp.OnBindMobileCallback
import com.fenterel.client.imp.OnLoginCallback
import com.fenterel.client.util.UserUtil2

@Interceptor(priority = 2)
class BindMobileInterceptor : IInterceptor  {
    /**
     * Assigned in init, which ARouter calls before process; it is used to launch the login and
     * bind screens.
     */
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        if (needBindMobile(postcard)) {
            if (UserUtil2.isLogin()){
                onInterceptorBind(postcard, callback)
            } else {
                // Login is asynchronous: callback is answered only from onLogined, so the route
                // waits until the login screen reports back.
                UserLoginActivity.launch(context, object : OnLoginCallback(){
                    override fun onLogined(logined: Boolean) {
                        if (logined){
                            onInterceptorBind(postcard, callback)
                        }else {
                            callback.onInterrupt(Throwable("用户取消了登录操作"))
                        }
                    }
                })
            }
        }else {
            callback.onContinue(postcard)
        }
    }

    private fun onInterceptorBind(postcard: Postcard, callback: InterceptorCallback){
        // Checked again here because the user may have just logged in, which can change the
        // binding state read in needBindMobile.
        if (!UserUtil2.isBindMobile()){
            // 未绑定手机号
            UserBindOrChangeMobileActivity.launch(context, 3, object : OnBindMobileCallback(){
                override fun onBindMobile(bindSuccess: Boolean) {
                    if (bindSuccess){
                        callback.onContinue(postcard)
                    } else {
                        callback.onInterrupt(Throwable("用户取消了绑定手机号操作"))
                    }
                }
            })
        } else {
            // 已绑定手机号
            callback.onContinue(postcard)
        }
    }

    private fun needBindMobile(postcard: Postcard): Boolean {
        val routeExtra = RouteExtra(postcard.extra)
        // Both parts must hold. RouteExtra.check(2) must be true, and the user must either have no
        // bound mobile or not be logged in. A logged-in user with a bound mobile therefore passes
        // through.
        return routeExtra.check(2) && (!UserUtil2.isBindMobile() || !UserUtil2.isLogin())
    }
}
