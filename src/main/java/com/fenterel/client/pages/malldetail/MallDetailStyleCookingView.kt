/*
 * Shows a mall's shops grouped by cooking style: a TabLayout sits above a ViewPager2, and each
 * page holds a two-column staggered grid of shop cards. setData replaces the shared tabModels list
 * in a posted task, and both the page adapter and the TabLayoutMediator read that list by
 * position. When a swipe settles on a new page, the page change callback measures one row height
 * from a laid-out page and animates the ViewPager2 height to that page's row count times that
 * height. Card taps and the more-shops button navigate through ARouter, passing mall or shop
 * identifiers.
 */
package com.fenterel.client.pages.malldetail

import android.animation.ValueAnimator
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenterel.client.R
import com.fenterel.client.bean2.MallDetailBean
import com.fenterel.client.constant.ShopService
import com.fenterel.client.pages.home.HomeMainItemDecoration
import com.fenterel.client.util.DM
import com.fenterel.client.util.hide
import com.fenterel.client.util.show
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.HomeShopListTagView
import com.fenterel.client.widget.RatingStar
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.nestedrecyclerview.RecyclerViewAtViewPager2
import com.fenterel.client.widget.roundview.ViewStyleSetter
import org.apache.commons.lang3.reflect.FieldUtils

/**
 * 商场详情 - 风味
 */
class MallDetailStyleCookingView : LinearLayout, IMultiTypeItem<MallDetailStyleCookingModel> {

    /**
     * Pixel sizes used both for the grid decoration and for card image size, computed once per
     * view instance from the screen width.
     */
    private val edgeMargin = DM.dp2px(15f).toInt()
    private val gridSpacing = DM.dp2px(6f).toInt()
    /**
     * Two columns share the width left after both edge margins and one gap; for example, if the
     * margins are 45 and the gap is 18 on a 1080-pixel screen, each item is (1080 - 90 - 18) / 2 =
     * 486 pixels wide.
     */
    private val itemWidth = (DM.getScreenWidth() - edgeMargin * 2 - gridSpacing) / 2
    /**
     * Keeps the image at a 339:204 width-to-height ratio using integer math, so 486 * 204 / 339
     * gives 292.
     */
    private val itemHeight = (itemWidth * 204 / 339)

    /**
     * One entry per tab and page. The same list is handed to the pager adapter, and the mediator's
     * tab titles index into it, so its size decides the number of pages and tabs.
     */
    private val tabModels = mutableListOf<MallDetailStyleCookingTabModel>()
    private val tabMediator: TabLayoutMediator

    /**
     * 商场名称
     */
    private var mallName = ""

    /**
     * 商场id
     */
    private var mallId = 0

    override fun getItemView(): View = this
    override fun setData(data: MallDetailStyleCookingModel) {
        // Stored for openShopList, which reads them when the more-shops button is tapped.
        mallId = data.mallId
        mallName = data.mallName
        // Posted so the list change and the notify run together on a later main-loop turn instead
        // of inside whatever pass called setData; the mediator rebuilds the tabs from the adapter's new count.
        viewPager2.post {
            tabModels.clear()
            tabModels.addAll(data.styleCookingTabList)
            viewPager2.adapter?.notifyDataSetChanged()
        }
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.malldetail_stylecooking_layout, this)

        // Reads ViewPager2's private inner RecyclerView by reflection, with forced access, so page
        // view holders can later be looked up by adapter position. This needs the layout to be
        // inflated first, because the viewPager2 getter finds the pager by id.
        pagerRecycler = FieldUtils.readField(viewPager2, "mRecyclerView", true) as RecyclerView

        // Each page's shop adapter receives bindShopItem as its bind callback, so every card in
        // every page is filled by that one method.
        viewPager2.adapter = createPagerAdapter { holder, shop ->
            bindShopItem(holder, shop)
        }
        viewPager2.isUserInputEnabled = true

        viewPager2.registerOnPageChangeCallback(createPageChangeCallback())

        // The mediator creates one tab per adapter item and titles it from the matching tab
        // model's key. Once attached, it rebuilds the tabs whenever the adapter is notified.
        tabMediator = TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            tab.text = tabModels[position].styleCooking.key
        }
        tabMediator.attach()

        moreShopBtn.setOnClickListener {
            openShopList(context, it)
        }
    }

    /**
     * 服务类型集合
     */
    private fun collectServiceTags(shop: MallDetailBean.MallShop, onResult: (List<String>)->Unit){
        // Tags are added in a fixed order: the queue-related label first, then the reservation
        // label, then the ordering label. An empty list results if the shop offers none of service
        // codes 1, 6 or 2.
        val tags = mutableListOf<String>()
        if(ShopService.isService(shop.services, 1)){
            if(shop.isGetNumberAppear){
                tags.add("秒排")
            }else{
                tags.add("排队")
            }
        }
        if(ShopService.isService(shop.services, 6)){
            if(shop.isAllowSure == 1){
                tags.add("秒订")
            }else{
                tags.add("预约")
            }
        }
        if(ShopService.isService(shop.services, 2)){
            tags.add("点菜")
        }
        // The callback runs synchronously, exactly once.
        onResult.invoke(tags)
    }

    /**
     * 打开全部门店列表
     */
    private fun openShopList(context: Context, view: View){
        // Uses the page last reported by onPageSelected to pick the style whose full shop list is
        // opened.
        val styleCookingId = tabModels[currentPage].styleCooking.styleCookingId
        ARouter
            .getInstance()
            .build("/mall/shop_list")
            .withInt("fromWay", 7)
            .withString("title", mallName)
            .withInt("mallId", mallId)
            .withInt("styleCookingId", styleCookingId)
            .navigation(context)
    }

    /**
     * 当前页
     */
    private var currentPage = 0
    /**
     * 记录一个行高，这个高度是指图片占的高度再加上各个布局的高度，
     * 算出这个高度，主要是用来当切换页面时，调整viewpager2的高度时计算
     * 需要调整的高度
     */
    private var rowHeight = 0

    /**
     * 测量某一个页面的行高
     */
    private fun measurePageRowHeight(pagerIndex: Int){
        //rowHeight大于0，就不需要再测量了，测量一次就行了
        if(rowHeight > 0){
            return
        }
        //当前页的行数
        var pageRowCount = 0
        // Returns without measuring if the page has not been laid out yet. rowHeight then stays 0,
        // so a later call can retry.
        val pageViewHolder = pagerRecycler.findViewHolderForAdapterPosition(pagerIndex) ?: return
        val pageItemView = pageViewHolder.itemView ?: return
        val recyclerView = pageItemView.findViewById<RecyclerViewAtViewPager2>(R.id.styleCookingRecyclerView) ?: return
        // GridLayoutManager extends LinearLayoutManager, so the Grid branch must come before the
        // Linear branch or grids would be counted as one row per item.
        pageRowCount = when(recyclerView.layoutManager){
            null -> { 0 }
            is StaggeredGridLayoutManager -> {
                val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                val itemCount = layoutManager.itemCount //数据项
                val gridCount = layoutManager.spanCount //列数
                val extraCount: Int = itemCount % gridCount
                // Rounds up, so 5 items in 2 columns give 5 / 2 = 2 plus 1 extra row, which is 3
                // rows.
                itemCount / gridCount + if (extraCount == 0) 0 else 1 //不为0，多加一行
            }
            is GridLayoutManager  -> {
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                if(layoutManager.orientation == RecyclerView.VERTICAL){
                    val itemCount = layoutManager.itemCount
                    val gridCount = layoutManager.spanCount
                    //整除则行数为整数行，否则就是+1
                    if(itemCount % gridCount == 0) itemCount / gridCount else (itemCount / gridCount) + 1
                }else{ 0 }
            }
            is LinearLayoutManager -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if(layoutManager.orientation == RecyclerView.VERTICAL){
                    layoutManager.itemCount
                }else{ 0 }
            }
            else -> { 0 }
        }
        if(pageRowCount != 0){
            val totalHeight = recyclerView.height
            // Assumes all rows are equally tall; for example, a 900-pixel-high list with 3 rows
            // gives a rowHeight of 300.
            val rowHeight = totalHeight / pageRowCount
            this.rowHeight = rowHeight
        }
    }

    /**
     * 刷新viewpager2显示。切换页面后，可能会导致各个页面的高度不一样，所以这里要重新调整viewpager2的高度
     */
    private var heightAnimator: ValueAnimator? = null
    private fun animateToPageHeight(pagerIndex: Int) {
        //当前页的行数
        val pageViewHolder = pagerRecycler.findViewHolderForAdapterPosition(pagerIndex) ?: return
        val pageItemView = pageViewHolder.itemView ?: return
        val recyclerView = pageItemView.findViewById<RecyclerViewAtViewPager2>(R.id.styleCookingRecyclerView) ?: return

        // The starting value for the animation is the pager's current laid-out height.
        val currentHeight = viewPager2.height
        // Same row-count logic as measurePageRowHeight, applied to the page being settled on.
        val targetRow = when (recyclerView.layoutManager) {
            null -> { 0 }
            is StaggeredGridLayoutManager -> {
                val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                val itemCount = layoutManager.itemCount // 数据项
                val gridCount = layoutManager.spanCount // 列数
                val extraCount: Int = itemCount % gridCount
                itemCount / gridCount + if (extraCount == 0) 0 else 1 //不为0，多加一行
            }
            is GridLayoutManager -> {
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                if(layoutManager.orientation == RecyclerView.VERTICAL){
                    val itemCount = layoutManager.itemCount
                    val gridCount = layoutManager.spanCount
                    //整除则行数为整数行，否则就是+1
                    if(itemCount % gridCount == 0) itemCount / gridCount else (itemCount / gridCount) + 1
                }else{ 0 }
            }
            is LinearLayoutManager -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if(layoutManager.orientation == RecyclerView.VERTICAL){
                    layoutManager.itemCount
                }else{ 0 }
            }
            else -> { 0 }
        }

        // Measures only if no row height is known yet, so the first page to be measured sets the
        // height used for every page.
        measurePageRowHeight(pagerIndex)
        if(rowHeight == 0) return
        // For example, 4 rows at a 300-pixel rowHeight give a target of 1200. An empty page has 0
        // rows, which gives a target height of 0.
        val targetHeight = targetRow * rowHeight
        if(currentHeight == targetHeight) return

        // Cancels any running resize first, so two animators don't write conflicting heights
        // during quick successive swipes.
        heightAnimator?.cancel()
        heightAnimator = ValueAnimator.ofInt(currentHeight, targetHeight).apply {
            addUpdateListener {
                postOnAnimation { // 👈 关键：绑定到 Choreographer
                    // Reassigning the layout params makes the pager lay out again at the animated
                    // height.
                    val layoutParams = viewPager2.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.height = it.animatedValue as Int
                    viewPager2.layoutParams = layoutParams
                }
            }
            // Resizes over 400 ms and slows down toward the target height.
            duration = 400
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /**
     * Called for every shop card bind, so every field is set each time, including visibility, to
     * avoid leftover state on recycled views.
     */
    private fun bindShopItem(holder: RecyclerViewSimpleAdapter.ItemView, shop: MallDetailBean.MallShop) {
        GlideApp.with(this)
            .load(shop.gettLogo())
            .centerInside()
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.shopImg)!!)
        holder.itemView.findViewById<AppCompatTextView>(R.id.shopNameTv)!!.text = shop.shopName
        holder.itemView.findViewById<RatingStar>(R.id.ratingStar)!!.setGrade(shop.avgReview)
        val priceTv = holder.itemView.findViewById<AppCompatTextView>(R.id.priceTv)!!
        // A price of zero or less yields empty text, which then hides the price view.
        priceTv.text = if(shop.avgPrice <= 0) "" else "￥" + shop.avgPrice + "/人"
        if(priceTv.text.isNullOrEmpty()){
            priceTv.hide()
        }else{
            priceTv.show()
        }
        val tagView = holder.itemView.findViewById<HomeShopListTagView>(R.id.tagView)!!
        // An empty tag list hides the tag row entirely instead of showing an empty tag view.
        collectServiceTags(shop){
            if(it.isNullOrEmpty()){
                tagView.visibility = View.GONE
            }else{
                tagView.setTags(it)
                tagView.visibility = View.VISIBLE
            }
        }

        holder.itemView.setOnClickListener {
            openShopDetail(shop, it)
        }
    }

    /**
     * 点击item跳转详情
     */
    private fun openShopDetail(shop: MallDetailBean.MallShop, view: View) {
        ARouter
            .getInstance()
            .build("/shop/shop_detail")
            .withString("shopName", shop.shopName)
            .withInt("shopId", shop.shopId)
            .navigation(context)
    }

    /**
     * Builds the adapter for one page's shop grid. Binding is handed to d, and the image size is
     * fixed when each holder is created.
     */
    private fun createShopAdapter(
        d: (holder: RecyclerViewSimpleAdapter.ItemView, shop: MallDetailBean.MallShop) -> Unit
    ) = object : RecyclerViewSimpleAdapter<MallDetailBean.MallShop>(R.layout.malldetail_stylecooking_shop_item_layout) {

        override fun onBindItemView(
            holder: ItemView,
            itemData: MallDetailBean.MallShop,
            position: Int
        ) {
            d.invoke(holder, itemData)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemViewHolder = super.onCreateViewHolder(parent, viewType)
            val imgView = itemViewHolder.itemView.findViewById<AppCompatImageView>(R.id.shopImg)!!
            // Gives every card image the precomputed itemWidth by itemHeight, so cards in both
            // columns match the grid math.
            imgView.layoutParams = ConstraintLayout.LayoutParams(itemWidth, itemHeight)
            return itemViewHolder
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            // Rounded corners are applied on every attach and cleared on detach, so a recycled
            // holder gets the shape again each time it returns to the window.
            val radius = DM.dp2px(7f)
            ViewStyleSetter(holder.itemView.findViewById<AppCompatImageView>(R.id.shopImg)).setRound(radius)
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            ViewStyleSetter(holder.itemView.findViewById<AppCompatImageView>(R.id.shopImg)).clearShapeStyle()
        }
    }

    private fun createPageChangeCallback() = object : ViewPager2.OnPageChangeCallback() {

        // selectedPage is the most recently selected page. lastSettledPage starts at -1 so the
        // first settle on any page counts as new.
        private var selectedPage = 0
        private var lastSettledPage = -1

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectedPage = position
            currentPage = position
            // Tries to capture the row height as soon as a page is selected, before the height
            // animation needs it.
            measurePageRowHeight(selectedPage)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)

            // Resizes only when scrolling has stopped on a page different from the last one
            // resized. For example, swiping from page 0 to page 1 animates once, and later idle
            // events on page 1 do nothing.
            if (state == ViewPager2.SCROLL_STATE_IDLE
                && selectedPage != lastSettledPage) {

                lastSettledPage = selectedPage
                animateToPageHeight(selectedPage)
            }
        }
    }


    /**
     * Maps view ids to found views. Only non-null lookups are cached, so a missing id is searched
     * again on every access.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun findCachedView(i: Int): View? {
        var view = viewCache[i]
        if (view == null) {
            view = findViewById(i)
            if (view != null) {
                viewCache[i] = view
            }
        }
        return view
    }

    /**
     * These getters cast the cached lookup, so each of them requires its id to exist in the
     * inflated layout.
     */
    private val viewPager2: ViewPager2
        get() = findCachedView(R.id.viewPager2) as ViewPager2

    private val tabLayout: TabLayout
        get() = findCachedView(R.id.tabLayout) as TabLayout

    private val moreShopBtn: TextView
        get() = findCachedView(R.id.moreShopBtn) as TextView

    /**
     * ViewPager2 内部的RecyclerView
     */
    private val pagerRecycler: RecyclerView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        Log.d("Attached", "onAttachedToWindow...")
    }

    /**
     * Stops any running height animation once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        heightAnimator?.cancel()
    }

    /**
     * Builds the page adapter over tabModels. Each page holder gets its own grid and shop adapter
     * once at creation, and binding only swaps that adapter's data.
     */
    private fun createPagerAdapter(d: (holder: RecyclerViewSimpleAdapter.ItemView, shop: MallDetailBean.MallShop) -> Unit) = object : RecyclerViewSimpleAdapter<MallDetailStyleCookingTabModel>(tabModels, R.layout.malldetail_stylecooking_pager_layout) {
        override fun onBindItemView(
            holder: ItemView,
            itemData: MallDetailStyleCookingTabModel,
            position: Int
        ) {
            val styleCookingRecyclerView: RecyclerViewAtViewPager2 = holder.itemView.findViewById(R.id.styleCookingRecyclerView)!!
            val shopAdapter = styleCookingRecyclerView.adapter
            //tabs的列表项数据，每一项的数据都是一个RecyclerViewSimpleAdapter<MallDetailBean.MallShop>
            if(shopAdapter != null) {
                // Unchecked cast: this is the adapter installed by createShopAdapter in
                // onCreateViewHolder below.
                shopAdapter as RecyclerViewSimpleAdapter<MallDetailBean.MallShop>
                shopAdapter.setData(itemData.styleCooking.data)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val itemViewHolder = super.onCreateViewHolder(parent, viewType)
            // ViewPager2 requires its pages to fill the pager, so each page is forced to
            // MATCH_PARENT in both directions.
            itemViewHolder.itemView.layoutParams = RecyclerView.LayoutParams(
                /*MATCH_PARENT*/ -1,
                /*MATCH_PARENT*/ -1
            )
            val recyclerView = itemViewHolder.itemView.findViewById<RecyclerViewAtViewPager2>(R.id.styleCookingRecyclerView)!!
            // Two vertical columns. The row-count math in measurePageRowHeight and
            // animateToPageHeight relies on this span count.
            val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            recyclerView.layoutManager = layoutManager
            recyclerView.addItemDecoration(HomeMainItemDecoration(null, HomeMainItemDecoration.WaterfallSpace(
                edgeMargin,
                DM.dp2px(10f).toInt(),
                edgeMargin,
                DM.dp2px(10f).toInt(),
                gridSpacing,
                0f,
                DM.dp2px(7f),
                0f,
                DM.dp2px(1.5f),
                0x55D0D0D0,
                0,
                null,
                true
            )))
            // The shop adapter is created once per page holder and reused on rebinds, so the
            // decoration above is also added only once per holder.
            recyclerView.adapter = createShopAdapter(d)
            return itemViewHolder
        }
    }
}
