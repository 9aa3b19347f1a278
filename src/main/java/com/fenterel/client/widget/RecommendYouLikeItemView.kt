/*
 * Card view for one recommended account. bindData fills the avatar, name, type icon, intro and
 * three counts from an AccoutBean and wires the follow button. A tap on the button first checks
 * login, then either follows at once or, for an already followed account, asks for confirmation
 * before reporting to attentionCallback. If the user had to log in first, refreshCallback is
 * invoked instead so the owner can reload, and no follow action is reported.
 */
package com.fenterel.client.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lihang.ShadowLayout
import com.fenterel.client.R
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.bean2.discovery.AccoutType
import com.fenterel.client.databinding.RecommendYouLikeItemLayoutBinding
import com.fenterel.client.imp.OnLoginCallback
import com.fenterel.client.util.DM
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.dialog.CommDialogFragment

class RecommendYouLikeItemView : ShadowLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Receives the account whose follow state should be toggled; invoked only after login is
     * confirmed and, for an unfollow, after the user confirms.
     */
    var attentionCallback: ((data: AccoutBean) -> Unit)? = null

    /**
     * Invoked after a login started from this view completes with refreshed true, in place of the
     * follow action.
     */
    var refreshCallback: (() -> Unit)? = null

    /**
     * Inflated and attached on first access, which is the first bindData call; until then the view
     * has no inflated children.
     */
    private val binding: RecommendYouLikeItemLayoutBinding by lazy {
        RecommendYouLikeItemLayoutBinding.inflate(
            LayoutInflater.from(context),
            this@RecommendYouLikeItemView,
            true
        )
    }

    fun bindData(data: AccoutBean) {
        // The avatar is circle-cropped and shows the placeholder shape while it loads.
        GlideApp.with(this)
            .load(data.avatar)
            .placeholder(R.drawable.shape_account_img_bg)
            .transform(CircleCrop())
            .into(binding.accountImg)
        binding.accountNameTv.text = data.username
        binding.accountTypeIcon.setImageResource(data.accountTypeBigIcon)
        // The brand image shows only for SHOP accounts; isVisible switches between VISIBLE and
        // GONE.
        binding.brandImg.isVisible = (data.type == AccoutType.SHOP)
        binding.introTv.text = data.introduction
        binding.fanCountView.setCount(countFormat(data.fanQuantity))
        binding.articleCountView.setCount(countFormat(data.articleQuantity))
        binding.likeCountView.setCount(countFormat(data.likeQuantity))
        // followed == 0 means not followed, and any other value is treated as followed. isSelected
        // carries that state into the button's drawable state.
        if (data.followed == 0) {
            binding.attentionBtn.isSelected = false
            binding.attentionBtn.text = "+ 关注"
        } else {
            binding.attentionBtn.isSelected = true
            binding.attentionBtn.text = "已关注"
        }

        // The listener is replaced on every bind and captures this data, so a reused view acts on
        // its latest account.
        binding.attentionBtn.setOnClickListener {
            checkLogin {
                if (it){
                    showDialog(data) {
                        attentionCallback?.invoke(data)
                    }
                }else{
                    refreshCallback?.invoke()
                }
            }
        }
    }

    /**
     * Null, empty or whitespace-only counts show as "0"; any other text is shown unchanged.
     */
    private fun countFormat(target: String?): String {
        if (target.isNullOrBlank()) return "0"
        return target
    }

    /**
     * Passes true at once when the user is already logged in. Otherwise it opens the login screen
     * and passes false only if onLogined reports refreshed; in every other case nothing is called.
     */
    private fun checkLogin(callback: (shouldRefresh: Boolean) -> Unit) {
        if (UserUtil2.isLogin()) {
            callback(true)
        } else {
            UserLoginActivity.launch(
                context,
                object : OnLoginCallback() {
                    override fun onLogined(refreshed: Boolean) {
                        if (refreshed) {
                            callback(false)
                        }
                    }
                })
        }
    }

    /**
     * A follow (followed == 0) needs no confirmation and calls back at once. An unfollow shows a
     * confirmation dialog, and only the right-hand button calls back, after dismissing the dialog.
     */
    private fun showDialog(account: AccoutBean, callback: () -> Unit) {
        if (account.followed == 0) {
            callback()
            return
        }
        // Styling is applied in the view-created listener because the dialog's views exist only
        // from then on; heights are given in dp and converted to pixels. The context must be a
        // FragmentActivity, or the cast before show() throws.
        CommDialogFragment().apply {
            setMessage("确定要取消关注吗？")
            setLeftBtn("否"){
                it.dismiss()
            }
            setRightBtn("是") {
                it.dismiss()
                callback()
            }
            setOnViewCreatedListener {
                it.messageTv.gravity = Gravity.CENTER
                it.messageTv.layoutParams.height = DM.dpToPx(112.5f).toInt()
                it.leftBtn.setTextColor(0xFFF03C3C.toInt())
                it.leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                it.rightBtn.setTextColor(0xFF888888.toInt())
                it.rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                it.doubleBtnLayout.layoutParams.height = DM.dpToPx(50f).toInt()
            }
        }.show((context as FragmentActivity).supportFragmentManager)
    }
}
