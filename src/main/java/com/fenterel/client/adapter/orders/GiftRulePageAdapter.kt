/*
 * Shows a list of gift goods, each row with a name and an HTML body downloaded from the item's
 * URL. setData replaces the list and the display mode, then redraws every row. onBindViewHolder
 * starts a background download for each row that has a URL, then parses the HTML on the main
 * thread and writes it into that row. Each holder keeps its running request, and a shared
 * CompositeDisposable tracks all of them. Rebinding, recycling or detaching from the RecyclerView
 * disposes the requests, so a result cannot land in a reused or removed row.
 */
package com.fenterel.client.adapter.orders

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.R
import com.fenterel.client.entity.GiftGoodEntity
import com.fenterel.client.rest.factory.SSLFactory
import com.fenterel.client.util.MImageGetter
import com.fenterel.client.util.richText.MwHtmlTagHandler
import com.fenterel.client.util.richText.RichTextUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request

class GiftRulePageAdapter : RecyclerView.Adapter<GiftRulePageAdapter.VH>() {

    private val goods: MutableList<GiftGoodEntity> = mutableListOf()

    private val requests = CompositeDisposable()

    /**
     * Value 1 hides the start marker and the gift name; any other value shows both. The default of
     * 2 shows them.
     */
    private var displayMode = 2

    /**
     * A null list leaves the adapter empty, and showKnow becomes the new display mode in either
     * case.
     */
    fun setData(list: List<GiftGoodEntity>?, showKnow: Int) {
        goods.clear()
        list?.let { goods.addAll(it) }
        displayMode = showKnow
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Removing a request from a CompositeDisposable also disposes it, so a download started
        // for this row's previous item can no longer write into the reused view.
        holder.request?.let { requests.remove(it) }
        holder.request = null
        // Cleared first so a reused row never shows the earlier item's HTML while the new one
        // loads or if the new item has no URL.
        holder.itemView.findViewById<TextView>(R.id.mTvGiftHtml)?.text = null


        holder.itemView.findViewById<TextView>(R.id.mTvGiftName)?.text = (goods[position].giftName)

        holder.itemView.findViewById<View>(R.id.mViewStart)?.isVisible = displayMode != 1
        holder.itemView.findViewById<TextView>(R.id.mTvGiftName)?.isVisible = displayMode != 1

        val giftKnowUrl = goods[position].giftKnowUrl
        // When the URL is null or empty, no request is made and the HTML text view stays empty.
        if (!TextUtils.isEmpty(giftKnowUrl)) {
            holder.request = Observable.just(giftKnowUrl)
                    .subscribeOn(Schedulers.io())
                    .map {
                        val client = OkHttpClient.Builder()
                                .sslSocketFactory(SSLFactory.sslSocketFactory(), SSLFactory.trustManager())
                                .build()

                        // This blocking call runs on the io scheduler. Any failure ends in the
                        // subscribe error consumer and leaves the HTML view empty.
                        return@map client.newCall(Request.Builder().url(it).build()).execute().body()?.string()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { rawHtml ->
                        if (rawHtml != null) {
                            // The formatted HTML is parsed in compact mode, with images loaded
                            // through MImageGetter and extra tags handled by MwHtmlTagHandler.
                            val richHtml = RichTextUtil.formatHtml(rawHtml)
                            holder.itemView.findViewById<TextView>(R.id.mTvGiftHtml)?.text = HtmlCompat.fromHtml(
                                    richHtml,
                                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                                    MImageGetter(holder.itemView.findViewById(R.id.mTvGiftHtml), holder.itemView.context),
                                    MwHtmlTagHandler(holder.itemView.context)
                            )
                        }
                    }
                    .subscribe({ }, { })
            // Tracked so that the next bind, onViewRecycled or detaching the adapter can dispose
            // it.
            holder.request?.let { requests.add(it) }
        }
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        // Disposes a pending download as soon as the row is recycled, the same way a rebind does.
        holder.request?.let { requests.remove(it) }
        holder.request = null
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // clear disposes every tracked request while keeping the container usable if the adapter
        // is attached again.
        requests.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_order_detail_gift_rule, parent, false))
    }

    override fun getItemCount(): Int = goods.size

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var request: Disposable? = null
    }
}
