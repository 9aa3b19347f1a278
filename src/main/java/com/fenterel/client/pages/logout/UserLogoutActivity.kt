/*
 * Runs account cancellation: it shows a notice page, or a completion page when opened with
 * viewType VIEW_TYPE_COMPLETE, in a single fragment container. The notice page's logout listener
 * fetches cancellation info; pending orders bring up a failure page listing them, otherwise a
 * bound mobile number leads to the mobile verification route and an unbound account is cancelled
 * at once. A direct cancellation reopens this route in completion mode and finishes this instance.
 * Errno 12 from either request sends the user to login, and a UserLogoutFinishPageEvent closes the
 * page.
 */
package com.fenterel.client.pages.logout

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.fenterel.client.R
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.UserLogoutBean
import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean
import com.fenterel.client.evnet.UserLogoutFinishPageEvent
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.util.Live
import com.fenterel.client.util.UserUtil2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/user/logout")
class UserLogoutActivity : BaseActivity() {


    /**
     * Filled from the "viewType" intent extra by the ARouter injector; without that extra it keeps
     * VIEW_TYPE_NOTICE.
     */
    @JvmField
    @Autowired(name = "viewType", required = false)
    var viewType = VIEW_TYPE_NOTICE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before viewType is read below, otherwise the default would always
        // pick the notice page.
        ARouter.getInstance().inject(this)
        // The layout must be set before any fragment is shown, because showFragment places
        // fragments into R.id.fragmentLayout.
        setContentView(R.layout.user_logout_activity)
        if (viewType == VIEW_TYPE_COMPLETE) {
            showUserLogoutCompleteFragment()
        } else {
            showUserLogoutNoticeFragment()
        }
        // Registered for the lifetime of the activity and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    private fun showUserLogoutNoticeFragment() {
        // as? gives null if the tagged fragment has another type, and then no listener is
        // attached.
        val fragment = showFragment(UserLogoutNoticeFragment::class.java, null) as? UserLogoutNoticeFragment
        fragment?.clickLogoutListener = {
            requestLogoutInfo()
        }
    }

    private fun showUserLogoutCompleteFragment() {
        showFragment(UserLogoutCompleteFragment::class.java, null)
    }


    /**
     * Serializes the orders to JSON under UserLogoutFailedFragment.ARGS_KEY, where that fragment
     * parses them back with OrderListTypeToken.
     */
    private fun showUserCancelAccountFailedFragment(orderList: List<NewBaseMyOrderBean>) {
        val bundle = Bundle()
        bundle.putString(UserLogoutFailedFragment.ARGS_KEY, Gson().toJson(orderList))
        showFragment(UserLogoutFailedFragment::class.java, bundle)
    }

    /**
     * Reuses the fragment tagged with the class's canonical name or creates a new one; the bundle
     * goes only to a new instance, so a reused one keeps its old arguments.
     */
    private fun showFragment(clazz: Class<out Fragment>, bundle: Bundle?): Fragment? {
        val name = clazz.canonicalName
        var fragment = supportFragmentManager.findFragmentByTag(name)
        if (fragment == null) {
            fragment = clazz.newInstance()
            if (bundle != null) {
                fragment.arguments = bundle
            }
        }
        return fragment?.also {
            // commitNow attaches the fragment before returning, so the caller can set listeners on
            // it right away.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentLayout, it, name)
                .commitNowAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * 获取注销初始信息
     */
    private fun requestLogoutInfo() {
        Rest.api()
            .userlogoutInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<UserLogoutBean?>() {

                override fun onStart() {
                    super.onStart()
                    showLoading("请稍后...")
                }

                override fun onSuccess(data: UserLogoutBean?, message: String?) {
                    data ?: return
                    // A non-empty orderList shows the failure page; a null or empty one falls
                    // through to the run block, since otherwise let yields a non-null Unit and the
                    // elvis branch is skipped.
                    data.orderList?.takeUnless { it.isEmpty() }?.let {
                        showUserCancelAccountFailedFragment(it)
                    } ?: kotlin.run {
                        //可以注销的用户,如果绑定了手机号进行验证码校验,如果没有绑定手机号则直接注销
                        if (UserUtil2.isBindMobile()) {
                            // The mobile verification flow continues on another route; this
                            // activity is not finished here.
                            ARouter.getInstance().build("/user/cancel_logout_mobile")
                                .navigation(this@UserLogoutActivity)
                        } else {
                            requestLogoutForNotBindMobile()
                        }
                    }
                }

                override fun onComplete() {
                    cancelLoading()
                }

                override fun onFailed(response: Response<*>?) {
                    response ?: return
                    if (response.errno == 12) {
                        // 需要重新登录
                        handleTokenInvalid()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    cancelLoading()
                }
            })
    }

    /**
     * 直接注销用户帐号
     */
    private fun requestLogoutForNotBindMobile() {
        val map = HashMap<String, Any?>()
        Rest.api()
            .userLogout(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<Any?>() {

                override fun onStart() {
                    super.onStart()
                    showLoading("注销申请发送中...")
                }

                override fun onSuccess(data: Any?, message: String?) {
                    // closeAccount runs first; then this route is reopened with VIEW_TYPE_COMPLETE
                    // and this instance finishes.
                    UserUtil2.closeAccount()
                    ARouter.getInstance().build("/user/logout")
                        .withInt("viewType", UserLogoutActivity.VIEW_TYPE_COMPLETE)
                        .navigation(this@UserLogoutActivity)
                    finish()
                }

                override fun onComplete() {
                    cancelLoading()
                }

                override fun onFailed(response: Response<*>?) {
                    response ?: return
                    if (response.errno == 12) {
                        // 需要重新登录
                        handleTokenInvalid()
                        return
                    }
                    // The toast appears only when errmsg is non-null and not blank.
                    response.errmsg?.takeIf { !it.isNullOrBlank() }?.let {
                        //显示服务端错误提示
                        Toast.makeText(this@UserLogoutActivity, response.errmsg, Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    cancelLoading()
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserLogoutFinishPageEvent) {
        finish()
    }

    /**
     * Opens login and closes this page; both requests call it on errno 12.
     */
    private fun handleTokenInvalid() {
        //登录token失效
        UserLoginActivity.launch(this@UserLogoutActivity)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * VIEW_TYPE_NOTICE is private and serves as the default; VIEW_TYPE_COMPLETE is public so the
     * logout request can pass it through ARouter.
     */
    companion object {
        private val VIEW_TYPE_NOTICE = 0
        val VIEW_TYPE_COMPLETE = 1
    }

}
