package com.fenterel.client.widget.bottomfragment

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 手机号已绑定其他账号时的换绑确认弹窗：确认后回调onConfirm，取消只关闭
 */
class ChangeBindDialogFragment : BottomFragment() {

    private var onConfirm: (() -> Unit)? = null

    companion object {
        fun newInstance(onConfirm: (() -> Unit)?): ChangeBindDialogFragment {
            return ChangeBindDialogFragment().also { it.onConfirm = onConfirm }
        }
    }

    override fun onCreateBottomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = dp(16f)
        fun item(text: String, color: Int, sizeSp: Float) = TextView(context).apply {
            this.text = text
            setTextColor(color)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(item("该手机号已绑定其他账号，换绑后原账号将解除与该手机号的绑定", Color.parseColor("#999999"), 13f))
            addView(item("确认换绑", Color.parseColor("#E8443D"), 16f).apply {
                setOnClickListener {
                    dismiss()
                    onConfirm?.invoke()
                }
            })
            addView(item("取消", Color.parseColor("#323232"), 16f).apply {
                setOnClickListener { dismiss() }
            })
        }
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
