/*
 * Shows a title and an optional hours/minutes/seconds countdown for an ad item's activity, chosen
 * by where the current time falls relative to startTime and endTime. setData writes the title and,
 * when a countdown applies, starts a chain of one-second ticks. Each tick recomputes the gap to
 * the next boundary until isInCountDownRange turns false. countDownTask is the shared guard:
 * startCountDown runs only when it is null, and stopCountDown removes it and clears it. Attaching
 * or becoming visible starts the chain; detaching or becoming invisible stops it.
 */
package com.fenterel.client.pages.home.operate

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenterel.client.R
import com.fenterel.client.bean2.home.HomeNewAdBean
import com.fenterel.client.util.FormatUtils
import java.text.DecimalFormat
import java.util.Date

class HomeOperateItemCountDownView : LinearLayout {

    /**
     * Non-null while ticking, and startCountDown treats non-null as already running; stopCountDown
     * or an out-of-range tick clears it.
     */
    private var countDownTask: Runnable? = null

    constructor(context: Context?) : super(context) {
        View.inflate(this.context, R.layout.home_operate_item_countdown_layout, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(this.context, R.layout.home_operate_item_countdown_layout, this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(this.context, R.layout.home_operate_item_countdown_layout, this)
    }

    private var currentActivity: HomeNewAdBean.NewAdActivity? = null

    private fun updateCountDown() {
        // Text is written only when the target boundary falls today; in any other case the
        // previous digits stay on screen.
        val activity = currentActivity ?: return
        val now = System.currentTimeMillis()
        when {
            now < activity.startTime -> {
                if (FormatUtils.isToday(activity.startTime)) {
                    setCountDownText(
                    computeHours(now, activity.startTime),
                    computeMinutes(now, activity.startTime),
                    computeSeconds(now, activity.startTime)
                    )
                }
            }

            now < activity.endTime -> {
                if(FormatUtils.isToday(activity.endTime)) {
                    setCountDownText(
                        computeHours(now, activity.endTime),
                        computeMinutes(now, activity.endTime),
                        computeSeconds(now, activity.endTime)
                    )
                }
            }
        }
    }

    // Refreshes the countdown and re-posts itself every second while in range.
    private fun scheduleTick() {
        // Out of range, this stops re-posting and clears countDownTask, so a later startCountDown
        // can begin a new chain.
        if (!isInCountDownRange()) {
            countDownTask = null
            return
        }
        updateCountDown()
        // The same Runnable instance is reused so that stopCountDown's removeCallbacks matches the
        // one that is pending.
        if (countDownTask == null) {
            countDownTask = Runnable { scheduleTick() }
        }
        postDelayed(countDownTask, 1000)
    }

    /**
     * Before start, this depends on FormatUtils.isToday(startTime); between start and end it is always
     * true; at or after end it is false.
     */
    private fun isInCountDownRange(): Boolean {
        val activity = currentActivity ?: return false
        val now = System.currentTimeMillis()
        when {
            now < activity.startTime -> {
                return FormatUtils.isToday(activity.startTime)
            }

            now < activity.endTime -> {
                return true
            }

            else -> return false
        }
    }

    /**
     * The three compute methods take the millisecond gap from the first argument to the second and
     * let FormatUtils split it into units; callers pass now first.
     */
    private fun computeHours(startTime: Long, endTime: Long): Int {
        val totalMill = Date(endTime).time - Date(startTime).time
        return FormatUtils.getDurationHours(totalMill)
    }

    private fun computeMinutes(startTime: Long, endTime: Long): Int {
        val totalMill = Date(endTime).time - Date(startTime).time
        return FormatUtils.getDurationMinutes(totalMill)
    }

    private fun computeSeconds(startTime: Long, endTime: Long): Int {
        val totalMill = Date(endTime).time - Date(startTime).time
        return FormatUtils.getDurationSeconds(totalMill)
    }

    private fun setCountDownText(
        hour: Int, minute: Int, second: Int
    ) {
        findCachedView<TextView>(R.id.hourTv)!!.text =
            (DecimalFormat("00").format(clampNonNegative(hour)))
        findCachedView<TextView>(R.id.minuteTv)!!.text =
            (DecimalFormat("00").format(clampNonNegative(minute)))
        findCachedView<TextView>(R.id.secondTv)!!.text =
            (DecimalFormat("00").format(clampNonNegative(second)))
    }

    /**
     * This stops a boundary passed between checks from showing negative digits; for example, -3
     * becomes 0, and DecimalFormat("00") then renders "00". A value of 7 renders "07".
     */
    private fun clampNonNegative(time: Int) = if (time < 0) 0 else time

    private fun startCountDown() {
        // Without this guard, attach, visibility and setData could each start a separate chain,
        // and the digits would update several times a second.
        if (countDownTask != null) return
        scheduleTick()
    }

    private fun stopCountDown() {
        // Only the pending post is cancelled; a tick that is already running re-posts itself
        // unless its range check fails.
        countDownTask?.let {
            removeCallbacks(it)
        }
        countDownTask = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startCountDown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountDown()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Any visibility other than VISIBLE stops the ticks, so nothing is posted while the window
        // is hidden.
        if (visibility == VISIBLE) {
            startCountDown()
        } else {
            stopCountDown()
        }
    }

    /**
     * Only non-null lookups are stored, so an id that is missing from the layout is searched again
     * on every call.
     */
    private val cacheViews = mutableMapOf<Int, View?>()

    // Looks up a child view by id, caching found views.
    fun <V : View> findCachedView(id: Int): V? {
        // The cast is unchecked, so the caller must ask for the view's real type; a mismatch fails
        // where the result is used as that type.
        @Suppress("UNCHECKED_CAST")
        var v = cacheViews[id] as V?
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                cacheViews[id] = v
            }
        }
        return v
    }

    fun setData(itemData: HomeNewAdBean.NewAdItemBean) {
        // The activity is stored before the null check, so a null activity makes any running tick
        // fail its range check and stop.
        currentActivity = itemData.activity
        val activity = currentActivity ?: return
        // The countdown row is hidden first; only the today-start branch and the live branch below
        // change its visibility again.
        findCachedView<LinearLayout>(R.id.countDownLayout)!!.visibility = View.GONE
        // If descColor cannot be parsed by Color.parseColor, the title falls back to white instead
        // of throwing.
        try {
            findCachedView<TextView>(R.id.countDownTitleTv)!!.setTextColor(
                Color.parseColor(
                    itemData.descColor
                )
            )
        } catch (e: Exception) {
            findCachedView<TextView>(R.id.countDownTitleTv)!!.setTextColor(Color.WHITE)
        }
        val now = System.currentTimeMillis()
        when {
            now < activity.startTime -> {
                if (FormatUtils.isToday(activity.startTime)) {
                    val hour = FormatUtils.getHourOfDay(activity.startTime)
                    // Hours are zero-padded by hand; for example, 9 becomes "09" and 14 stays
                    // "14".
                    val hourStr = if (hour < 10) "0${hour}" else "$hour"
                    findCachedView<TextView>(R.id.countDownTitleTv)!!.text =
                        "距${hourStr}点开始"
                    findCachedView<LinearLayout>(R.id.countDownLayout)!!.visibility =
                        View.VISIBLE
                    startCountDown()
                } else if (FormatUtils.isTomorrow(activity.startTime)) {
                    val hour = FormatUtils.getHourOfDay(activity.startTime)
                    val hourStr = if (hour < 10) "0${hour}" else "$hour"
                    val minute = FormatUtils.getMinuteOfHour(activity.startTime)
                    val sb = StringBuilder()
                    sb.append("明日${hourStr}点")
                    // The minute part appears only when it is non-zero; for example, 10:00 shows
                    // just the hour, and 10:05 adds "05分".
                    if (minute > 0) {
                        val minuteStr = if (minute < 10) "0$minute" else "$minute"
                        sb.append("${minuteStr}分")
                    }
                    sb.append(" 即将开始")
                    findCachedView<TextView>(R.id.countDownTitleTv)!!.text =
                        sb.toString()
                } else if (FormatUtils.isDayAfterTomorrow(activity.startTime)) {
                    val sb = StringBuilder(
                        FormatUtils.formatDayAfterTomorrowHour(activity.startTime)
                    )
                    val minute = FormatUtils.getMinuteOfHour(activity.startTime)
                    if (minute > 0) {
                        val minuteStr = if (minute < 10) "0$minute" else "$minute"
                        sb.append("${minuteStr}分")
                    }
                    sb.append(" 即将开始")
                    findCachedView<TextView>(R.id.countDownTitleTv)!!.text =
                        sb.toString()
                } else {
                    val sb = StringBuilder(
                        FormatUtils.formatMonthDayHour(activity.startTime)
                    )
                    val minute = FormatUtils.getMinuteOfHour(activity.startTime)
                    if ((minute) > 0) {
                        val minuteStr = if (minute < 10) "0$minute" else "$minute"
                        sb.append("${minuteStr}分")
                    }
                    sb.append(" 即将开始")
                    findCachedView<TextView>(R.id.countDownTitleTv)!!.text =
                        sb.toString()
                }
            }

            // Between startTime and endTime the countdown targets endTime. At or after endTime,
            // neither branch matches, so the title is left unchanged and the row stays hidden.
            now < activity.endTime -> {
                findCachedView<TextView>(R.id.countDownTitleTv)!!.text =
                    "秒杀中 距结束"
                findCachedView<LinearLayout>(R.id.countDownLayout)!!.visibility =
                    visibility
                startCountDown()
            }
        }
    }
}
