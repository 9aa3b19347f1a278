/*
 * Shows a dismissible tip row that asks the user to turn on notifications, with a tappable
 * trailing link that opens notification settings. Each constructor inflates the layout into this
 * LinearLayout, builds the styled tip text and then runs init(). init() runs again on attach and
 * whenever the window becomes visible. The row is shown only when notifications are off and the
 * close button has not been pressed on the current calendar day. closeHint() records that press as
 * a timestamp in a private SharedPreferences file, and enableShow() reads it back.
 */
package com.fenterel.client.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.transition.TransitionManager

import com.fenterel.client.databinding.QueueOrderDetailMessageTipLayoutBinding
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible
import com.fenterel.client.util.notifyswitch.NotificationSettingUtil

import java.util.Date

import org.apache.commons.lang3.time.DateUtils

class QueueOrderDetaiMessageTipView : LinearLayout {

    /**
     * Preferences file name shared by enableShow() and closeHint(); both must use the same name
     * and key for the once-a-day suppression to work.
     */
    private val SP_NAME = "notification_switch_hint_queue_order_detail.sp"

    /**
     * Key under which closeHint() stores the close time in epoch milliseconds.
     */
    private val SP_KEY = "last_show_time.key"

    /**
     * Assigned in every constructor before init() runs, because init() reads binding.closeBtn.
     */
    private lateinit var binding: QueueOrderDetailMessageTipLayoutBinding

    constructor(context: Context?) : super(context) {
        // Inflates with attachToRoot true, so the layout's views become children of this view.
        // LinkMovementMethod on the next line is required for the ClickableSpan in the text to
        // receive taps at all.
        binding = QueueOrderDetailMessageTipLayoutBinding.inflate(LayoutInflater.from(this.context), this, true)
        binding.tipsTv.movementMethod = LinkMovementMethod.getInstance()
        binding.tipsTv.run {
            val defaultSpan = AbsoluteSizeSpan(13, true)
            val colorSpan = ForegroundColorSpan(0xFFF03C3C.toInt())
            // The clickable part keeps the same colour as colorSpan and draws no underline or
            // highlight background, so it looks like coloured text rather than a default link.
            val pressedSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = 0xFFF03C3C.toInt()
                    ds.isUnderlineText = false
                    ds.bgColor = Color.TRANSPARENT
                }
                override fun onClick(widget: View) {
                    // When the settings callback reports that notifications are enabled, the whole
                    // tip is hidden; when it reports them disabled, visibility is left as it was.
                    NotificationSettingUtil.gotoNotificationSetting(object :NotificationSettingUtil.NotificationSettingCallback(){
                        override fun onSettingCallback(areNotificationsEnabled: Boolean) {
                            if (areNotificationsEnabled) {
                                this@QueueOrderDetaiMessageTipView.gone()
                            }
                        }
                    })
                }
            }
            // run returns the result of append, which is the StringBuilder itself, so buildString
            // holds the base sentence.
            val buildString = StringBuilder().run {
                append("开启通知提醒，可实时接收排队叫号提醒")
            }
            // The styles cover only the appended link text. The base sentence is 18 characters, so
            // start is 18; appending a space plus three characters makes the length 22, and every
            // span covers [18, 22). INCLUSIVE_EXCLUSIVE on size and colour would extend those
            // spans over text inserted at the start edge, while the click span excludes both
            // edges.
            val spannableString = SpannableStringBuilder(buildString).apply {
                //去设置 部分的样式
                val start = this.length.toInt()
                append(" 去设置")
                setSpan(defaultSpan, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(colorSpan, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(
                    pressedSpan,
                    start,
                    this.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text = spannableString
            // Resolves to this view's private init(), deciding the initial visibility once the
            // text is set.
            init()
        }
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from XML with
     * attributes.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = QueueOrderDetailMessageTipLayoutBinding.inflate(LayoutInflater.from(this.context), this, true)
        binding.tipsTv.movementMethod = LinkMovementMethod.getInstance()
        binding.tipsTv.run {
            val defaultSpan = AbsoluteSizeSpan(13, true)
            val colorSpan = ForegroundColorSpan(0xFFF03C3C.toInt())
            val pressedSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = 0xFFF03C3C.toInt()
                    ds.isUnderlineText = false
                    ds.bgColor = Color.TRANSPARENT
                }
                override fun onClick(widget: View) {
                    NotificationSettingUtil.gotoNotificationSetting(object :NotificationSettingUtil.NotificationSettingCallback(){
                        override fun onSettingCallback(areNotificationsEnabled: Boolean) {
                            if (areNotificationsEnabled) {
                                this@QueueOrderDetaiMessageTipView.gone()
                            }
                        }
                    })
                }
            }
            val buildString = StringBuilder().run {
                append("开启通知提醒，可实时接收排队叫号提醒")
            }
            val spannableString = SpannableStringBuilder(buildString).apply {
                //去设置 部分的样式
                val start = this.length.toInt()
                append(" 去设置")
                setSpan(defaultSpan, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(colorSpan, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(
                    pressedSpan,
                    start,
                    this.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text = spannableString
            init()
        }
    }

    /**
     * Same setup again, for inflation with a default style attribute.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = QueueOrderDetailMessageTipLayoutBinding.inflate(LayoutInflater.from(this.context), this, true)
        binding.tipsTv.movementMethod = LinkMovementMethod.getInstance()
        binding.tipsTv.run {
            val defaultSpan = AbsoluteSizeSpan(13, true)
            val colorSpan = ForegroundColorSpan(0xFFF03C3C.toInt())
            val pressedSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = 0xFFF03C3C.toInt()
                    ds.isUnderlineText = false
                    ds.bgColor = Color.TRANSPARENT
                }
                override fun onClick(widget: View) {
                    NotificationSettingUtil.gotoNotificationSetting(object :NotificationSettingUtil.NotificationSettingCallback(){
                        override fun onSettingCallback(areNotificationsEnabled: Boolean) {
                            if (areNotificationsEnabled) {
                                this@QueueOrderDetaiMessageTipView.gone()
                            }
                        }
                    })
                }
            }
            val buildString = StringBuilder().run {
                append("开启通知提醒，可实时接收排队叫号提醒")
            }
            val spannableString = SpannableStringBuilder(buildString).apply {
                //去设置 部分的样式
                val start = this.length.toInt()
                append(" 去设置")
                setSpan(defaultSpan, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(colorSpan, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(
                    pressedSpan,
                    start,
                    this.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text = spannableString
            init()
        }
    }

    /**
     * Re-checks when the window becomes visible again, so the tip updates after a return to the
     * screen, for example after notification settings were changed or a new day began.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            init()
        }
    }

    /**
     * Re-checks on every attach, so a re-added view reflects the current notification setting and
     * date.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        init()
    }

    /**
     * If the tip was closed today, the row is hidden. If it was not closed today and notifications
     * are on, the row is also hidden; otherwise it is visible. The close listener is set whenever
     * enableShow() is true, even if the row ends up hidden, and each call replaces the previous
     * listener.
     */
    private fun init() {
        if (enableShow()) {
            if (NotificationSettingUtil.areNotificationsEnabled()){
                gone()
            }else{
                visible()
            }
            binding.closeBtn.setOnClickListener {
                closeHint()
            }
        } else {
            gone()
        }
    }

    /**
     * Returns false only when the stored close time falls on today's date. With no stored value,
     * the default 0 is the epoch date, which is not today, so the tip is allowed. isSameDay
     * compares era, year and day of year in the default time zone, so the tip can return after
     * local midnight rather than 24 hours later.
     */
    private fun enableShow(): Boolean {
        val lastShowTime: Long =
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(SP_KEY, 0)
        return !DateUtils.isSameDay(Date(), Date(lastShowTime))
    }

    /**
     * Hides the row, animates the parent's layout change and records the current time as the close
     * time, which makes enableShow() false for the rest of the day. The parent must be a
     * ViewGroup, or the cast throws.
     */
    private fun closeHint() {
        gone()
        TransitionManager.beginDelayedTransition(parent as ViewGroup)
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
            .putLong(SP_KEY, System.currentTimeMillis()).commit()
    }
}
