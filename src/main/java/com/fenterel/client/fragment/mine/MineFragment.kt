/*
 * Shows the user's personal center tab: a profile header, order shortcuts with badge counts, and
 * menu entries that open other screens or a share panel. Data loads only once the tab is first
 * shown, and again on pull-to-refresh and on login or profile-update events from EventBus. Each
 * load runs three independent requests whose callbacks refresh the header, the invite text and the
 * order badges, and the user-info callback also ends the refresh animation. Time spent on the tab
 * is measured by pairing trackEnter and trackLeave across resume, stop and hide/show.
 */
package com.fenterel.client.fragment.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.raldelor.library.track.MTrack

import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.activity.CouponsActivity
import com.fenterel.client.activity.RecommendDinnerRoomActivity
import com.fenterel.client.activity.SetActivity
import com.fenterel.client.activity.TuCaoActivity
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.base.TabFragment
import com.fenterel.client.bean2.InviteWordResponse
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.UserBean
import com.fenterel.client.bean2.UserCenterBean
import com.fenterel.client.entity.OrderRedEntity
import com.fenterel.client.evnet.JNUserInfoUpdateEvent
import com.fenterel.client.evnet.LoginStateEvent
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.imp.OnLoginCallback
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.rest.rx.RxKtSchedulers
import com.fenterel.client.router.ARouterManager
import com.fenterel.client.share.Platform
import com.fenterel.client.share.ShareBean
import com.fenterel.client.share.SharePanel
import com.fenterel.client.share.WeiXin
import com.fenterel.client.util.AppEnvironmentManager
import com.fenterel.client.util.Live
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.util.track.MTrackUtil
import com.fenterel.client.widget.CallPopuwindow
import com.fenterel.client.widget.StatusBarCompat
import com.fenterel.client.widget.refresh.DefaultRefreshHeader
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.mine_fragment_new.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : TabFragment() {
    /**
     * 获取用户信息
     */
    private fun requestUserInfo(callback: () -> Unit) {
        // When logged out there is nothing to fetch, but the callback still runs so the header
        // switches to its logged-out state and a pull-to-refresh still finishes.
        if(!UserUtil2.isLogin()) {
            callback()
            return
        }
        // The request runs on the IO scheduler, delivers on the main thread, and is bound to this
        // fragment's lifecycle through Live.bindLifecycle.
        Rest.api().userInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this)).subscribe(object : RestObserver<UserBean>() {
                override fun onSuccess(data: UserBean?, msg: String?) {
                    // Only stores the user; the header is redrawn from UserUtil2 when the callback
                    // fires in onComplete.
                    UserUtil2.saveUserInfo(data)
                }

                override fun onFailure(response: Response<*>?) {

                }

                // The callback is invoked from both onComplete and onError, so the header update
                // and the end of refreshing happen whether or not the request succeeds.
                override fun onComplete() {
                    callback()
                }

                override fun onError(e: Throwable) {
                    callback()
                }
            })
    }

    /**
     * 获取邀请话术
     */
    private fun requestInviteWord(callback: () -> Unit) {
        if(!UserUtil2.isLogin()) {
            callback()
            return
        }
        Rest.api().inviteWord().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this)).subscribe(object : RestObserver<InviteWordResponse>() {
                override fun onFailure(response: Response<*>?) {

                }

                override fun onSuccess(data: InviteWordResponse?, msg: String?) {
                    // Kept in a field rather than pushed straight to the view, so a recreated view
                    // can show it again through updateShareDesc in onViewCreated.
                    inviteWord = data
                }

                override fun onComplete() {
                    callback()
                }

                override fun onError(e: Throwable) {
                    callback()
                }
            })
    }

    /**
     * Null until the first successful invite-word request, and also while logged out;
     * updateShareDesc then shows an empty description.
     */
    private var inviteWord: InviteWordResponse? = null

    /**
     * 已登录则直接执行回调，未登录则先跳转至登录页面，登录成功后再执行回调
     */
    private fun checkLogin(loginedCallback: () -> Unit) {
        if(UserUtil2.isLogin()) {
            loginedCallback()
            return
        }
        // If the login screen reports false (for example when the user backs out), the action is
        // dropped rather than run.
        UserLoginActivity.launch(activity, object : OnLoginCallback() {
            override fun onLogined(logined: Boolean) {
                if(logined) loginedCallback()
            }
        })
    }

    private var enterTime: Long = 0
    private var tracking: Boolean = false

    /**
     * Only starts timing when this fragment is the selected tab, so a resume while another tab is
     * showing records no visit.
     */
    private fun trackEnter() {
        if (tabHost().isCurrentTab()) {
            enterTime = System.currentTimeMillis()
            MTrackUtil.trackEvent("mw.app.my.enter", "03000025")
            // Marks that an enter was sent, so trackLeave sends at most one leave per enter even
            // when a hide and a stop both follow.
            tracking = true
        }
    }

    private fun trackLeave() {
        if(tracking) {
            val params = HashMap<String, Any>()
            // Duration in whole seconds, truncated by integer division: entering at 10000 ms and
            // leaving at 73500 ms gives 63.
            params["during"] = (System.currentTimeMillis() - enterTime) / 1000
            MTrackUtil.trackEvent("mw.app.my.leave", "03000025", params)
            tracking = false
        }
    }

    private fun initClickListeners() {
        //编辑用户资料
        infoHintTv.setOnClickListener(::onInfoHintClick)
        userNickNameTv.setOnClickListener(::onNickNameClick)
        userAvatarImg.setOnClickListener(::onAvatarClick)

        //登录
        loginBtn.setOnClickListener(::onLoginClick)

        // Each order shortcut opens the order screen with its own index from 0 to 5, and all of
        // them pass the same page id used by this fragment's tracking.
        mClOrderWaitPay.setOnClickListener(::onWaitPayClick)
        mClOrderWaitUse.setOnClickListener(::onWaitUseClick)
        mClOrderWaitSend.setOnClickListener(::onWaitSendClick)
        mClOrderRefund.setOnClickListener(::onRefundClick)
        mClOrderOverdue.setOnClickListener(::onOverdueClick)
        mClOrderAll.setOnClickListener(::onAllOrderClick)

        //卡券
        couponBtn.setOnClickListener(::onCouponClick)
        //收藏
        collectBtn.setOnClickListener(::onCollectClick)
        //我的个人中心
        centerLayout.setOnClickListener(::onUserCenterClick)
        //邀请有奖
        shareLayout.setOnClickListener(::onInviteClick)
        //吐槽建议
        tucaoLayout.setOnClickListener(::onTucaoClick)
        //食堂推荐
        recommendLayout.setOnClickListener(::onRecommendClick)
        //关于
        aboutMwLayout.setOnClickListener(::onAboutClick)
        //联系我们
        contactLayout.setOnClickListener(::onContactClick)
        //设置
        settingLayout.setOnClickListener(::onSettingClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.mine_fragment_new, null)
    }

    private fun initStatusBar() {
        StatusBarCompat.setStatusBarStyle(activity, StatusBarCompat.StatusBarStyle.WHITE_BLACK, true)
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh re-runs requestData, and the animation is ended by the user-info
        // callback, not by this listener.
        refreshLayout.setHeaderView(DefaultRefreshHeader(activity))
        refreshLayout.setRefreshEnable(true)
        refreshLayout.setOnRefreshListener {
            requestData()
        }
    }

    /**
     * 已退款
     */
    private fun onRefundClick(view: View) {
        // Only some shortcuts also send an MTrack event; the overdue, wait-pay and wait-send ones
        // just navigate.
        ARouterManager.enterOrderActivity(4,"03000025")
        MTrack.action().event("mw.app.my.refund")
            .param("event_key", "mw.app.my.refund")
            .param("refer_pageid", tabHost().referPageId())
            .param("pageid", "03000025")
            .param("selectedCityId", CityManager.get().currCity!!.id)
            .send()
    }

    /**
     * 全部订单
     */
    private fun onAllOrderClick(view: View) {
        ARouterManager.enterOrderActivity(0,"03000025")
        MTrack.action().event("mw.app.my.right")
            .param("event_key", "mw.app.my.right")
            .param("refer_pageid", tabHost().referPageId())
            .param("pageid", "03000025")
            .param("selectedCityId", CityManager.get().currCity!!.id)
            .send()
    }

    /**
     * 已失效
     */
    private fun onOverdueClick(view: View) {
        ARouterManager.enterOrderActivity(5,"03000025")
    }

    /**
     * 跳转到订单
     */
    private fun onWaitPayClick(view: View) {
        ARouterManager.enterOrderActivity(1,"03000025")
    }

    /**
     * 待发货
     */
    private fun onWaitSendClick(view: View) {
        ARouterManager.enterOrderActivity(3,"03000025")
    }

    /**
     * 待使用订单
     */
    private fun onWaitUseClick(view: View) {
        ARouterManager.enterOrderActivity(2,"03000025")
        MTrack.action().event("mw.app.my.tobeused")
            .param("event_key", "mw.app.my.tobeused")
            .param("refer_pageid", tabHost().referPageId())
            .param("pageid", "03000025")
            .param("selectedCityId", CityManager.get().currCity!!.id)
            .send()
    }

    private fun onSettingClick(view: View) {
        SetActivity.launch(activity)
        MobclickAgent.onEvent(activity, UMEvent.EVENT_MINE_SETTING_CLICK.key, UMEvent.EVENT_MINE_SETTING_CLICK.name_)
    }

    private fun onContactClick(view: View) {
        val phoneNumber = UserCenterBean.getCustomerServicePhone()
        val phoneNumbers = ArrayList<String>()
        // The popup takes a list, so the single customer-service number is wrapped in one.
        phoneNumbers.add(phoneNumber)
        // Anchored to the fragment's root view rather than the clicked row.
        CallPopuwindow(activity, "联系我们", phoneNumbers).show(this.view)
    }

    /**
     * 关于，不需要判断是否登录
     */
    private fun onAboutClick(view: View) {
        val userCenterBean = UserCenterBean.get()
        var aboutMeiWeiUrl = userCenterBean?.aboutMeiWeiUrl

        //云控未配置关于页面的Url时，使用默认地址
        if(TextUtils.isEmpty(aboutMeiWeiUrl)) {
            // Fallback when the remote config has no about URL: appended to the current
            // environment's web base URL.
            aboutMeiWeiUrl = AppEnvironmentManager.current().baseWebNewUrl + "c_webapp/personal_center/new_about"
        }

        // Checked again because the fallback also depends on configuration; the page opens only if
        // a URL is available.
        if (!TextUtils.isEmpty(aboutMeiWeiUrl)) {
            HybridActivity.start(activity, aboutMeiWeiUrl, false)
        }
    }

    /**
     * 推荐食堂入口
     */
    private fun onRecommendClick(view: View) {
        RecommendDinnerRoomActivity.launch(activity, "")
    }

    /**
     * 吐槽
     */
    private fun onTucaoClick(view: View) {
        TuCaoActivity.launch(activity, 0)
        MobclickAgent.onEvent(activity, UMEvent.EVENT_ME_TUCAO.key, UMEvent.EVENT_ME_TUCAO.name_)
    }

    /**
     * 邀请好友
     */
    private fun onInviteClick(view: View) {
        showSharePanel()
        MobclickAgent.onEvent(activity, UMEvent.EVENT_ME_INVITE_FRIENDS.key, UMEvent.EVENT_ME_INVITE_FRIENDS.name_)
    }

    /**
     * 跳转至用户信息中心
     */
    private fun onUserCenterClick(view: View) {
        val userCenterBean = UserCenterBean.get()
        // The bean is read before the login check, so after a login from here the URL captured at
        // click time is used.
        checkLogin {
            HybridActivity.start(activity, userCenterBean.memberCenterUrl, true)
        }
        MobclickAgent.onEvent(activity, UMEvent.EVENT_MINE_USER_CENTER.key, UMEvent.EVENT_MINE_USER_CENTER.name_)
    }

    /**
     * 跳转至用户收藏页面
     */
    private fun onCollectClick(view: View) {
        // Opens the favorites route with type 0 through ARouter, using the activity as navigation
        // context.
        ARouter.getInstance().build("/user/favorite").withInt("type",0).navigation(activity)
        MTrack.action().event("mw.app.my.collect")
            .param("event_key", "mw.app.my.collect")
            .param("refer_pageid", tabHost().referPageId())
            .param("pageid", "03000025")
            .param("selectedCityId", CityManager.get().currCity!!.id)
            .send()
        MobclickAgent.onEvent(activity, UMEvent.EVENT_MINE_FAVOUR_SHOP_CLICK.key, UMEvent.EVENT_MINE_FAVOUR_SHOP_CLICK.name_)
    }

    /**
     * 跳转至用户卡包页面
     */
    private fun onCouponClick(view: View) {
        // The coupon screen is opened through startCouponsIfLoggedIn, so this handler does no
        // login check of its own.
        CouponsActivity.startCouponsIfLoggedIn(activity, 0, 1, 0)
        MTrack.action().event("mw.app.my.card")
            .param("event_key", "mw.app.my.card")
            .param("refer_pageid", tabHost().referPageId())
            .param("pageid", "03000025")
            .param("selectedCityId", CityManager.get().currCity!!.id)
            .send()
        MobclickAgent.onEvent(activity, UMEvent.EVENT_MINE_COUPON_CLICK.key, UMEvent.EVENT_MINE_COUPON_CLICK.name_)
    }

    /**
     * 登录
     */
    private fun onLoginClick(view: View) {
        UserLoginActivity.launch(activity)
    }

    /**
     * 跳转至用户资料（用户信息）
     */
    private fun onAvatarClick(view: View) {
        openProfile()
    }

    /**
     * 跳转至用户资料（用户昵称）
     */
    private fun onNickNameClick(view: View) {
        openProfile()
    }

    /**
     * 跳转至用户资料（编辑资料）
     */
    private fun onInfoHintClick(view: View) {
        openProfile()
    }

    private fun openProfile() {
        // Avatar, nickname and the edit hint all share this path: logged-in users edit their
        // profile, others are sent to log in.
        if(UserUtil2.isLogin()) {
            ARouter.getInstance().build("/user/edit_profile").navigation(activity)
        }else {
            UserLoginActivity.launch(activity)
        }
    }

    /**
     * Status bar style and the first data load wait until the tab is actually shown, not just
     * created.
     */
    override fun onFirstShow() {
        super.onFirstShow()
        initStatusBar()
        requestData()
    }

    @SuppressLint("CheckResult")
    private fun requestOrderRedPoints() {
        // The result is handled in doOnNext, and subscribe gets empty handlers so an error does
        // not go unhandled to RxJava's global error handler.
        Rest.api().orderRedPoint()
            .compose(RxKtSchedulers.transform(this))
            .doOnNext {
                // An unsuccessful response, a null status list or an unlisted status leaves the
                // badges showing their previous numbers.
                if (it.isSuccess) {
                    val statusList = (it.data as OrderRedEntity).statusList
                    if (statusList != null) {
                        for (bean in statusList) {
                            // Only status 0 feeds the wait-pay badge and status 2 the wait-use
                            // badge; totals for other statuses are ignored.
                            if (bean.status == 0) {
                                mRvWaitPay.setNumber(bean.total)
                            } else if (bean.status == 2) {
                                mRvWaitUse.setNumber(bean.total)
                            }
                        }
                    }
                }
            }
            .doOnError {
                it.printStackTrace()
            }
            .subscribe({ }, { })
    }

    /**
     * The three requests are started together and complete in any order; each callback touches
     * only its own part of the view.
     */
    private fun requestData() {
        requestUserInfo {
            updateUserInfo()
            // Safe call, since the callback can arrive after the fragment's view is gone.
            refreshLayout?.finishRefresh()
        }
        requestInviteWord {
            updateShareDesc()
        }
        requestOrderRedPoints()
    }

    private fun updateUserInfo() {
        if(UserUtil2.isLogin()) {
            loginBtn.visibility = View.GONE
            // Uses the current drawable as placeholder and skips the animation, so the avatar is
            // not replaced by a blank while the new image loads.
            GlideApp.with(this).load(UserUtil2.getAvatar()).dontAnimate().placeholder(userAvatarImg.drawable).into(userAvatarImg)
            userInfoLayout.visibility = View.VISIBLE
            // An empty nickname hides the view instead of showing a blank line.
            if(TextUtils.isEmpty(UserUtil2.getNickName())) {
                userNickNameTv.visibility = View.GONE
            }else {
                userNickNameTv.text = UserUtil2.getNickName()
                userNickNameTv.visibility = View.VISIBLE
            }
            phoneTv.visibility = View.GONE
            infoHintTv.text = "编辑资料 >"
            attentionTv.text = "关注 " + UserUtil2.getAttentionCount()
            // Set on every logged-in update; each call replaces the previous listener.
            attentionTv.setOnClickListener {
                ARouter.getInstance().build("/user/attention_account").navigation()
            }
        }else {
            loginBtn.visibility = View.VISIBLE
            userInfoLayout.visibility = View.GONE
            // Logging out restores the default avatar, since the header is hidden and the
            // previously loaded image would otherwise remain.
            userAvatarImg.setImageResource(R.drawable.ic_mine_user)
        }
    }

    private fun showSharePanel() {
        val title = resources.getString(R.string.share_app_title)
        val content = resources.getString(R.string.share_app_content)
        val shareBean = ShareBean()
        shareBean.setUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.fenterel.client&ckey=YOUR_CKEY")
        shareBean.setTitle(title)
        shareBean.setDescription(content)
        shareBean.setThumbResId(R.drawable.mw_share_logo)
        val panel = SharePanel(activity, shareLayout)
        // Every platform chosen in the panel is shared through WeiXin, with the same bean built
        // above.
        panel.setOnSelectedListener {
            shareToWeixin(shareBean, it)
        }
        panel.show(shareLayout)
    }

    private fun shareToWeixin(shareBean: ShareBean, platform: Platform) {
        WeiXin(activity).share(platform, shareBean)
    }

    private fun updateShareDesc() {
        // Cleared explicitly so that after logout, when inviteWord becomes null, the old invite
        // text is not left on screen.
        if(inviteWord == null) {
            shareLayout.setDescText("")
        }else {
            inviteWord?.apply {
                shareLayout.setDescText(content)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        // Draws the header and invite text from already cached state before any request, which
        // also covers a view recreated after the first show.
        updateUserInfo()
        updateShareDesc()
        initClickListeners()
        // Registration follows the view's lifetime because the handlers update views; it is undone
        // in onDestroyView, and registering twice without unregistering would make EventBus throw.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Switching tabs by hiding and showing fragments does not pause or resume them, so visits are
     * closed and opened here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(hidden) {
            trackLeave()
        }else {
            trackEnter()
        }
    }

    override fun onResume() {
        super.onResume()
        trackEnter()
    }

    override fun onStop() {
        super.onStop()
        trackLeave()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginStateEvent) {
        // Before the first show nothing is requested, because onFirstShow will load fresh data
        // anyway.
        if(hasShown()) {
            requestData()
        }
        // On logout the badges are cleared at once instead of waiting for a red-point response
        // that does not arrive while logged out.
        if(!event.isLogin()) {
            mRvWaitPay.setNumber(0)
            mRvWaitUse.setNumber(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: JNUserInfoUpdateEvent) {
        // A profile update reloads everything, not only the user info, through the same
        // requestData path.
        if(hasShown()) {
            requestData()
        }
    }

}
