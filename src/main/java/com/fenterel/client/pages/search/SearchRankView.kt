/*
 * Shows up to two ranked panels in search, one of hot-sale entries and one of hot shops, and hides
 * itself when neither list is long enough. setData copies the incoming lists into the view's own
 * lists. It then calls initView, which configures each included panel and gives it a fresh
 * SearchHotAdapter holding at most five entries.
 */
package com.fenterel.client.pages.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenterel.client.R
import com.fenterel.client.activity.search.adapter.SearchHotAdapter
import com.fenterel.client.databinding.SearchRankLayoutBinding
import com.fenterel.client.entity.SearchBaseEntity
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible

class SearchRankView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = SearchRankLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private val mHotSaleList: MutableList<SearchBaseEntity.HotSaleEntity.HotSaleBean> = mutableListOf()
    private val mHotShopList: MutableList<SearchBaseEntity.HotShopBean> = mutableListOf()

    var mReferPageId = ""

    /**
     * Both lists may be null. Each list is judged only by its size against five. For example, 7
     * sale entries and 3 shops make the view visible, with the sale panel showing 5 rows and the
     * shop panel hidden. With 4 and 4, the whole view is gone and the stored lists keep their
     * previous contents.
     */
    fun setData(
        hotSaleList: List<SearchBaseEntity.HotSaleEntity.HotSaleBean>?,
        hotShopList: List<SearchBaseEntity.HotShopBean>?
    ) {
        if (hotSaleList.isNullOrEmpty() &&
            hotShopList.isNullOrEmpty()
        ) {
            gone()
            return
        }

        // Hidden unless at least one of the lists has five entries
        if ((hotSaleList?.size ?: 0) < 5 && (hotShopList?.size ?: 0) < 5) {
            gone()
            return
        }

        visible()
        // Clearing first means repeated calls replace the earlier data rather than adding to it.
        mHotSaleList.clear()
        mHotSaleList.addAll(hotSaleList ?: mutableListOf())

        mHotShopList.clear()
        mHotShopList.addAll(hotShopList ?: mutableListOf())
        initView()
    }

    private fun initView() {

        // Each panel uses the same five-entry threshold as setData, so only a list that passed the
        // check is shown.
        binding.mIncludeSale.root.visibility = if (mHotSaleList.size < 5) GONE else VISIBLE
        val mIncludeSale = binding.mIncludeSale
        mIncludeSale.mIvHot.setImageResource(R.drawable.ic_search_hot_sale)
        mIncludeSale.mTvHotTitle.text = context.getString(R.string.search_hot_sale)
        mIncludeSale.mTvHotTip.text = context.getString(R.string.search_hot_sale_tip)
        mIncludeSale.mRvHot.layoutManager = LinearLayoutManager(mIncludeSale.mRvHot.context)
        // mReferPageId is read here when the adapter is built, so it must be assigned before
        // setData for the new value to reach this adapter.
        val saleAdapter = SearchHotAdapter<SearchBaseEntity.HotSaleEntity.HotSaleBean>(0, mReferPageId)
        mIncludeSale.mRvHot.adapter = saleAdapter
        saleAdapter.setData(mHotSaleList.take(5).toMutableList())


        // The shop panel repeats the sale setup with its own icon, strings and adapter type
        // argument; take(5) caps a longer list at five rows.
        binding.mIncludeShop.root.visibility = if (mHotShopList.size >= 5) VISIBLE else GONE
        val mIncludeShop = binding.mIncludeShop
        mIncludeShop.mIvHot.setImageResource(R.drawable.ic_search_hot_restaurant)
        mIncludeShop.mTvHotTitle.text = context.getString(R.string.search_hot_restaurant)
        mIncludeShop.mTvHotTip.text = context.getString(R.string.search_hot_restaurant_tip)
        mIncludeShop.mRvHot.layoutManager = LinearLayoutManager(mIncludeShop.mRvHot.context)
        val shopAdapter = SearchHotAdapter<SearchBaseEntity.HotShopBean>(1, mReferPageId)
        mIncludeShop.mRvHot.adapter = shopAdapter
        shopAdapter.setData(mHotShopList.take(5).toMutableList())
    }
}
