/*
 * Shows a detail page for one group of runtime permissions that the router passes in as a String
 * array. The page explains why the app needs that group and shows whether it is granted. onCreate
 * injects `permission` before initView, and initView reads that field to choose its text and to
 * wire the setting row. onResume calls refreshPermissionState, so coming back from system settings
 * updates the granted and not-granted labels. The request flow shares mPermissionTipPopup with the
 * callbacks: it is shown up front or on rationale, and dismissed when the request ends.
 */
package com.fenterel.client.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.transition.TransitionManager
import cn.raldelor.client.permission.PermissionCallback
import cn.raldelor.client.permission.PermissionManager
import cn.raldelor.client.permission.PermissionRequest
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.PermissionUtils
import com.fenterel.client.app.PJComApp
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.constant.Permissions
import com.fenterel.client.databinding.AppPermissionDetailActivityBinding
import com.fenterel.client.util.ProtocolUtil
import com.fenterel.client.util.SystemUtil
import com.fenterel.client.util.gone
import com.fenterel.client.util.isVisible
import com.fenterel.client.util.visible
import com.fenterel.client.util.gson.GsonHelper
import com.fenterel.client.widget.popup.PermissionTipPopup
import kotlin.jvm.JvmField

/**
 * Callers must put a serializable String array under the "permission" key, which the generated
 * injector reads.
 */
@Route(path = "/setting/permission_detail", name = "权限详情页")
class AppPermissionDetailActivity : BaseActivity() {
    private lateinit var binding: AppPermissionDetailActivityBinding

    @JvmField
    @Autowired(name = "permission", desc = "权限", required = true)
    var permission: Array<String>? = null
    /**
     * Created only inside initView when `permission` is non-null; otherwise every `?.` call on it
     * below does nothing.
     */
    private var mPermissionTipPopup: PermissionTipPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // finish() only marks the activity to close, so the rest of onCreate still runs in this
        // call.
        if (!WelcomeActivity.isInitSDK) {
            WelcomeActivity.launch(PJComApp.getInstance())
            finish()
        }

        super.onCreate(savedInstanceState)
        // Must run before initView, which reads `permission`.
        ARouter.getInstance().inject(this)
        binding = AppPermissionDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Re-checks on every resume, so a change made in system settings shows up when the user
        // returns.
        refreshPermissionState()
    }

    private fun initView() {

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val permissionInfo = getPermissionInfo()
        permission?.let { permission ->
            binding.titleTv.text = permissionInfo.title
            binding.reasonTitleTv.text = permissionInfo.reasonTitle
            binding.reasonDescTv.text = permissionInfo.reasonDesc

            mPermissionTipPopup = PermissionTipPopup(this, permissionInfo.permissionTipTitle)
            binding.settingLayout.setOnClickListener {
                // isGranted is true only when every permission in the array is granted; once
                // granted, the row opens system settings instead of requesting again.
                if (PermissionUtils.isGranted(*permission)) {
                    // 已获得权限
                    SystemUtil.gotoPermissionSetting()
                }
                else {
                    // The lambda runs only from onPermissionGranted; denial leaves the labels as
                    // they are until the next onResume.
                    requestPermission(permission) {
                        // 授权后
                        refreshPermissionState()
                    }
                }
            }
        }



        // The safety text starts collapsed, and the arrow starts at 0 degrees to match.
        binding.safetyTv.gone()
        binding.safetyLayout.setOnClickListener {
            // Starting the transition on the parent animates the visibility change below; the
            // arrow turns to 180 degrees when expanded and back to 0 when collapsed, each over 300
            // ms.
            TransitionManager.beginDelayedTransition(binding.safetyTv.parent as ViewGroup)
            if (binding.safetyTv.isVisible()) {
                binding.safetyTv.gone()
                ViewCompat.animate(binding.rightArrow)
                    .rotation(0.0f)
                    .setDuration(300)
                    .start()
            } else {
                binding.safetyTv.visible()
                ViewCompat.animate(binding.rightArrow)
                    .rotation(180.0f)
                    .setDuration(300)
                    .start()
            }
        }

        binding.privacyBtn.setOnClickListener {
            ARouter.getInstance()
                .build("/comm/protocol")
                .withString("url", ProtocolUtil.getPrivacyUrl())
                .navigation(this)
        }
    }

    /**
     * Does nothing while `permission` is null; otherwise exactly one of settingTv (not granted)
     * and allowTv (granted) is visible.
     */
    fun refreshPermissionState() {
        permission?.let {
            if (PermissionUtils.isGranted(*it)) {
                binding.settingTv.gone()
                binding.allowTv.visible()
            } else {
                binding.settingTv.visible()
                binding.allowTv.gone()
            }
        }
    }

    private fun requestPermission(permissions: Array<String>, onGranted: () -> Unit) {
        // The popup is shown here only when isFirstShow() returns true; later requests show it
        // only through onShowRationale.
        if (mPermissionTipPopup?.isFirstShow() == true) {
            mPermissionTipPopup?.show()
        }
        val builder = PermissionManager.with(this)
        for (s in permissions) {
            builder.addPermission(s)
        }
        builder
            .callback(object : PermissionCallback {
                override fun onPermissionGranted() {
                    mPermissionTipPopup?.dismiss()
                    onGranted()
                }

                override fun onShowRationale(activity: FragmentActivity, request: PermissionRequest) {
                    mPermissionTipPopup?.show()
                    // process() continues the same request after the popup is shown.
                    request.process()
                }

                override fun onPermissionDenied() {
                    mPermissionTipPopup?.dismiss()

                }

                // Permanently denied permissions can only be changed in system settings, so the
                // user is sent there.
                override fun onNeverAskAgain(activity: FragmentActivity, request: PermissionRequest) {
                    mPermissionTipPopup?.dismiss()
                    SystemUtil.gotoPermissionSetting()
                }

            })
            .request()

    }

    /**
     * Four empty strings stand for an unrecognised permission array.
     */
    data class PermissionInfo(
        val title: String, // 标题
        val reasonTitle: String, // 为什么要获取
        val reasonDesc: String, // 获取提示
        val permissionTipTitle: String, // 权限弹框标题
    )
    /**
     * Arrays compare by identity, so each candidate is serialised with the same Gson and compared
     * as JSON text; a match needs the same elements in the same order, so a reordered array falls
     * through to the empty info.
     */
    private fun getPermissionInfo(): PermissionInfo {
        val gson = GsonHelper.createGson()
        val json = gson.toJson(permission)
        return if (json == gson.toJson(Permissions.CALENDAR)) {
            PermissionInfo(
                "日历",
                "为什么需要获取我的日历？",
                "在您授权我们可读取/写入您日历权限后，我们将使用您的日历信息用于向您提供预订餐位的提醒",
                "日历权限使用说明",
            )
        }else if (json == gson.toJson(PermissionTipPopup.STORAGE_PERMISSION)) {
            PermissionInfo(
                "相册", "为什么需要获取我的相册？",
                "通过授权我们访问您的相册，可以实现您手机中的图片或视频取用和上传，便于您进行头像更换、分享或与美味平台客服沟通时证明您所遇到的问题",
                "存储权限使用说明",
            )
        }else if (json == gson.toJson(Permissions.LOCATION)) {
            PermissionInfo(
                "定位",
                "为什么需要获取我的定位信息？",
                "通过授权我们访问您的定位信息，为您提供更契合您需求的页面展示和产品服务，向您推荐精准的服务内容（如向您推荐最近的可选餐厅）",
                "位置权限使用说明",
            )
        }else if (json == gson.toJson(Permissions.RECORD_AUDIO)) {
            PermissionInfo(
                "麦克风",
                "为什么需要获取我的麦克风？",
                "为提升您的沟通效率，需要您主动开启麦克风权限以便实现通过即时语音信息的方式向美味平台客服反馈问题，我们承诺只在为您提供服务所必要的场景中申请获取您设备的麦克风权限。在您同意开启麦克风权限后，只有您主动点击客户端内麦克风图标或选择录制视频时，本客户端才会通过麦克风功能获取语音信息",
                "麦克风权限使用说明",
            )
        }else if (json == gson.toJson(Permissions.CAMERA)) {
            PermissionInfo(
                "相机",
                "为什么需要获取我的相机？",
                "通过授权我们访问您的相机，您可以使用摄像头进行扫码、拍摄，用于扫码获得排队进展或商家菜单进行点菜或支付以及特定场景下经您授权的扫码支付、点菜、查看排队进度等您明确知悉的场景",
                "相机权限使用说明",
            )
        }else {
            PermissionInfo("", "", "", "")
        }
    }
}
