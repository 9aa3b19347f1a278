/*
 * Binds each favorited goods entry to a swipeable card row in a RecyclerView list, filling in the
 * cover, tagged title, price, status overlay, tip line and time tag. SwipeDelegate supplies items
 * through getItem and uses getSwipeLayoutResourceId to find each row's swipe container.
 * onBindViewHolder wires the delete button revealed by the swipe and the click on the card body.
 * Both hand their results back through optional callbacks that the host sets. The status code
 * decides which views show: 0 and 2 show the tip and time tag, and any other status shows the
 * overlay.
 */
package com.fenterel.client.adapter.shopdetail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.daimajia.swipe.SwipeLayout
import com.fenterel.client.R
import com.fenterel.client.activity.coupon.CouponManager
import com.fenterel.client.databinding.ItemFavoriteGoodsBinding
import com.fenterel.client.entity.CollectInfoEntity
import com.fenterel.client.util.ToastUtil
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.recyclerview.multitypeadapter.SwipeDelegate
import com.fenterel.client.widget.textView.TagTextView

class FavoriteGoodsAdapter :
    SwipeDelegate<CollectInfoEntity, FavoriteGoodsAdapter.VH>() {


    /**
     * Receives item.moreLink when a card that is not deleted is tapped. While it is null, a tap
     * only closes the swipe.
     */
    private var onItemClickListener: ((String) -> Unit)? = null

    fun setOnItemClickListener(onItemClickListener: ((String) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Receives the whole entity after the swipe closes. Removing the row from the list is up to
     * the listener.
     */
    private var onDeleteListener: ((CollectInfoEntity) -> Unit)? = null

    fun setOnDeleteListener(onDeleteListener: ((CollectInfoEntity) -> Unit)?) {
        this.onDeleteListener = onDeleteListener
    }

    /**
     * Called with goodId and a source flag. The flag is 0 from the similar-goods button and 1 from
     * tapping a card whose status is 5.
     */
    private var onRecommendListener: ((Int, Int) -> Unit)? = null

    fun setOnRecommendListener(onRecommendListener: ((Int, Int) -> Unit)?) {
        this.onRecommendListener = onRecommendListener
    }

    /**
     * Looks up the binding's views once per inflated row, so rebinding a recycled row reuses these
     * references.
     */
    class VH(binding: ItemFavoriteGoodsBinding) : RecyclerView.ViewHolder(binding.root) {
        val mSwipeLayout: SwipeLayout = binding.mSwipeLayout//卡片
        val mLyRight: LinearLayout = binding.mLyRight
        val mIvGoods: ImageView = binding.mIvGoods
        val mTvGoodsName: TagTextView = binding.mTvGoodsName
        val mTvPrice: TextView = binding.mTvPrice//价格
        val mClStatus: ConstraintLayout = binding.mClStatus
        val mTvStatus: TextView = binding.mTvStatus//商品状态
        val mTvRecommend: TextView = binding.mTvRecommend//相似商品
        val mTvGoodsTip: TextView = binding.mTvGoodsTip
        val mTvTag: TextView = binding.mTvTag
        val mBtDelete: Button = binding.mBtDelete
        val mClContent: ConstraintLayout = binding.mClContent
        val mTvSourceTag: TextView = binding.mTvSourceTag
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemFavoriteGoodsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Every position returns the same id, which must match the binding's mSwipeLayout for the
     * delegate to find the swipe container.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.mSwipeLayout
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        holder.mSwipeLayout.showMode = SwipeLayout.ShowMode.LayDown
        // The right-hand drawer holding the delete button is revealed by dragging, and LayDown
        // keeps it underneath the card.
        holder.mSwipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.mLyRight)
        //封面图
        GlideApp.with(holder.itemView.context)
            .load(item.thumb)
            .apply(
                RequestOptions()
                    .transform(
                        CenterCrop(),
                        RoundedCorners(10)
                    )
            )
            .into(holder.mIvGoods)
        // A null title becomes an empty string. Tags come from timeTags, formatted into a fresh
        // empty list.
        holder.mTvGoodsName.setContent(
            item.title.orEmpty(), CouponManager.formatTitleTag(item.timeTags, ArrayList())
        )
        holder.mTvPrice.text = item.showPrice
        //非正常、非未开始状态时展示状态遮罩
        holder.mClStatus.visibility =
            if (item.status != 0 && item.status != 2) View.VISIBLE else View.GONE
        // For example, status 3 shows the overlay with "已结束", while status 2 hides the overlay,
        // although its text is still set.
        holder.mTvStatus.text = item.formatStatusText()
        //商品失效时展示相似商品入口
        holder.mTvRecommend.visibility =
            if (item.status != 0 && item.status != 2 && UserUtil2.getPersonalize()
                    .toInt() != 0 && item.isShowLikeBtn.toInt() != 0
            ) View.VISIBLE else View.GONE
        // The button shows only when the overlay does and when both the personalize setting and
        // isShowLikeBtn are nonzero. The listener is reattached on every bind, so it always uses
        // this position's item.
        holder.mTvRecommend.setOnClickListener {
            onRecommendListener?.invoke(item.goodId, 0)
        }
        //商品标签
        holder.mTvGoodsTip.text = item.formatTipText()
        //仅正常或未开始时展示
        holder.mTvGoodsTip.visibility =
            if (item.status == 0 || item.status == 2) View.VISIBLE else View.GONE
        //时间标签
        val formatTimeTagStatus = CouponManager.formatTimeTagStatus(
            item.status,
            item.saleStartTime ?: "",
            item.saleEndTime ?: "",
            item.stock,
            item.shopList?.size ?: 0
        )
        // Time-tag statuses 1 and 2 get red text on a red shape, and every other value gets orange
        // on yellow. A value of -1 hides the tag further down.
        holder.mTvTag.setTextColor(
            ContextCompat.getColor(
                holder.itemView.context,
                if (formatTimeTagStatus == 1 ||
                    formatTimeTagStatus == 2
                ) R.color.color_e8443d_red else R.color.color_f69100_orange
            )
        )
        holder.mTvTag.setBackgroundResource(
            if (formatTimeTagStatus == 1 ||
                formatTimeTagStatus == 2
            ) R.drawable.shape_solid_fdeeed_red_corners_2
            else R.drawable.shape_solid_fff3e2_yellow_corners_2
        )
        holder.mTvTag.text = CouponManager.formatTimeTagText(formatTimeTagStatus)
        //仅正常或未开始且有时间标签时展示
        holder.mTvTag.visibility =
            if ((item.status == 0 || item.status == 2) && formatTimeTagStatus != -1) View.VISIBLE else View.GONE
        //删除收藏
        holder.mBtDelete.setOnClickListener {
            // Closing before the callback keeps the row from staying open if the listener removes
            // or rebinds it.
            holder.mSwipeLayout.close()
            onDeleteListener?.invoke(item)
        }
        //点击商品：已删除的打开相似商品，其余打开商品链接
        holder.mClContent.setOnClickListener {
            // The order of checks matters: status 1 with supplierType 4 returns early with a
            // toast, so it never reaches the status 5 branch or the link callback.
            holder.mSwipeLayout.close()
            //已下架的三方商品仅提示
            if (item.status == 1 && item.supplierType == 4) {
                ToastUtil.show("商品已下架～")
                return@setOnClickListener
            }
            if (item.status == 5) {
                onRecommendListener?.invoke(item.goodId, 1)
            } else {
                onItemClickListener?.invoke(item.moreLink)
            }
        }
        //三方来源
        holder.mTvSourceTag.visibility = if (item.supplierType == 4) View.VISIBLE else View.GONE
        // The label text is fixed, and only its visibility depends on supplierType 4.
        holder.mTvSourceTag.text = "三方"
    }

    /**
     * Appends each applicable segment followed by "｜" and then drops the final separator. Example:
     * isAnytime 1, anytimeRatio 100, isExpire 0, type 1 and bookLimit 0 build "随时全额退｜免预约｜", which
     * returns "随时全额退｜免预约". A value of -1 matches no branch, so it adds nothing.
     */
    private fun formatTipText(
        type: Int,
        isAnytime: Int,
        anytimeRatio: Int,
        isExpire: Int,
        expireRatio: Int,
        bookLimit: Int,
        bookTimeStr: String
    ): String {
        val stringBuilder = StringBuilder()
        if (isAnytime == 1) {
            stringBuilder.append(
                "随时${
                    if (anytimeRatio == 100) "全额" else ""
                }退｜"
            )
        }
        if (isExpire == 1) {
            stringBuilder.append(
                "过期${
                    if (expireRatio == 100) "全额" else ""
                }自动退｜"
            )
        }
        // Types 9 and 10 skip the booking segment. When bookLimit is 1 but bookTimeStr is empty,
        // no segment is added either.
        if (type != 9 && type != 10) {
            when (bookLimit) {
                0 -> stringBuilder.append("免预约｜")
                1 -> {
                    if (!TextUtils.isEmpty(bookTimeStr)) {
                        stringBuilder.append("需提前${bookTimeStr}预约｜")
                    }
                }
            }
        }
        // Every segment ends in a one-character separator, so cutting one character removes
        // exactly the trailing "｜". An empty builder returns "".
        return if (!TextUtils.isEmpty(stringBuilder)) {
            stringBuilder.substring(0, stringBuilder.length - 1)
        } else ""
    }

    /**
     * Any unknown status yields an empty label.
     */
    private fun CollectInfoEntity.formatStatusText(): String {
        return when (status) {
            0 -> "正常"
            1 -> "已下架"
            2 -> "未开始"
            3 -> "已结束"
            4 -> "已售罄"
            5 -> "已删除"
            else -> ""
        }
    }

    /**
     * Nullable numeric fields become -1, so a missing field falls through every check in
     * formatTipText. A null bookTimeStr becomes "".
     */
    private fun CollectInfoEntity.formatTipText(): String {
        return formatTipText(
            type,
            isAnytime?.toInt() ?: -1,
            anytimeRatio?.toInt() ?: -1,
            isExpire?.toInt() ?: -1,
            expireRatio?.toInt() ?: -1,
            bookLimit?.toInt() ?: -1,
            bookTimeStr ?: ""
        )
    }

}
