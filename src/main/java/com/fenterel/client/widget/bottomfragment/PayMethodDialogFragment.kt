/*
 * Bottom-anchored dialog where the user picks a payment method for one order and starts payment.
 * The order number comes in through the arguments bundle built by instance. onViewCreated fills
 * PayMethodAdapter from a stored pay config, or from two built-in entries, and passes it the last
 * used app. The confirm button stores the choice and calls continuePay. That call posts the order
 * and the chosen app and way to the server, then reports an already paid order or hands off to
 * WeChat or Alipay, telling onStartPayListener which path ran. The dialog closes itself once the
 * request finishes.
 */
package com.fenterel.client.widget.bottomfragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.fenterel.client.R
import com.fenterel.client.alipay.AliPayTransparentActivity
import com.fenterel.client.app.PJComApp
import com.fenterel.client.bean2.Response
import com.fenterel.client.databinding.DialogPaymentMethodBinding
import com.fenterel.client.entity.PayConfigEntity
import com.fenterel.client.entity.PayConfigEntity.PayBean
import com.fenterel.client.entity.PayInfoEntity
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.rest.rx.RxKtSchedulers
import com.fenterel.client.util.ToastUtil
import com.fenterel.client.util.sharedPreference.SpManager
import com.fenterel.client.widget.bottomfragment.adapter.PayMethodAdapter
import com.fenterel.client.widget.loading.LoadingDialogFragment
import com.fenterel.client.wxapi.WxPayManager

class PayMethodDialogFragment : DialogFragment() {

    companion object {
        /**
         * Passing orderSn through arguments rather than a constructor lets the fragment framework
         * restore it when it recreates the fragment.
         */
        fun instance(orderSn: String): PayMethodDialogFragment {
            val fragment = PayMethodDialogFragment()
            val bundle = Bundle()
            bundle.putString("orderSn", orderSn)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: DialogPaymentMethodBinding
    private var mAdapter: PayMethodAdapter? = null
    /**
     * This is null without arguments, in which case continuePay sends an empty string.
     */
    private val orderSn by lazy {
        arguments?.getString("orderSn")
    }

    private var onDismissListener: (() -> Unit)? = null
    /**
     * Receives 0 when the order was already paid, 1 when WeChat payment starts, and 2 when an
     * Alipay path starts.
     */
    var onStartPayListener: ((Int) -> Unit)? = null

    fun setOnDismissListener(onDismissListener: (() -> Unit)?) {
        this.onDismissListener = onDismissListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogPaymentMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            val params = window?.attributes
            // Full width, content height and pinned to the bottom; the transparent background lets
            // the layout's own shape show.
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            params?.gravity = Gravity.BOTTOM
            params?.windowAnimations = R.style.PopupAnimation
            window?.attributes = params
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lastPayWay = SpManager.getLastPayApp()
        binding.mRvPay.let {
            it.layoutManager = LinearLayoutManager(requireActivity())
            // A zero change duration makes item updates redraw at once, without a cross-fade.
            it.itemAnimator?.changeDuration = 0
            mAdapter = PayMethodAdapter(lastPayWay)
            it.adapter = mAdapter
        }
        val list = mutableListOf<PayBean>()
        val payConfig = SpManager.getPayConfig()
        // An empty or missing config falls back to two entries whose app codes match the "ALI" and
        // "WX" branches in continuePay.
        if (TextUtils.isEmpty(payConfig)) {
            list.add(PayBean("支付宝", "ALI", "WAP"))
            list.add(PayBean("微信", "WX", "MINI"))
        } else {
            val payConfigEntity = Gson().fromJson(payConfig, PayConfigEntity::class.java)
            list.addAll(payConfigEntity.payList)
        }
        mAdapter?.setData(list)
        binding.let {
            it.mTvPayCancel.setOnClickListener { dismiss() }
            it.mTvPayConfirm.setOnClickListener {
                // Nothing happens if no method is selected.
                mAdapter?.selectedPay?.let { bean ->
                    SpManager.setLastPayApp(bean.payApp)
                    continuePay(bean.payApp, bean.payWay)
                }
            }
        }
    }

    private fun continuePay(payApp: String, payWay: String) {
        val loadingFragment = LoadingDialogFragment.newInstance()
        // Shown on childFragmentManager, so the loading dialog belongs to this dialog.
        loadingFragment.show(childFragmentManager, "simple_loading_dialog")
        val map = hashMapOf<String, Any>()
        map["orderSn"] = orderSn ?: ""
        map["payApp"] = payApp
        map["payWay"] = payWay
        Rest.api().continuePay(map)
            .compose(RxKtSchedulers.transform(requireActivity()))
            .doFinally {
                loadingFragment.dismissAllowingStateLoss()
                dismiss()
            }
            .subscribe(object : RestObserver<PayInfoEntity>() {
                override fun onSuccess(data: PayInfoEntity, message: String) {
                    // An order the server reports as paid skips every payment hand-off.
                    if (data.payed == 1) {
                        ToastUtil.show("支付成功")
                        onStartPayListener?.invoke(0)
                        return
                    }
                    if (payApp == "WX") {
                        WxPayManager.startPay(
                            PJComApp.getInstance(),
                            data.appId,
                            data.miniProgramPath,
                            data.payMiniProgramState
                        )
                        onStartPayListener?.invoke(1)
                    } else if (payApp == "ALI") {
                        // HTML form markup is rendered inside AliPayTransparentActivity; anything
                        // else is treated as a URI for an external app.
                        if (data.aliWapData.startsWith("<form")) {
                            AliPayTransparentActivity.entryActivity(
                                PJComApp.getInstance(),
                                data.aliWapData
                            )
                            onStartPayListener?.invoke(2)
                        } else {
                            val action = Intent(Intent.ACTION_VIEW)
                            action.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // If parsing or launching fails, a fixed Alipay web address is opened
                            // instead.
                            try {
                                action.data = Uri.parse(data.aliWapData)
                                startActivity(action)
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                                action.data = Uri.parse("https://d.alipay.com")
                                startActivity(action)
                            }
                            onStartPayListener?.invoke(2)
                        }
                    }
                }

                override fun onFailed(response: Response<*>) {
                    // Shows the server's error message followed by its error number in
                    // parentheses.
                    ToastUtil.show("${response.errmsg}(${response.errno})")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtil.show("网络异常")
                }
            })
    }


    /**
     * Only closes that go through dismiss() notify the listener, such as cancel or the end of a
     * request. Back-key and outside-touch closes take the dialog's own path and do not reach this
     * method.
     */
    override fun dismiss() {
        super.dismiss()
        onDismissListener?.invoke()
    }
}
