/*
 * Shows headline titles one at a time in a TextSwitcherView and opens the current headline on tap.
 * setData, attaching to the window and becoming visible each dispose any running timer and then
 * start a new one; detaching or being hidden only dispose it. The timer ticks every 3 seconds on
 * the main thread, advancing currentIndex and wrapping to 0. A tap reads currentIndex, so it opens
 * whichever title is showing at that moment, then reports the click to Umeng, the big-data store
 * and MTrack.
 */
package com.fenterel.client.pages.home.toutiao

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import cn.raldelor.library.track.MTrack
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.bean2.HeadLineBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.widget.TextSwitcherView
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HomeTouTiaoView(context: Context?) : LinearLayout(context) {

    /**
     * Holds a copy of the last list given to setData; cleared and refilled there, read by the
     * timer and by the click handler.
     */
    private val headLines = mutableListOf<HeadLineBean>()

    /**
     * Subscription of the running timer, kept so stopScrolling can cancel it before another one
     * starts.
     */
    private var disposable: Disposable? = null

    /**
     * Position of the title on screen; it survives setData, and startScrolling pulls it back to 0
     * when it no longer fits the new list.
     */
    private var currentIndex = 0

    init {
        inflate(context, R.layout.home_toutiao_layout, this)
        // The whole container is the tap target, not only the text.
        findViewById<RelativeLayout>(R.id.touTiaolayout)!!.setOnClickListener(this::onContainerClick)
    }

    private fun onContainerClick(view: View) {
        openCurrentHeadline()
    }

    private fun openCurrentHeadline() {
        val url = headLines[currentIndex].url

        HybridActivity.start(context, url, false)

        // Only indexes 0 to 4 produce a Umeng event; see reportTopLineEvent.
        reportTopLineEvent(currentIndex)


        // 大数据
        val vo = EventVo()
        // Big-data click record with the page, area, position and URL of the headline just opened.
        vo.setPage("tb_home")
        vo.setArea("News")
        vo.setIndex(currentIndex)
        vo.setUrl(url)
        vo.setEtype(1)
        vo.setEvent("click_item")
        BigdataUtils.save(vo)

        // 埋点-new
        MTrack.getInstance().event("home-new").put("index",currentIndex).put("url",url).send()
    }

    /**
     * Maps each of the first five positions to its own Umeng event; any index from 5 on sends
     * nothing.
     */
    private fun reportTopLineEvent(currentIndex: Int) {
        when (currentIndex) {
            0 -> {
                val event = UMEvent.EVENT_HOME_MW_TOP_LINE_1
                MobclickAgent.onEvent(context, event.key, event.name_)
            }
            1 -> {
                val event = UMEvent.EVENT_HOME_MW_TOP_LINE_2
                MobclickAgent.onEvent(context, event.key, event.name_)
            }
            2 -> {
                val event = UMEvent.EVENT_HOME_MW_TOP_LINE_3
                MobclickAgent.onEvent(context, event.key, event.name_)
            }
            3 -> {
                val event = UMEvent.EVENT_HOME_MW_TOP_LINE_4
                MobclickAgent.onEvent(context, event.key, event.name_)
            }
            4 -> {
                val event = UMEvent.EVENT_HOME_MW_TOP_LINE_5
                MobclickAgent.onEvent(context, event.key, event.name_)
            }
        }
    }

    private fun startScrolling() {
        // With no headlines nothing is shown or scheduled; every caller has already disposed the
        // old timer.
        if (headLines.isEmpty()) {
            return
        }

        // 头条只有一个，直接显示即可，无需滚动
        if (headLines.size == 1) {
            // A single title needs no timer; the index is forced to 0 so a tap opens that one
            // item.
            currentIndex = 0
            findViewById<TextSwitcherView>(R.id.textSwitcherView)!!
                    .setText(headLines[currentIndex].title)
            return
        }

        // A shorter new list can leave the index past its end, e.g. index 4 with a 3-item list
        // restarts at 0.
        if (currentIndex >= headLines.size) {
            currentIndex = 0
        }

        findViewById<TextSwitcherView>(R.id.textSwitcherView)!!
                .setText(headLines[currentIndex].title)

        // The initial delay is 3 s, so the title just shown stays for a full period. With 3 items
        // from index 0, title 0 is set, then title 1 after 3 s, then a new title every 3 s.
        Observable.interval(3, 3, TimeUnit.SECONDS).subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        // Stored so stopScrolling can cancel this timer later.
                        disposable = d
                    }

                    override fun onNext(aLong: Any) {
                        if (headLines.isNotEmpty()) {
                            // Advance and wrap: with 3 items the index runs 0, 1, 2, 0, 1, and so
                            // on.
                            ++currentIndex
                            if (currentIndex >= headLines.size) {
                                currentIndex = 0
                            }

                            findViewById<TextSwitcherView>(R.id.textSwitcherView)!!
                                    .setText(headLines[currentIndex].title)
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                })
    }

    private fun stopScrolling() {
        // Disposing an already disposed subscription does nothing, so calling this twice has no
        // further effect.
        disposable?.let { it.dispose() }
    }

    fun setData(list: List<HeadLineBean>) {
        // Copies the items into this view's own list, so later changes to the caller's list do not
        // reach it.
        headLines.clear()
        headLines.addAll(list)

        // Restart so the new titles show at once and only one timer runs.
        stopScrolling()
        startScrolling()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Re-attaching restarts the timer that detaching stopped.
        stopScrolling()
        startScrolling()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // No ticks while the view is off the window.
        stopScrolling()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // Visible restarts the rotation; any other visibility stops it, so titles do not change
        // while the window is hidden.
        if (visibility == VISIBLE) {
            stopScrolling()
            startScrolling()
        } else {
            stopScrolling()
        }
    }

}
