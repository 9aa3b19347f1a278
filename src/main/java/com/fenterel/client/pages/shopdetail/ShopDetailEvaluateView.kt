/*
 * Shows the evaluation section of a shop detail list: a title with the review count, a "see all"
 * button, up to two rows of tag chips and at most the first two comments. The tag view builds each
 * chip through a callback that is set once in init. setData fills the title, button, tags and
 * comment rows again on each call and replaces the click listeners so they use the latest model.
 * Clicking the button, a tag or a comment opens its URL in the hybrid web page, and button and
 * comment clicks also send a tracking event with the shop id.
 */
package com.fenterel.client.pages.shopdetail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import cn.raldelor.library.track.MTrack

import com.fenterel.client.R
import com.fenterel.client.bean2.ShopDetailEvaluateBean
import com.fenterel.client.databinding.ShopdetailEvaluateLayoutBinding
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.util.DM
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.shopdetail.CustomEvaluateItemLayout
import com.fenterel.client.widget.smarttag.ITagViewCallBack
import com.fenterel.client.widget.smarttag.UISmartTag

@SuppressLint("SetTextI18n")
class ShopDetailEvaluateView(context: Context) : FrameLayout(context), IMultiTypeItem<ShopDetailEvaluateModel> {

    private val binding = ShopdetailEvaluateLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The binding exposes the tag view without its item type, so it is cast once here to the
     * evaluation tag type.
     */
    @Suppress("UNCHECKED_CAST")
    private val tagView: UISmartTag<ShopDetailEvaluateBean.TagList> =
            binding.uismarttag as UISmartTag<ShopDetailEvaluateBean.TagList>
    /**
     * Both rows come from the included layouts item1 and item2 and last for the view's whole life;
     * setData only fills or hides them.
     */
    private val itemView1: CustomEvaluateItemLayout
    private val itemView2: CustomEvaluateItemLayout

    init {
        // Full width and wrapped height, so the item stretches across its RecyclerView.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        tagView.setColumnGap(DM.dpToPx(8f).toInt())
        tagView.setRowGap(DM.dpToPx(8f).toInt())
        //显示最大行数
        tagView.setShowMaxRowCount(2)
        // Called by the tag view for each tag. Each chip is inflated without a parent and reads
        // its own item's comment list URL when clicked, doing nothing if that URL is null.
        tagView.setOnTagViewCallBack(ITagViewCallBack<ShopDetailEvaluateBean.TagList> { context: Context, parent: ViewGroup, item: ShopDetailEvaluateBean.TagList, position: Int ->
            val textView = LayoutInflater.from(context).inflate(R.layout.layout_custom_evaluate_label, null) as TextView
            textView.setOnClickListener { v: View? ->
                val commentListUrl: String? = item.getCommentListUrl()
                if (commentListUrl != null) {
                    HybridActivity.launch(textView.getContext(), commentListUrl, false)
                }
            }
            // A positive count is added in parentheses, so a tag with total 12 reads as name(12);
            // a count of 0 or less shows only the name.
            textView.text = if (item.total > 0) item.tagName + "(" + item.total + ")" else item.tagName.toString()
            textView
        })
        itemView1 = binding.item1.root
        itemView2 = binding.item2.root
        // The rows open the picture viewer over this page only once they have its activity.
        itemView1.setActivity(context as Activity)
        // The constructor context must be an Activity, because any other context makes these casts
        // throw.
        itemView2.setActivity(context as Activity)
    }


    override fun getItemView(): View {
        return this@ShopDetailEvaluateView
    }

    override fun setData(data: ShopDetailEvaluateModel) {
        binding.titleTv.text = "评价(" + data.data.total + ")"
        // The button hides when the list URL is null or blank, but its listener is still set.
        binding.rightMoreBtn.gone(data.data.commentListUrl.isNullOrBlank())
        binding.rightMoreBtn.setOnClickListener {
            HybridActivity.launch(context, data.data.commentListUrl, false)
            MTrack.withAction()
                    .setView(it)
                    .setName("shopdetail-commend-showall")
                    .addProperties("shop_id", data.shopId)
                    .addProperties("url", data.data.commentListUrl)
                    .track()
        }

        // Tags show only when there are at least two; a null, empty or single-tag list hides the
        // whole tag view.
        if (data.data.tagList.isNullOrEmpty() || data.data.tagList.size == 1) {
            tagView.gone()
        } else {
            tagView.visible()
            tagView.setData(data.data.tagList)
        }

        // Only the first two comments are shown, and a null or empty list hides both rows.
        if (data.data.commentList.isNullOrEmpty()) {
            itemView1.gone()
            itemView2.gone()
        } else {
            if (data.data.commentList.size >= 1) {
                itemView1.setData(data.data.commentList[0])
                itemView1.visible()
                itemView1.setOnClickListener {
                    clickEvaluateItem(
                        it,
                        data.shopId,
                        data.data.commentList[0],
                        0
                    )
                }
            }
            if (data.data.commentList.size >= 2) {
                // The first row shows its divider line only when a second row follows it, and the
                // second row never shows one.
                itemView1.setViewLineEnable(true)
                itemView2.setData(data.data.commentList[1])
                itemView2.setViewLineEnable(false)
                itemView2.visible()
                itemView2.setOnClickListener {
                    clickEvaluateItem(
                        it,
                        data.shopId,
                        data.data.commentList[1],
                        1
                    )
                }
            } else {
                itemView1.setViewLineEnable(false)
                itemView2.gone()
            }
        }
    }

    /**
     * Opens the comment page only when the bean has a URL, but the tracking event is sent either
     * way, with a URL property that may be null and an index of 0 or 1 for the row.
     */
    private fun clickEvaluateItem(v: View, shopId: Int, evaluateBean: ShopDetailEvaluateBean, index: Int) {
        val commentUrl = evaluateBean.getCommentUrl()
        if (commentUrl != null) {
            HybridActivity.launch(getContext(), commentUrl, false)
        }
        MTrack.withAction()
                .setView(v)
                .setName("shopdetail-commend-detail")
                .addProperties("shop_id", shopId)
                .addProperties("index", index)
                .addProperties("url", evaluateBean.getCommentUrl())
                .track()
    }
}
