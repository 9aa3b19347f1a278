/*
 * Shows a bottom share panel for a shop detail page that the user cannot cancel, and sends the
 * shop's share data to WeChat. showSharePanel puts the WxShareData into the fragment arguments and
 * shows the fragment; onActivityCreated reads the data back, and the button handlers use it when
 * tapped. The friend button shares a mini program through ShareUtil. The circle button builds a
 * web-page ShareBean and sends it through SocialClient. If WeChat is not installed, either button
 * opens an app-store page instead. Each button ends in dismiss, which also runs the caller's
 * dismiss callback, and share results reach mOnWeiXinShareListener, which reports them as
 * analytics events.
 */
package com.fenterel.client.pages.shopdetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import cn.raldelor.hybrid.core.client.social.OnWeiXinShareListener
import cn.raldelor.hybrid.core.client.social.PlatformType
import cn.raldelor.hybrid.core.client.social.ShareBean

import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.databinding.SharePanelOldLayoutBinding
import com.fenterel.client.hybridimp.client.SocialClient
import com.fenterel.client.util.ShareUtil
import com.fenterel.client.widget.bottomfragment.BottomFragment
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

class ShopDetaillShareFragment : BottomFragment() {

    private lateinit var binding: SharePanelOldLayoutBinding

    /**
     * Read from the arguments in onActivityCreated and null until then; the share methods pass it
     * on even if it is null.
     */
    private var wxShareData: ShopDetailBasicBean.WxShareData? = null
    /**
     * Set directly by showSharePanel rather than through the arguments bundle, and invoked after
     * every call to dismiss.
     */
    private var onDismissListener: (() -> Unit)? = null
    /**
     * An application context is captured in shareWebToCircle so that the share callbacks can still
     * log analytics after the panel loses its activity, since the panel is dismissed right after
     * sharing starts.
     */
    private var shareContext: Context? = null

    override fun onCreateBottomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SharePanelOldLayoutBinding.inflate(inflater,null,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside touches and cancel are disabled, so the panel is left through its buttons, and
        // each button calls dismiss and so runs onDismissListener.
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
        binding.weixin.setOnClickListener {
            MobclickAgent.onEvent(activity, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND.key,UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND.name_)
            if(isInstallWX()){
                // 分享给朋友
                shareMiniAppToFriend()
            }else {
                startAppStore()
            }
            // Dismisses in both branches, right after the share or the store page has been
            // started.
            dismiss()
        }
        binding.weixinCircle.setOnClickListener {
            MobclickAgent.onEvent(activity, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND.key,UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND.name_)
            if(isInstallWX()){
                // 分享到朋友圈
                shareWebToCircle()
            }else {
                startAppStore()
            }
            dismiss()
        }
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.run {
            // Runs before the view is shown and clickable, so wxShareData is already set when a
            // share handler reads it.
            wxShareData = getSerializable("wxShareData") as ShopDetailBasicBean.WxShareData
        }
    }

    /**
     * 分享小程序给朋友
     */
    private fun shareMiniAppToFriend() {
        ShareUtil.shareWxMiniAppToFriend(requireActivity(),wxShareData)
    }

    /**
     * 分享网页到朋友圈
     */
    private fun shareWebToCircle() {
        // The type and scene codes are passed to ShareBean as given; the title, description,
        // thumbnail and link come from wxShareData and are null when it is null.
        val shareBean = ShareBean()
        shareBean.setWxShare(true)
        shareBean.setType(5)
        shareBean.setScenes(intArrayOf(1))
        shareBean.setThumbImageUrl(wxShareData?.thumbDataUrl)
        shareBean.setTitle(wxShareData?.title)
        shareBean.setDescription(wxShareData?.description)
        shareBean.setWebpageUrl(wxShareData?.webPageUrl)
        shareContext = requireActivity().applicationContext
        // SocialClient is initialised with the app id before share is called, and the outcome
        // comes back through mOnWeiXinShareListener.
        SocialClient(activity).run {
            init("YOUR_WX_APP_ID")
            share(mOnWeiXinShareListener, shareBean)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss, so the caller's callback fires once the panel has been asked
        // to close.
        onDismissListener?.invoke()
    }

    /**
     * The cancel and argument-check callbacks do nothing; success and failure each log one of two
     * events, picked by whether the platform is WX_FRIEND.
     */
    private val mOnWeiXinShareListener = object : OnWeiXinShareListener {
        override fun onShareCancled(platform: PlatformType?, shareBean: ShareBean?) {

        }

        override fun onCheckArgsResult(errorCode: Int, errorMsg: String?) {

        }

        override fun onShareSuccess(platformType: PlatformType, shareBean: ShareBean) {
            if (platformType == PlatformType.WX_FRIEND) {
                MobclickAgent.onEvent(shareContext, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND_SUCCESS.key,UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND_SUCCESS.name_)
            } else {
                MobclickAgent.onEvent(shareContext, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE_SUCCESS.key,UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE_SUCCESS.name_)
            }
        }

        override fun onShareFailed(platformType: PlatformType, shareBean: ShareBean, errorMsg: String?) {
            if (platformType == PlatformType.WX_FRIEND) {
                MobclickAgent.onEvent(shareContext, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND_CANCEL.key,UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND_CANCEL.name_)
            } else {
                MobclickAgent.onEvent(shareContext, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE_CANCEL.key,UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE_CANCEL.name_)
            }
        }
    }

    /**
     * 是否安装了微信
     */
    private fun isInstallWX(): Boolean {
        // A new IWXAPI is created on each check, and only its installed flag is read.
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        return api.isWXAppInstalled()
    }

    /**
     * 打开应用商城
     */
    private fun startAppStore(){
        val uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.mm")
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets the ACTION_VIEW intent open in its own task, for example a browser showing
        // the store page.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = uri
        requireContext().startActivity(intent)
    }

    companion object{
        fun showSharePanel(
            activity: FragmentActivity,
            wxShareData: ShopDetailBasicBean.WxShareData,
            onDismissListener: (() -> Unit)? = null
        ){
            ShopDetaillShareFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("wxShareData",wxShareData)
                }
                this.onDismissListener = onDismissListener
                // The companion's class name serves as the fragment tag.
                show(activity.supportFragmentManager, this@Companion.javaClass.name)
            }
        }
    }
}
