package com.fenterel.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenterel.client.R
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.bean2.discovery.AccoutType
import com.fenterel.client.databinding.AccountDetailHeaderLayoutBinding
import com.fenterel.client.imp.OnLoginCallback
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.widget.dialog.CommDialogFragment

/**
 * 账号详情页的头部：头像、名称、简介、文章数、关注按钮；头像同时铺进页面背景图bgImageView。
 * 关注按钮：未登录时先登录，登录成功后回调afterLogin；已登录时关注直接回调，取消关注先确认
 */
class AccountDetailHeaderView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        val root = LayoutInflater.from(context).inflate(R.layout.account_detail_header_layout, this, false)
        addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        binding = AccountDetailHeaderLayoutBinding.bind(root)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var binding: AccountDetailHeaderLayoutBinding? = null
    private var account: AccoutBean? = null
    private var afterLogin: (() -> Unit)? = null
    private var attention: ((AccoutBean) -> Unit)? = null

    var bgImageView: ImageView? = null

    val headerLayout: View
        get() = binding!!.headerLayout

    val titleTv: TextView
        get() = binding!!.accountNameTv

    val headerUserIcon: ImageView
        get() = binding!!.accountImg

    val attentionBtn: TextView
        get() = binding!!.attationBtn

    fun bindData(data: AccoutBean) {
        val b = binding ?: return
        account = data
        Glide.with(this).load(data.avatar).apply(RequestOptions.circleCropTransform()).into(b.accountImg)
        bgImageView?.let { Glide.with(this).load(data.avatar).centerCrop().into(it) }
        b.accountNameTv.text = data.username
        b.accountDescLayout.setText(data.introduction)
        b.articleCountTv.text = "${data.articleQuantity.ifBlank { "0" }}篇文章"
        b.accountOverViewTv.text = "粉丝 ${data.fanQuantity.ifBlank { "0" }}  获赞 ${data.likeQuantity.ifBlank { "0" }}"
        b.pinpaiLabel.isVisible = data.type == AccoutType.SHOP
        b.branchShopTv.isVisible = data.shopTotal > 0
        b.branchShopTv.text = "${data.shopTotal}家门店"
        b.attationBtn.isSelected = data.followed != 0
        b.attationBtn.text = if (data.followed == 0) "+ 关注" else "已关注"
        b.attationBtn.setOnClickListener { onClickAttention() }
    }

    fun clickAttention(afterLogin: (() -> Unit)?, attention: ((AccoutBean) -> Unit)?) {
        this.afterLogin = afterLogin
        this.attention = attention
    }

    private fun onClickAttention() {
        val data = account ?: return
        if (!UserUtil2.isLogin()) {
            UserLoginActivity.launch(context, object : OnLoginCallback() {
                override fun onLogined(isLoginned: Boolean) {
                    if (isLoginned) afterLogin?.invoke()
                }
            })
            return
        }
        if (data.followed == 0) {
            attention?.invoke(data)
            return
        }
        val activity = context as? FragmentActivity ?: return
        CommDialogFragment().apply {
            setMessage("确定要取消关注吗？")
            setLeftBtn("否") { it.dismiss() }
            setRightBtn("是") {
                it.dismiss()
                attention?.invoke(data)
            }
            setOnViewCreatedListener { it.messageTv.gravity = Gravity.CENTER }
        }.show(activity.supportFragmentManager)
    }
}
