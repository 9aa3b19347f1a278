/*
 * A dismissible tip banner that decides whether to show itself each time it is attached or its
 * window becomes visible again. It stays hidden if it was closed earlier the same calendar day;
 * the close time is kept in private shared preferences. When shown, it picks one of two texts
 * depending on whether system notifications are enabled. The open button sends the user to the
 * notification settings, and a callback switches the banner to the enabled text once notifications
 * are on.
 */
package com.fenterel.client.pages.message

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.transition.TransitionManager

import com.fenterel.client.R
import com.fenterel.client.util.notifyswitch.NotificationSettingUtil

import java.util.Date

import org.apache.commons.lang3.time.DateUtils

class MessageTipView : RelativeLayout {
    /**
     * Holds child views by id so each refresh does not search the hierarchy again.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private val prefsFileName = "notification_switch_hint.sp"
    private val lastShowTimeKey = "last_show_time.key"

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun hide() {
        this.visibility = View.GONE
        // Casts the parent to ViewGroup, so this needs the view to still sit in a layout, as it
        // does when the close button is tapped.
        with(this.parent as ViewGroup) {
            TransitionManager.beginDelayedTransition(this)
        }
        // Stores the close time, which shouldShowTip compares with today. commit writes it at
        // once, before any later refresh reads it.
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit()
                .putLong(lastShowTimeKey, System.currentTimeMillis())
                .commit()
    }

    private fun shouldShowTip(): Boolean {
        val lastShowTime = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .getLong(lastShowTimeKey, 0)
        // Shows the tip unless it was closed earlier today; with nothing stored the time is 0, the
        // epoch.
        return !DateUtils.isSameDay(Date(), Date(lastShowTime))
    }

    private fun refreshVisibility() {
        if (shouldShowTip()) {
            this.visibility = View.VISIBLE
            if (NotificationSettingUtil.areNotificationsEnabled()) {
                showPushEnabledTip()
            } else {
                showEnableTip()
            }
            // The close listener is set again on every visible refresh, replacing the earlier one.
            getCachedView<AppCompatImageButton>(R.id.closeBtn).apply {
                setOnClickListener {
                    hide()
                }
            }
        } else {
            this.visibility = View.GONE
        }
    }

    /**
     * Sets the open button back to visible because showPushEnabledTip may have hidden it on an
     * earlier refresh, before notifications were turned off.
     */
    private fun showEnableTip() {
        getCachedView<TextView>(R.id.tipsTv).apply {
            this.text = "开启推送通知，避免错过排队/预订更新进展、优惠活动等通知"
        }
        getCachedView<TextView>(R.id.openBtn).apply {
            this.setOnClickListener {
                NotificationSettingUtil.gotoNotificationSetting(
                        object : NotificationSettingUtil.NotificationSettingCallback() {
                            override fun onSettingCallback(areNotificationsEnabled: Boolean) {
                                // If notifications are still off, the banner keeps the enable
                                // prompt and its button.
                                if (areNotificationsEnabled) {
                                    showPushEnabledTip()
                                }
                            }
                        })
            }
            this.visibility = View.VISIBLE
        }
    }

    private fun showPushEnabledTip() {
        getCachedView<TextView>(R.id.tipsTv).apply {
            this.text = "系统推送已开启，可实时获取排队、预订更新进展，优惠活动等通知"
        }
        getCachedView<TextView>(R.id.openBtn).apply {
            this.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshVisibility()
    }

    /**
     * Returning from another screen, such as the settings page, makes the window visible again.
     * The refresh then shows the current notification state.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            refreshVisibility()
        }
    }

    // Looks up a child view by id, caching views that were found.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // Only found views are cached, so a missing id is looked up again on every call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
