/*
 * Shows one account row: setData binds avatar, name, shop label, introduction, a stats line and
 * the follow button state from an AccoutBean, and keeps the bean for later clicks. The binding is
 * inflated into this view the first time it is used. clickAttention must be called to wire the
 * follow button; a tap there goes through checkLogin and then showDialog before the caller's
 * action runs. Row taps go to clickItemCallback.
 */
package com.fenterel.client.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.bean2.discovery.AccoutType
import com.fenterel.client.databinding.MwAccountListItemLayoutBinding
import com.fenterel.client.imp.OnLoginCallback
import com.fenterel.client.util.DM
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.dialog.CommDialogFragment

class AccountListItemView : RelativeLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Inflating with attachToParent true adds the layout as this view's child on the first access,
     * which is the first setData or clickAttention call.
     */
    private val binding by lazy {
        MwAccountListItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Last bean passed to setData; the follow button listener reads it at click time, so a later
     * setData changes which account a tap acts on, and null makes the tap do nothing.
     */
    private var accoutBean: AccoutBean? = null

    fun setData(data: AccoutBean?) {
        this.accoutBean = data
        GlideApp.with(this).load(data?.avatar).circleCrop().into(binding.accountImg)
        binding.nameTv.text = data?.username
        binding.pinpaiLabel.visibility =
            if (data?.type == AccoutType.SHOP) View.VISIBLE else View.GONE
        if (TextUtils.isEmpty(data?.introduction)) {
            binding.descLayout.visibility = View.GONE
        } else {
            binding.descLayout.visibility = View.VISIBLE
            if (data != null) {
                binding.descLayout.setIcon(data.accountTypeBigIcon)
            }
            binding.descLayout.setText(data?.introduction)
        }
        // Parts are joined with a separator only when text already exists, e.g. fans "12", likes
        // blank, articles "3" gives "12 粉丝，3篇文章"; if all three are blank the line is hidden.
        var overview = ""
        if (!data?.fanQuantity.isNullOrBlank()) {
            overview += "" + data?.fanQuantity + " 粉丝"
        }
        if (!data?.likeQuantity.isNullOrBlank()) {
            if (overview.isNotBlank()) {
                overview += "，"
            }
            overview += "获得" + data?.likeQuantity + "赞"
        }
        if (!data?.articleQuantity.isNullOrBlank()) {
            if (overview.isNotBlank()) {
                overview += "，"
            }
            overview += "" + data?.articleQuantity + "篇文章"
        }
        if (overview.isBlank()) {
            binding.overviewTv.visibility = View.GONE
        } else {
            binding.overviewTv.text = overview
            binding.overviewTv.visibility = View.VISIBLE
        }

        // Only followed == 0 counts as not followed; any other value, and null data, shows the
        // selected "已关注" state.
        if (data?.followed == 0) {
            binding.attentionBtn.isSelected = false
            binding.attentionBtn.text = "+ 关注"
        } else {
            binding.attentionBtn.isSelected = true
            binding.attentionBtn.text = "已关注"
        }

        // Replaced on every setData call and captures this call's data; a null bean leaves the
        // click with no effect.
        setOnClickListener {
            if (data != null) {
                clickItemCallback?.invoke(data)
            }
        }
    }

    var clickAttentCallback: ((view: View, data: AccoutBean, attent: Boolean) -> Unit)? = null

    var clickItemCallback: ((data: AccoutBean) -> Unit)? = null

    fun clickAttention(
        onRefreshAction: (() -> Unit)? = null,
        onAttentAction: ((data: AccoutBean) -> Unit)
    ) {
        // Set once per clickAttention call, so the listener uses whatever accoutBean holds when
        // the button is tapped.
        binding.attentionBtn.setOnClickListener {
            accoutBean?.let { data ->
                checkLogin {
                    // True means the user was already logged in, so the follow state shown is
                    // current.
                    if (it) {
                        showDialog(data) {
                            onAttentAction(
                                data
                            )
                        }
                    } else {
                        // Just logged in: prefer refreshing the data over toggling directly
                        if (onRefreshAction != null) {
                            // After a fresh login the followed flag may be stale for this user, so
                            // the caller reloads data instead of toggling.
                            onRefreshAction()
                        } else {
                            showDialog(data) {
                                onAttentAction(
                                    data
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // callback gets true if the user was already logged in, false after a fresh login
    private fun checkLogin(callback: (reLogin: Boolean) -> Unit) {
        if (UserUtil2.isLogin()) {
            callback(true)
        } else {
            // If login does not succeed, the callback is never invoked and the tap ends with no
            // action.
            UserLoginActivity.launch(context, object : OnLoginCallback() {
                override fun onLogined(logined: Boolean) {
                    if (logined) {
                        callback(false)
                    }
                }
            })
        }
    }

    private fun showDialog(account: AccoutBean, callback: () -> Unit) {
        // Following runs at once; unfollowing needs the user to confirm with "是", and "否" only
        // dismisses.
        if (account.followed == 0) {
            callback()
        } else {
            // Showing the dialog requires the view's context to be a FragmentActivity for the cast
            // below.
            CommDialogFragment().apply {
                setMessage("确定要取消关注吗？")
                setLeftBtn("否") { dialog -> dialog.dismiss() }
                setRightBtn("是") { dialog -> dialog.dismiss(); callback() }
                // Styling is applied once the dialog's views exist; heights and text sizes are
                // given in dp and converted to pixels.
                setOnViewCreatedListener { dialog ->
                    dialog.messageTv.gravity = Gravity.CENTER
                    dialog.messageTv.layoutParams.height = DM.dpToPx(112.5f).toInt()
                    dialog.leftBtn.setTextColor(0xFFF03C3C.toInt())
                    dialog.leftBtn.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        17f
                    )
                    dialog.rightBtn.setTextColor(0xFF888888.toInt())
                    dialog.rightBtn.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        17f
                    )
                    dialog.doubleBtnLayout.layoutParams.height = DM.dpToPx(50f).toInt()
                }
            }.show((context as FragmentActivity).supportFragmentManager)
        }
    }
}
