/*
 * Shows a mall's opening hours, its address and three count tiles: queue, booking and track. Each
 * count is styled by buildCountText. The address tile opens map navigation, and each count tile
 * routes to a shop list with its own title and fromWay value. The track tile first goes through
 * checkLoginForShopSpoor, which may ask the host, through requestShopSpoor, to fetch data before
 * navigating.
 */
package com.fenterel.client.pages.malldetail

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.util.checkLogin
import com.fenterel.client.util.createSuperscriptSpan
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import kotlinx.android.synthetic.main.malldetail_baseinfo_layout.view.*

class MallDetailBaseInfoView(context: Context) : LinearLayout(context),
    IMultiTypeItem<MallDetailBaseInfoModel> {
    init {
        View.inflate(context, R.layout.malldetail_baseinfo_layout, this)
    }

    // The host gets a continuation to run once its request is done. It is used only when
    // checkLogin reports false, and if it is null, that path does nothing.
    var requestShopSpoor: ((() -> Unit) -> Unit)? = null

    // Builds the count followed by a one-character suffix. For count 12, the text is "12" plus the
    // suffix: spans over 0 to 2 make the digits bold, 20dp and dark grey. Spans over 2 to 3 make
    // the suffix 10dp, a different colour and superscript.
    private fun buildCountText(count: Int): SpannableStringBuilder {
        val countNumStr = count.toString()
        val countNumStrColor = 0xFF555555.toInt()
        val countNumStrBold = StyleSpan(Typeface.BOLD)
        val countNumStrSize = AbsoluteSizeSpan(20, true)

        val countText = "家"
        val countTextColor = 0xFF5F564C.toInt()
        val countTextSize = AbsoluteSizeSpan(10, true)

        // Each segment's start is taken from the builder length before appending, so its spans
        // cover exactly that segment.
        val textBuilder = SpannableStringBuilder("")
        //Number
        val cnStart = textBuilder.length
        textBuilder.append(countNumStr)
        textBuilder.setSpan(
            countNumStrSize,
            cnStart,
            textBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textBuilder.setSpan(
            ForegroundColorSpan(countNumStrColor),
            cnStart,
            textBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textBuilder.setSpan(
            countNumStrBold,
            cnStart,
            textBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        //Text
        val ctStart = textBuilder.length
        textBuilder.append(countText)
        textBuilder.setSpan(
            countTextSize,
            ctStart,
            textBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textBuilder.setSpan(
            ForegroundColorSpan(countTextColor),
            ctStart,
            textBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Superscript is applied only to the suffix, not to the number.
        textBuilder.setSpan(
            createSuperscriptSpan(20),
            ctStart,
            textBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return textBuilder
    }

    override fun setData(data: MallDetailBaseInfoModel) {
        // All values come straight from the model, and the listeners are reattached on each
        // setData with that model captured.
        openTimeTv.text = data.mallBaseInfo.shopHours
        addressLayout.let {
            it.findViewById<TextView>(R.id.addressTv)!!.text = data.mallBaseInfo.address
            it.setOnClickListener {
                FlutterRouteManager.launchMapNav(
                    data.mallBaseInfo.mallName,
                    data.mallBaseInfo.address,
                    data.mallBaseInfo.latitude,
                    data.mallBaseInfo.longitude
                )
            }
        }
        queueCountLayout.let {
            it.findViewById<TextView>(R.id.queueCountTv)!!
                .setText(buildCountText(data.mallQueueNum))
            it.setOnClickListener {
                // Queue, booking and track tiles share the same route and mall ID, and differ only
                // in title and fromWay.
                ARouter.getInstance().build("/mall/shop_list")
                    .withString("title", "在线排队")
                    .withInt("fromWay", 2)
                    .withInt("mallId", data.mallBaseInfo.mallId)
                    .navigation(it.context)
            }
        }
        bookCountLayout.let {
            it.findViewById<TextView>(R.id.bookCountTv)!!.text = buildCountText(data.mallBookNum)
            it.setOnClickListener {
                ARouter.getInstance().build("/mall/shop_list")
                    .withString("title", "支持预约")
                    .withInt("fromWay", 3)
                    .withInt("mallId", data.mallBaseInfo.mallId)
                    .navigation(it.context)
            }
        }
        trackCountLayout.let {
            it.findViewById<TextView>(R.id.trackCountTv)!!
                .setText(buildCountText(data.mallShopSpoor.shopNum))
            it.setOnClickListener(View.OnClickListener {
                // Navigation runs only through the login check's callback, which may first refresh
                // the count.
                checkLoginForShopSpoor(data) {
                    ARouter.getInstance().build("/mall/shop_list")
                        .withString("title", "餐厅足迹")
                        .withInt("fromWay", 14)
                        .withInt("mallId", data.mallBaseInfo.mallId)
                        .withSerializable(
                            "shopSpoor",
                            data.mallShopSpoor
                        )
                        .navigation(it.context)
                }
            })
        }
    }

    private fun checkLoginForShopSpoor(data: MallDetailBaseInfoModel, callback: () -> Unit) {
        this@MallDetailBaseInfoView.checkLogin {
            // When checkLogin passes true, the callback runs at once and no request is made.
            if (it) {
                callback()
            } else {
                // The count is re-read from the same data object, so the host must update that
                // model before calling the continuation for a new number to show. Navigation
                // follows the refresh.
                requestShopSpoor?.invoke {
                    findViewById<TextView>(R.id.trackCountTv)!!
                        .setText(buildCountText(data.mallShopSpoor.shopNum))
                    callback()
                }
            }
        }
    }

    override fun getItemView(): View {
        return this
    }
}
