/*
 * Bottom-sheet dialog that asks why an order is being cancelled. After the view is created it
 * loads reasons from the server, with the request type chosen by shippingWay, into
 * CancelReasonAdapter. When canReturnCartOrder is 1, it also shows a pair of icons for choosing
 * whether to return the items to the cart. Confirming needs a chosen reason, passes the final
 * string to the cancel listener, then dismisses. The request is disposed in onDestroyView, and the
 * dismiss listener runs on both cancel and dismiss.
 */
package com.fenterel.client.activity.order.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenterel.client.R
import com.fenterel.client.activity.order.adapter.CancelReasonAdapter
import com.fenterel.client.bean2.Response
import com.fenterel.client.databinding.DialogOrderCancelBinding
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RxKtSchedulers
import com.fenterel.client.util.DM
import com.fenterel.client.util.ToastUtil

class OrderCancelDialogFragment : DialogFragment() {
    private lateinit var binding: DialogOrderCancelBinding

    companion object {
        /**
         * The two ints go into arguments, but the listeners are only set on the instance, so a
         * fragment recreated by the system from its arguments has null listeners.
         */
        fun instance(
            shippingWay: Int,
            canReturnCartOrder: Int,
            onCancelReasonListener: (String) -> Unit,
            onDismissListener: (() -> Unit)? = null
        ): OrderCancelDialogFragment {
            val fragment = OrderCancelDialogFragment()
            fragment.onCancelReasonListener = onCancelReasonListener
            fragment.onDismissListener = onDismissListener
            val bundle = Bundle()
            bundle.putInt("shippingWay", shippingWay)
            bundle.putInt("canReturnCartOrder", canReturnCartOrder)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read lazily on first use, after instance() has set arguments; falls back to 0 when there are
     * no arguments.
     */
    private val shippingWay: Int by lazy { arguments?.getInt("shippingWay") ?: 0 }
    private val canReturnCartOrder: Int by lazy { arguments?.getInt("canReturnCartOrder") ?: 0 }
    private var mAdapter: CancelReasonAdapter? = null
    private var onCancelReasonListener: ((String) -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var disposeReason: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = DialogOrderCancelBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onStart() {
        super.onStart()
        // Set in onStart, when the dialog window exists: full width, 405dp high, pinned to the
        // bottom, with the popup animation and a transparent window background.
        dialog?.let {
            it.window?.attributes?.let { attributes ->
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = DM.dpToPx(405f).toInt()
                attributes.gravity = Gravity.BOTTOM
                attributes.windowAnimations = R.style.PopupAnimation
                it.window?.attributes = attributes
                it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            mRvReason.layoutManager = LinearLayoutManager(requireActivity())
            mAdapter = CancelReasonAdapter()
            mRvReason.adapter = mAdapter
            // The cart-return section is shown only when the value is exactly 1. Its two icons act
            // as a radio pair: each tap marks one as selected and the other as unselected.
            if (canReturnCartOrder == 1) {
                mTvCartOrderTip.visibility = View.VISIBLE
                mRvCartReturn.visibility = View.VISIBLE
                mIvReturnToCart.let {
                    it.setOnClickListener { _ ->
                        mIvReturnToCart.setImageResource(R.drawable.img_retreat_reason_select)
                        mIvNotReturnToCart.setImageResource(R.drawable.img_retreat_reason_unselect)
                    }
                }
                mIvNotReturnToCart.let {
                    it.setOnClickListener { _ ->
                        mIvReturnToCart.setImageResource(R.drawable.img_retreat_reason_unselect)
                        mIvNotReturnToCart.setImageResource(R.drawable.img_retreat_reason_select)
                    }
                }
            } else {
                mTvCartOrderTip.visibility = View.GONE
                mRvCartReturn.visibility = View.GONE
            }
            //不取消
            mTvNoCancel.let {
                it.setOnClickListener {
                    dismiss()
                }
            }
            //取消订单
            mTvCancel.let {
                it.setOnClickListener { _ ->
                    var reason = mAdapter?.getSelectReason().orEmpty()
                    if (TextUtils.isEmpty(reason)) {
                        ToastUtil.showCenter("请选择取消订单原因")
                        return@setOnClickListener
                    }
                    //是否回购
                    val isSelect =
                        mIvReturnToCart.drawable.constantState ==
                                resources.getDrawable(R.drawable.img_retreat_reason_select, null).constantState
                    if (canReturnCartOrder==1) {
                        // For example, reason "A" with return-to-cart chosen becomes "A|1",
                        // otherwise "A|0"; nothing is appended when the section is hidden.
                        reason+= "|"+if (isSelect) "1" else "0"
                    }
                    onCancelReasonListener?.invoke(reason)
                    // Calls the overridden dismiss() below, so onDismissListener also fires after
                    // the reason is delivered.
                    dismiss()
                }
            }

        }
        initReason()
    }

    /**
     * 加载取消原因：shippingWay 为 0 时 type=7，否则 type=8。
     */
    private fun initReason() {
        val params = mutableMapOf<String, Any>()
        params["type"] = if (shippingWay == 0) 7 else 8
        // Only a successful response fills the adapter. The empty error consumer swallows
        // failures, so the list just stays empty.
        val call = Rest.api().reason(params)
            .compose(RxKtSchedulers.transform<Response<ArrayList<String>>>())
            .doOnNext {
                if (it.isSuccess()) {
                    mAdapter?.setData(it.data)
                }
            }.subscribe({ }, { })
        // Holds the subscription in a closure so onDestroyView can dispose it and a late response
        // cannot update the adapter afterwards.
        disposeReason = { call.dispose() }
    }

    override fun onDestroyView() {
        disposeReason?.invoke()
        disposeReason = null
        super.onDestroyView()
    }

    /**
     * Covers closing by back press or by touching outside, which do not go through the buttons
     * above.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismissListener?.invoke()
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after the fragment is dismissed; both the keep-order button and a confirmed cancel
        // reach here.
        onDismissListener?.invoke()
    }
}
