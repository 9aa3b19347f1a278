/*
 * Turns one SearchKeywordEntity into up to five section rows: coupons, restaurants, brands,
 * categories and locations. Each row has a header and its own nested RecyclerView run by
 * SearchItemAdapter. setData must run first, because it fills the section list and stores the
 * keyword. onBindViewHolder then reads each section's type code and calls the matching init
 * method. That method sets the header, turns the entries into KeywordBean rows, installs a fresh
 * nested adapter and wires the clicks. The stored keyword is passed to every nested adapter and to
 * the Flutter result routes.
 */
package com.fenterel.client.activity.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.R
import com.fenterel.client.activity.search.bean.KeywordBean
import com.fenterel.client.activity.search.bean.SearchBean
import com.fenterel.client.databinding.ItemSearchKeywordBinding
import com.fenterel.client.entity.SearchKeywordEntity
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.router.ARouterManager
import com.fenterel.client.widget.decoration.SimpleLineDecoration

class SearchAdapter : RecyclerView.Adapter<SearchAdapter.VH>() {

    /**
     * Sections in display order. Each SearchBean pairs a type code from 0 to 4 with content whose
     * runtime type matches that code, and onBindViewHolder relies on this pairing when it casts.
     */
    private val list = mutableListOf<SearchBean>()
    /**
     * Search term from the last setData call. It stays empty until setData runs.
     */
    private var keyword: String = ""

    fun setData(entity: SearchKeywordEntity, keyword: String) {
        this.keyword = keyword
        // Clearing first makes each result replace all previous sections. A section is added only
        // when its entries are non-empty, so a result with only coupons and malls gives two rows,
        // with types 0 and 4, in that order.
        list.clear()

        // 优惠券
        if (entity.couponInfo.list.isNotEmpty()) {
            list.add(SearchBean(0, entity.couponInfo))
        }
        // 美食餐厅
        if (entity.shopInfo.shopList.isNotEmpty()) {
            list.add(SearchBean(1, entity.shopInfo))
        }
        // 品牌
        if (entity.manageInfo.manageList.isNotEmpty()) {
            list.add(SearchBean(2, entity.manageInfo))
        }
        // 类目
        if (entity.typeList.isNotEmpty()) {
            list.add(SearchBean(3, entity.typeList))
        }
        // 位置
        if (entity.mallList.isNotEmpty()) {
            list.add(SearchBean(4, entity.mallList))
        }

        // Sections can appear or disappear between searches, so the whole list is refreshed rather
        // than individual rows.
        notifyDataSetChanged()
    }

    /**
     * All five sections share this one layout, and holders are recycled across them. So every init
     * method must reset the icon, title, "more" visibility and header enabled state.
     */
    class VH(binding: ItemSearchKeywordBinding) : RecyclerView.ViewHolder(binding.root) {
        val mIvIcon = binding.mIvIcon
        val mTvTitle = binding.mTvTitle
        val mTvMore = binding.mTvMore
        val mClTitle = binding.mClTitle
        val mRvContent = binding.mRvContent
    }

    /**
     * getItemViewType is not overridden, so a recycled holder may come from any section.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemSearchKeywordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when (list[position].itemType) {
            0 -> {
                initCouponView(holder, list[position].content as SearchKeywordEntity.CouponInfoEntity)
            }
            1 -> {
                initShopView(holder, list[position].content as SearchKeywordEntity.ShopInfoEntity)
            }
            2 -> {
                initBrandView(holder, list[position].content as SearchKeywordEntity.ManageInfoEntity)
            }
            3 -> {
                initCategoryView(holder, list[position].content as MutableList<SearchKeywordEntity.TypeBean>)
            }
            4 -> {
                initLocationView(holder, list[position].content as MutableList<SearchKeywordEntity.MallBean>)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * 优惠券
     */
    private fun initCouponView(holder: VH, item: SearchKeywordEntity.CouponInfoEntity) {
        holder.mIvIcon.setImageResource(R.drawable.ic_search_coupon)
        holder.mTvTitle.text = "优惠券"
        // The header is enabled only when the server reports more results. Android does not
        // deliver taps to a disabled view, so the header click listener below only fires when
        // there is more to show.
        holder.mTvMore.visibility = if (item.hasMore) View.VISIBLE else View.GONE
        holder.mClTitle.isEnabled = item.hasMore

        val list = mutableListOf<KeywordBean>()
        // At most four coupon titles are shown. With seven coupons, only the first four appear.
        item.list.take(4).forEach {
            list.add(KeywordBean(0, it.title))
        }

        holder.mRvContent.apply {
            layoutManager = LinearLayoutManager(context)
            // The RecyclerView is reused when its holder is recycled. This check stops separator
            // decorations from stacking up on every bind.
            if (itemDecorationCount == 0) {
                addItemDecoration(SimpleLineDecoration(context, leftMargin = 15f, rightMargin = 15f))
            }
            // A new nested adapter on each bind replaces whatever the recycled holder carried
            // before, including its old click listener.
            val searchItemAdapter = SearchItemAdapter()
            adapter = searchItemAdapter
            searchItemAdapter.setData(list, keyword)

            searchItemAdapter.setOnItemClickListener {
                // The index from the nested adapter matches the position in item.list. This works
                // because the bean list is an in-order prefix of that list.
                HybridActivity.launch(holder.mRvContent.context, item.list[it].actionUrl, false)
            }
        }

        holder.mClTitle.setOnClickListener {
            // The second argument selects the result tab for this section. Coupons pass 1 and
            // restaurants pass 0.
            FlutterRouteManager.launchSearchResult(keyword, 1)
        }
    }

    /**
     * 美食餐厅
     */
    private fun initShopView(holder: VH, item: SearchKeywordEntity.ShopInfoEntity) {
        holder.mIvIcon.setImageResource(R.drawable.ic_search_restaurant)
        holder.mTvTitle.text = "美食餐厅"
        holder.mTvMore.visibility = if (item.hasMore) View.VISIBLE else View.GONE
        holder.mClTitle.isEnabled = item.hasMore

        val list = mutableListOf<KeywordBean>()
        // Only the first two restaurants are shown. A null mall name or distance becomes an empty
        // string, so the row still gets a String.
        item.shopList.take(2).forEach {
            list.add(KeywordBean(1, it.key, it.StyleCooking, it.mallName.orEmpty(), it.Distance.orEmpty(), it.AvgReview))
        }

        holder.mRvContent.apply {
            layoutManager = LinearLayoutManager(context)
            if (itemDecorationCount == 0) {
                addItemDecoration(SimpleLineDecoration(context, leftMargin = 15f, rightMargin = 15f))
            }
            val searchItemAdapter = SearchItemAdapter()
            adapter = searchItemAdapter
            searchItemAdapter.setData(list, keyword)

            searchItemAdapter.setOnItemClickListener {
                HybridActivity.launch(holder.mRvContent.context, item.shopList[it].actionUrl, false)
            }
        }

        holder.mClTitle.setOnClickListener {
            FlutterRouteManager.launchSearchResult(keyword, 0)
        }
    }

    /**
     * 品牌
     */
    private fun initBrandView(holder: VH, item: SearchKeywordEntity.ManageInfoEntity) {
        holder.mIvIcon.setImageResource(R.drawable.ic_search_brand)
        holder.mTvTitle.text = "品牌"
        holder.mTvMore.visibility = if (item.hasMore) View.VISIBLE else View.GONE
        holder.mClTitle.isEnabled = item.hasMore

        val list = mutableListOf<KeywordBean>()
        item.manageList.take(2).forEach {
            // The logo is passed by name, which skips the mall name, distance and rating
            // parameters that the restaurant rows fill.
            list.add(KeywordBean(2, it.key, it.StyleCooking, logo = it.TLogo))
        }

        holder.mRvContent.apply {
            layoutManager = LinearLayoutManager(context)
            if (itemDecorationCount == 0) {
                addItemDecoration(SimpleLineDecoration(context, leftMargin = 15f, rightMargin = 15f))
            }
            val searchItemAdapter = SearchItemAdapter()
            adapter = searchItemAdapter
            searchItemAdapter.setData(list, keyword)

            searchItemAdapter.setOnItemClickListener {
                HybridActivity.launch(holder.mRvContent.context, item.manageList[it].actionUrl, false)
            }
        }

        holder.mClTitle.setOnClickListener {
            // The brand header does not use the Flutter result route. It opens the entity's own
            // actionUrl in a hybrid page.
            HybridActivity.launch(holder.itemView.context, item.actionUrl, false)
        }
    }

    /**
     * 类目
     */
    private fun initCategoryView(holder: VH, list: MutableList<SearchKeywordEntity.TypeBean>) {
        holder.mIvIcon.setImageResource(R.drawable.ic_search_category)
        holder.mTvTitle.text = "类目"
        // Categories never show the "more" link and have a disabled header. Every category entry
        // is listed, with no cap like the coupon and restaurant sections have.
        holder.mTvMore.visibility = View.GONE
        holder.mClTitle.isEnabled = false

        val beanList = mutableListOf<KeywordBean>()
        list.forEach {
            beanList.add(KeywordBean(3, it.key))
        }

        holder.mRvContent.apply {
            layoutManager = LinearLayoutManager(context)
            if (itemDecorationCount == 0) {
                addItemDecoration(SimpleLineDecoration(context, leftMargin = 15f, rightMargin = 15f))
            }
            val searchItemAdapter = SearchItemAdapter()
            adapter = searchItemAdapter
            searchItemAdapter.setData(beanList, keyword)

            searchItemAdapter.setOnItemClickListener {
                // Tapping a category opens the shop list filtered by that entry's content_id as
                // the shop type, under a fixed title.
                ARouterManager.enterShopListActivity(shopType = list[it].content_id, title = "餐厅列表")
            }
        }
    }

    /**
     * 位置
     */
    private fun initLocationView(holder: VH, list: MutableList<SearchKeywordEntity.MallBean>) {
        holder.mIvIcon.setImageResource(R.drawable.ic_search_location)
        holder.mTvTitle.text = "位置"
        // Like categories, locations list every entry and have no active header.
        holder.mTvMore.visibility = View.GONE
        holder.mClTitle.isEnabled = false

        val beanList = mutableListOf<KeywordBean>()
        list.forEach {
            // Only the key is shown. The keytype, which decides the click target below, is read
            // from the original list when the row is tapped.
            beanList.add(KeywordBean(4, it.key))
        }

        holder.mRvContent.apply {
            layoutManager = LinearLayoutManager(context)
            if (itemDecorationCount == 0) {
                addItemDecoration(SimpleLineDecoration(context, leftMargin = 15f, rightMargin = 15f))
            }
            val searchItemAdapter = SearchItemAdapter()
            adapter = searchItemAdapter
            searchItemAdapter.setData(beanList, keyword)

            searchItemAdapter.setOnItemClickListener {
                // A keytype of 3 opens mall detail, and 4 opens the shop list using content_id as
                // the business circle id. Any other value does nothing on click.
                when (list[it].keytype) {
                    3 -> {
                        // 商场详情
                        ARouterManager.enterMallDetailActivity(list[it].content_id, list[it].key)
                    }
                    4 -> {
                        ARouterManager.enterShopListActivity(bcId = list[it].content_id, title = list[it].key)
                    }
                }
            }
        }
    }
}
