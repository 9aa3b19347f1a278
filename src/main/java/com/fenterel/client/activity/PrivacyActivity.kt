/*
 * Shows the privacy settings screen: rows that open the permission manager and, through the
 * /comm/protocol route, the user agreement and privacy policy pages, plus a personalization
 * toggle. The toggle starts from the locally stored personalize flag. Turning it on sends the
 * request at once, while turning it off first asks for confirmation in a dialog. Only a successful
 * server response moves the toggle, updates the stored flag and notifies Flutter, so the three
 * stay in step.
 */
package com.fenterel.client.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.Response
import com.fenterel.client.databinding.PrivacyActivityBinding
import com.fenterel.client.entity.PersonalConfigEntity
import com.fenterel.client.flutter.FlutterEventManager
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RxKtSchedulers
import com.fenterel.client.util.ProtocolUtil
import com.fenterel.client.util.ToastUtil
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.widget.dialog.AlertDialogFragment

@Route(path = "/setting/privacy", name = "隐私页面")
class PrivacyActivity : BaseActivity() {
    private lateinit var binding: PrivacyActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrivacyActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.permissionLayout.setOnClickListener {
            ARouter.getInstance().build("/setting/permission_manager").navigation(this)
        }

        // The personalization row is shown only to logged-in users, because the server rejects the
        // switch otherwise (see errno 3009 below).
        binding.mRlPersonal.visibility = if (UserUtil2.isLogin()) View.VISIBLE else View.GONE
        binding.mRlPersonalVivo.visibility = View.GONE
        
        // A stored value of 1 means on; any other value, including 0, shows the toggle as off.
        if (UserUtil2.getPersonalize() == 1) {
            binding.mTbPersonal.toggleOn()
        } else {
            binding.mTbPersonal.toggleOff()
        }
        binding.mTbPersonal.setOnClickListener {
            // The branch reads the toggle's current state. Off sends an enable request directly;
            // on goes through the confirmation dialog, so disabling always needs the user's
            // consent.
            if (!binding.mTbPersonal.isToggleOn) {
                setPersonalConfig(true)
            } else {
                showPersonalCloseDialog()
            }
        }

        binding.protocolLayout.setOnClickListener {
            // A null URL makes the click do nothing, so no protocol page opens with an empty
            // address.
            val protocolUrl = ProtocolUtil.protocolUrl
            if (protocolUrl != null) {
                ARouter.getInstance()
                    .build("/comm/protocol")
                    .withString("url", protocolUrl)
                    .withTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    .navigation(this)
            }
        }

        binding.privacyLayout.setOnClickListener {
            val privacyUrl = ProtocolUtil.privacyUrl
            if (privacyUrl != null) {
                ARouter.getInstance()
                    .build("/comm/protocol")
                    .withString("url", privacyUrl)
                    .withTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    .navigation(this)
            }
        }
    }

    private fun showPersonalCloseDialog() {
        AlertDialogFragment.newInstance(
            "设置",
            "关闭后会错过很多心仪商品，确定要关闭吗？"
        ) {
            // Confirming sends the disable request and closes the dialog. Leaving the dialog any
            // other way keeps the toggle and the stored flag unchanged.
            setPersonalConfig(false)
            dismiss()
        }.show(supportFragmentManager, "simple_alert_dialog")
    }

    private fun setPersonalConfig(isOpen: Boolean) {
        val map = HashMap<String, Any>()
        // The body has the single key personalize, using the same 1/0 encoding as the UserUtil2
        // flag.
        map["personalize"] = if (isOpen) 1 else 0
        Rest.api()
            .setPersonalConfig(map)
            .compose(RxKtSchedulers.transform(this))
            .doOnNext { response: Response<PersonalConfigEntity?> ->
                if (response.isSuccess) {
                    // The toggle, the stored flag and the Flutter event change only here, after
                    // success. A failed request leaves all three as they were.
                    binding.mTbPersonal.setToggle(isOpen)
                    UserUtil2.setPersonalize(if (isOpen) 1 else 0)
                    FlutterEventManager.sendPersonalizeAuth(isOpen)
                    // A toast appears only when the server sent a non-empty msg.
                    if (!TextUtils.isEmpty(response.data?.msg)) {
                        ToastUtil.show(response.data?.msg ?: "个性化开启成功")
                    }
                } else if (response.errno == 3009) {
                    ToastUtil.show("请先登录后操作账号的个性化服务开关")
                } else {
                    ToastUtil.show(response.errmsg)
                }
            }
            .doOnError { throwable: Throwable ->
                throwable.printStackTrace()
                // Errors are reported here. The empty error consumer in subscribe stops RxJava
                // from treating the error as unhandled.
                ToastUtil.show("个性化设置出错")
            }
            .subscribe({ }, { })
    }
}
