/*
 * Shows a consent dialog for the user agreement and privacy policy that the user cannot cancel,
 * and records consent in the "agreement.sp" preferences. The companion's show() displays it only
 * while "agreement.key" is true or absent. The left button steps from the full notice to a shorter
 * appeal, then to a final screen that exits the app or restarts the flow. Every "同意" button calls
 * agree(), which stores a timestamp, sets the flag to false and reports true to the callback.
 */
package com.fenterel.client.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import cn.raldelor.library.annotation.IgnoreAutoTrack
import com.blankj.utilcode.util.Utils
import com.fenterel.client.app.PJComApp
import com.fenterel.client.databinding.ProtocolDialogFragmentBinding
import com.fenterel.client.util.DM
import com.fenterel.client.util.ProtocolUtil
import com.fenterel.client.util.SpanHelper

/**
 * 用户协议与隐私权政策弹框
 */
@IgnoreAutoTrack
class ProtocolFragment : DialogFragment() {

    /**
     * Set in onCreateView, so the show* methods and changeHeight may only run after the view
     * exists.
     */
    private lateinit var binding: ProtocolDialogFragmentBinding
    /**
     * Dialog width in pixels: a 1080 px screen at density 3 gives 1080 - 75*2 = 930.
     */
    private var mWidth = 0
    /**
     * Height cap at a 650:944 width-to-height ratio: a width of 930 gives 930*944/650 = 1349 by
     * integer division.
     */
    private var mMaxHeight = 0
    /**
     * May stay null, in which case agree() only dismisses the dialog and stores the flag.
     */
    private var callback: AgreedCallback? = null

    internal fun setCallback(callback: AgreedCallback?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWidth = DM.getWidthPixels() - DM.dpToPx(25f).toInt() * 2
        mMaxHeight = mWidth * 944 / 650
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProtocolDialogFragmentBinding.inflate(inflater, null, false)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This first cap uses the whole height budget, and changeHeight later subtracts the title,
        // buttons and spacing.
        binding.scrollView?.setMaxHeight(mMaxHeight)
        showInitDialogMsg()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // MyDialog ignores back presses once setEnableBackPressed(false) is called, so only the
        // buttons can close the dialog.
        val myDialog = MyDialog(requireActivity())
        //点击空白处不能取消
        myDialog.setCanceledOnTouchOutside(false)
        //设置不能取消（不能用返回键关闭窗口）
        myDialog.setCancelable(false)
        myDialog.setEnableBackPressed(false)
        myDialog.window?.setLayout(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        return myDialog
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the width each time the dialog resumes and recomputes the scroll cap.
        dialog?.window?.setLayout(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        changeHeight()
    }

    private fun changeHeight() {
        // Measuring first fills in the measuredHeight of titleTv and btnLayout, which the next
        // line reads.
        requireView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Subtracts four 20 dp gaps, two 25 dp paddings and the measured title and button heights:
        // at density 3 this is 1349 - 240 - 150 = 959 px, minus those two heights.
        binding.scrollView?.setMaxHeight(mMaxHeight - DM.dpToPx(20f).toInt() * 4 - DM.dpToPx(25f).toInt() * 2 - binding.titleTv.measuredHeight - binding.btnLayout.measuredHeight)
        // 高度改变后滚动回顶部
        binding.scrollView.scrollTo(0, 0)
    }

    private fun showInitDialogMsg() {

        binding.titleTv.text = "温馨提示"
        val spannableMsg = SpanHelper.create()
                .addSection("亲爱的用户，感谢您信任并使用美味不用等！\n\n我们依据相关法律法规要求制定了《美味用户协议》和《美味隐私权政策》，请您在点击同意前仔细阅读并充分理解相关条款，尤其是以颜色或加粗进行标识的重要条款。\n\n为便于您理解《美味隐私权政策》，特向您说明如下：\n\n1、为向您提供相关基本业务功能，我们会收集、处理您必要的个人信息；\n2、为了向您提供更契合您需求的页面展示、产品及/或服务以及安全风控所必需，我们会申请必要的系统权限，您有权拒绝或撤回授权；\n3、我们会采取业界先进的安全措施保护您的信息安全；\n4、未经您授权，我们不会与第三方共享或对外提供您的信息；\n5、您可以查询、更正、删除您的个人信息或注销您的账号。\n\n如您对以上协议有任何疑问，您可以通过以上协议中披露的联系方式与我们取得联系。如您同意以上协议内容，请点击“同意”并开始使用我们的产品和服务！")

        // The helper named for privacy links the agreement title, and the next one links the
        // privacy title; both change and return the same builder.
        val clickableForPrivacy = clickableForPrivacy(spannableMsg)
        val clickableForAgreement = clickableForAgreement(clickableForPrivacy)
        binding.msgTv.text = clickableForAgreement.spanStrBuilder
        binding.msgTv.movementMethod = LinkMovementMethod.getInstance()

        binding.leftBtn.text = "不同意"
        binding.leftBtn.setOnClickListener {
            // Declining does not close the dialog; it moves on to the shorter appeal.
            showAgainDialogMsg()
        }
        binding.rightBtn.text = "同意"
        binding.rightBtn.setOnClickListener {
            agree()
        }
    }

    private fun showAgainDialogMsg() {
        binding.titleTv.text = "温馨提示"
        val spannableMsg = SpanHelper.create()
                .addSection("亲，您的信任对我们非常重要。\n\n我们深知个人信息对您的重要性，我们将按法律法规 要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。\n\n在使用美味不用等各项产品服务前，请您务必同意《美味隐私权政策》及《美味用户协议》\n\n若您仍不同意，很遗憾我们将无法为您提供服务\n")
        val clickableForPrivacy = clickableForPrivacy(spannableMsg)
        val clickableForAgreement = clickableForAgreement(clickableForPrivacy)
        binding.msgTv.text = clickableForAgreement.spanStrBuilder
        binding.msgTv.setScroller(null)
        binding.msgTv.movementMethod = LinkMovementMethod.getInstance()

        binding.leftBtn.text = "仍不同意"
        binding.leftBtn.setOnClickListener {
            showLastDialogMsg()
        }
        binding.rightBtn.text = "同意"
        binding.rightBtn.setOnClickListener {
            agree()
        }

        changeHeight()
    }

    private fun showLastDialogMsg() {
        binding.titleTv.text = "您需要同意《美味用户协议》和《美味隐私权政策》才能继续进入美味不用等应用"
        // A plain string replaces the spans, so this screen has no active links.
        binding.msgTv.text = "若您不同意，很遗憾无法为您提供后续服务"
        binding.leftBtn.text = "退出应用"
        binding.leftBtn.setOnClickListener {
            exitApp()
        }
        binding.rightBtn.text = "再次查看"
        binding.rightBtn.setOnClickListener {
            // showInitDialogMsg does not resize the view itself, which is why changeHeight is
            // called here.
            showInitDialogMsg()
            changeHeight()
        }

        changeHeight()
    }

    private fun clickableForPrivacy(spanBuilder: SpanHelper.SpanBuilder): SpanHelper.SpanBuilder {
        // Makes the agreement title in the message open the agreement URL.
        spanBuilder.setCertainSection("《美味用户协议》", object : NotUnderLineClickableSpan() {
            override fun onClick(widget: View) {
                goAgreement()
            }
        })
        return spanBuilder
    }

    private fun clickableForAgreement(spanBuilder: SpanHelper.SpanBuilder): SpanHelper.SpanBuilder {
        spanBuilder.setCertainSection("《美味隐私权政策》", object : NotUnderLineClickableSpan() {
            override fun onClick(widget: View) {
                goPrivacy()
            }
        })
        return spanBuilder
    }

    private fun agree() {
        val mActivity = activity
        if (mActivity != null) {
            // The timestamp is written only while the fragment is attached, and getAgreeTime reads
            // it later.
            saveAgreeTime(mActivity)
        }
        if (dialog != null) {
            dialog!!.dismiss()
        }
        // Writing false records consent, because show() and isAgreed() read this key with true as
        // the default; commit() writes it synchronously before the callback runs.
        requireActivity().getSharedPreferences("agreement.sp", Context.MODE_PRIVATE).edit().putBoolean("agreement.key", false).commit()
        if (callback != null) {
            // true means consent was given just now, while show() passes false when consent was
            // already stored.
            callback!!.agreed(true)
        }
    }

    private fun exitApp() {
        PJComApp.getInstance().exit()
    }

    private fun goAgreement() {
        val url = ProtocolUtil.protocolUrl
        if (TextUtils.isEmpty(url)) {
            return
        }
        openSystemWeb(url)
    }

    private fun goPrivacy() {
        val url = ProtocolUtil.privacyUrl
        if (TextUtils.isEmpty(url)) {
            return
        }
        openSystemWeb(url)
    }

    /**
     * Opens the link in another app through an ACTION_VIEW intent.
     */
    private fun openSystemWeb(url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * The span keeps the underline and only changes the link colour; subclasses supply onClick.
     */
    abstract inner class NotUnderLineClickableSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = -0xd26e06 //设置颜色
            ds.isUnderlineText = true //设置下划线
        }
    }

    inner class MyDialog(context: Context) : Dialog(context) {
        private var enableBackPressed = true

        fun setEnableBackPressed(enable: Boolean) {
            enableBackPressed = enable
        }

        override fun onBackPressed() {
            if (enableBackPressed) {
                super.onBackPressed()
            }
        }

        override fun setContentView(contentView: View) {
            super.setContentView(contentView)
        }

    }

    interface AgreedCallback {
        fun agreed(first: Boolean)
    }

    companion object {

        fun show(activity: FragmentActivity, callback: AgreedCallback) {
            val isFirst: Boolean = activity.getSharedPreferences("agreement.sp", Context.MODE_PRIVATE).getBoolean("agreement.key", true)

            if (isFirst) {
                val fragment = ProtocolFragment()
                fragment.setCallback(callback)
                fragment.show(activity.supportFragmentManager, ProtocolFragment::class.java.name)
            } else {
                // Consent was already stored, so no dialog is shown.
                callback.agreed(false)
            }
        }

        /**
         * 是否已经同意过协议(图方便 读取值方法取反)
         *
         * @return
         */
        fun isAgreed(): Boolean {
            // Uses the application context, so no activity is needed; the negation turns the
            // stored "first time" flag into "agreed".
            return !Utils.getApp().getSharedPreferences("agreement.sp", Context.MODE_PRIVATE).getBoolean("agreement.key", true)
        }

        private fun saveAgreeTime(activity: FragmentActivity) {
            activity.getSharedPreferences("agreement.sp", Context.MODE_PRIVATE).edit().putLong("agreement_time.key", System.currentTimeMillis()).commit()
        }

        /**
         * 获取同意协议的时间戳
         *
         * @param activity
         * @return
         */
        fun getAgreeTime(activity: FragmentActivity): Long {
            // Returns 0 if agree() never stored a time or after clearAgreeTime.
            return activity.getSharedPreferences("agreement.sp", Context.MODE_PRIVATE).getLong("agreement_time.key", 0L)
        }

        /**
         * 清除同意时间戳
         *
         * @param activity
         */
        fun clearAgreeTime(activity: FragmentActivity) {
            // Removes only the timestamp; the flag stays false, so isAgreed() still returns true.
            activity.getSharedPreferences("agreement.sp", Context.MODE_PRIVATE).edit().remove("agreement_time.key").commit()
        }
    }
}
