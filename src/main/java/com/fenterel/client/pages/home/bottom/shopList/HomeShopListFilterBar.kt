/*
 * A filter bar for a shop list, built from a LinearLayout that holds a DropDownMenu with four
 * tabs: area, cooking style, sort order and a combined filter panel. The bar reports the user's
 * choices through filterCallback. setup() must run before any other method touches the lateinit
 * views, because it builds the four popup views and wires their listeners on the first call only.
 * bindTabModel() fills the cooking and sort lists and the filter panel from server data, keeping
 * earlier picks where their ids still match. Each pick stores ids and strings in private fields,
 * sets pageNo to 1, closes the menu and calls dispatchFilterCallback(). While a menu is open, the
 * bar moves itself from filterBarLayout into filterBarFloatingLayout, and it moves back when the
 * menu closes.
 */
package com.fenterel.client.pages.home.bottom.shopList

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import com.google.android.material.appbar.AppBarLayout
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.adapter.FilterCommonAdapter
import com.fenterel.client.adapter.FilterCommonOrderAdapter
import com.fenterel.client.bean.AreaBean
import com.fenterel.client.bean.BCBean
import com.fenterel.client.bean2.BookSearchFilterBean
import com.fenterel.client.bean2.ShopFilterCommonbean
import com.fenterel.client.bean2.ShopFilterContentBean
import com.fenterel.client.bean2.ShopListFilterBean
import com.fenterel.client.pages.home.bottom.HomeBottomTabModel
import com.fenterel.client.util.DM
import com.fenterel.client.util.ListUtils
import com.fenterel.client.widget.DropDownMenu
import com.fenterel.client.widget.SearchNearbyListFilterView
import com.fenterel.client.widget.ShopListFilterViewArea
import com.fenterel.client.widget.recyclerview.nestedrecyclerview.ChildRecyclerView
import com.umeng.analytics.MobclickAgent

class HomeShopListFilterBar : LinearLayout {

    /**
     * These two dp values are summed and subtracted from the screen height before the filter panel
     * takes 70% of what remains.
     */
    private val topOffsetDp =50
    private val bottomOffsetDp =47
    /**
     * The order here matches the order of popupViews, so the tab index from the tab click listener
     * picks both the title and its popup.
     */
    private val tabTitles = arrayOf("附近", "全部菜系", "智能排序", "筛选")
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var recyclerView: ChildRecyclerView
    private lateinit var filterBarLayout: FrameLayout
    private lateinit var filterBarFloatingLayout: FrameLayout
    /**
     * This flag stops initViews/bindListeners from running twice. Later setup calls only swap the
     * four references, and the offset listener stays on the AppBarLayout passed first.
     */
    private var initialized = false
    /**
     * Holds the last verticalOffset reported by appBarLayout. It is 0 when the bar is fully
     * expanded and negative once it has scrolled up.
     */
    private var scrollOffset = 0

    private lateinit var areaView: ShopListFilterViewArea
    private lateinit var cookingListView: ListView
    private lateinit var sortListView: ListView
    private lateinit var searchNearbyView: SearchNearbyListFilterView
    /**
     * These are handed to the DropDownMenu in tab order: area, cooking list, sort list, filter
     * panel.
     */
    private val popupViews = mutableListOf<View>()
    private lateinit var cookingAdapter: FilterCommonAdapter
    private lateinit var sortAdapter: FilterCommonOrderAdapter
    private val cookingStyleItems = mutableListOf<ShopFilterCommonbean>()
    private val orderItems = mutableListOf<BookSearchFilterBean.OrdersVo>()
    private var filterBean: BookSearchFilterBean? = null
    private var cookingListener: FilterCommonAdapter.FilterCommonListner? = null
    private var orderListener: FilterCommonOrderAdapter.FilterCommonListner? = null
    private var areaFinishedListener: ShopListFilterViewArea.OnFilterFinishedListener? = null
    private var confirmListener: SearchNearbyListFilterView.BookFilterViewConfirmListener? = null
    private var umengClickListener: SearchNearbyListFilterView.OnClickFilterForUmengListener? =
        null
    /**
     * This one instance is reused: bindContent resets it and fills areaList again each time
     * content arrives.
     */
    private val areaFilterBean = ShopListFilterBean()
    /**
     * It starts at -1, so the first click on any tab never counts as a repeat click.
     */
    private var selectedTab = -1

    /**
     * Together these fields hold the current filter state that dispatchFilterCallback sends.
     * resetFilters restores their defaults (0, "" or "0", null).
     */
    private var businessCircleId = 0
    private var areaId = 0
    private var cookingStyleId = 0
    private var orderId = 0
    private var serviceId = ""
    private var pageNo = 1
    private var tag = "0"
    private var minPrice = "0"
    private var maxPrice = "0"
    private var rangeMin = 0
    private var rangeMax = 0
    private var typeId: String? = null

    /**
     * This is called with the full filter state after every area, cooking, order or panel
     * selection. If it is null, selections still update the fields but nobody is told.
     */
    var filterCallback:
            (
            (
            areaId: Int,
            businessCircleId: Int,
            cookingStyleId: Int,
            orderId: Int,
            serviceId: String,
            tag: String,
            minPrice: String,
            maxPrice: String,
            typeId: String?
        ) -> Unit
            )? = null

    /**
     * Each constructor only inflates the layout into this bar. The popup views and listeners do
     * not exist until setup() is called.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.home_shoplist_filter_bar_layout, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.home_shoplist_filter_bar_layout, this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.home_shoplist_filter_bar_layout, this)
    }

    /**
     * The references are overwritten on every call, and they must be valid before any tab click,
     * because the click and menu listeners read these fields directly.
     */
    fun setup(
        recyclerView: ChildRecyclerView,
        appBarLayout: AppBarLayout,
        filterBarLayout: FrameLayout,
        filterBarFloatingLayout: FrameLayout
    ) {
        this.recyclerView = recyclerView
        this.appBarLayout = appBarLayout
        this.filterBarLayout = filterBarLayout
        this.filterBarFloatingLayout = filterBarFloatingLayout
        if (!initialized) {
            initViews()
            bindListeners()
            initialized = true
        }
    }

    /**
     * The reset path runs only for the first page when the model asks for it. needReset is cleared
     * at once, so later binds of page 1 keep the user's choices.
     */
    fun bindTabModel(data: HomeBottomTabModel) {
        if (data.pageInfo.page == 1 && data.needReset) {
            (findViewCached(R.id.dropDownMenu) as DropDownMenu)
                .setDropDownMenu(tabTitles.toList(), null)
            // This clears the filter ids before bindContent/bindFilterBean run, so the check-mark
            // loops there fall back to the first item of each list.
            resetFilters()
            data.needReset = false
        }
        // Both binders return early on null, so a model without filter data leaves the current
        // lists untouched.
        bindContent(data.filterContent)
        bindFilterBean(data.bookSearchFilter)
    }

    fun isDropDownShowing(): Boolean = (findViewCached(R.id.dropDownMenu) as DropDownMenu).isShowing()

    fun closeDropDown(){
        (findViewCached(R.id.dropDownMenu) as DropDownMenu).closeMenu()
    }

    /**
     * It builds the four popup views and attaches the adapters to the same list instances that the
     * bind methods later clear and refill. Because of this, notifyDataSetChanged is enough to
     * refresh them.
     */
    private fun initViews() {
        areaView = ShopListFilterViewArea(context)
        cookingListView = ListView(context).apply {
            setBackgroundColor(resources.getColor(R.color.white))
            dividerHeight = 0
            isScrollbarFadingEnabled = false
        }
        sortListView = ListView(context).apply {
            setBackgroundColor(resources.getColor(R.color.white))
            dividerHeight = 0
            isScrollbarFadingEnabled = false
        }
        searchNearbyView = SearchNearbyListFilterView(context).apply {
            initView()
            // Example: a 2000 px screen at density 3 gives dp2px(97) = 291, and (2000 − 291) × 0.7
            // = 1196.3, which truncates to 1196 px.
            val searchViewHeight = ((DM.getScreenHeight()
                    - DM.dp2px(topOffsetDp + bottomOffsetDp.toFloat())) * 0.7).toInt()
            // setViewHeight only changes views whose parent is a FrameLayout, RelativeLayout or
            // LinearLayout. The call is posted so it runs after the menu has been built below.
            post { setViewHeight(this, searchViewHeight) }
        }
        popupViews.add(areaView)
        popupViews.add(cookingListView)
        popupViews.add(sortListView)
        popupViews.add(searchNearbyView)
        (findViewCached(R.id.dropDownMenu) as DropDownMenu).setBothEnds(true)
        (findViewCached(R.id.dropDownMenu) as DropDownMenu).setDropDownMenu(tabTitles.toList(), popupViews)
        cookingAdapter = FilterCommonAdapter(context, cookingStyleItems)
        cookingListView.adapter = cookingAdapter
        sortAdapter = FilterCommonOrderAdapter(context, orderItems)
        sortListView.adapter = sortAdapter
    }

    private fun bindListeners() {
        // When an area is picked, this stores both ids, relabels tab 0 with the business circle's
        // name, closes the menu, reports the new state and logs an analytics event.
        areaFinishedListener = object : ShopListFilterViewArea.OnFilterFinishedListener {
            override fun onAreaFilterFinished(areaBean: AreaBean, bcBean: BCBean) {
                areaId = areaBean.id
                businessCircleId = bcBean.id
                pageNo = 1
                (findViewCached(R.id.dropDownMenu) as DropDownMenu).let {
                    it.setTabText(bcBean.name)
                    // The index passed to setTabText(int, String) is twice the tab's position in tabTitles: 0
                    // for area, 2 for cooking, 4 for sort.
                    it.setTabText(0, bcBean.name)
                    it.closeMenu()
                }
                dispatchFilterCallback()
                MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_NEARBY_FILTER_BC_CONTENT_CLICK.key,
                    UMEvent.EVENT_NEARBY_FILTER_BC_CONTENT_CLICK.name_
                )
            }
        }
        // When a cooking style is picked, this stores its id, relabels tab 2 and reports the state
        // in the same way as the area picker.
        cookingListener = FilterCommonAdapter.FilterCommonListner { data ->
            cookingStyleId = data.id
            (findViewCached(R.id.dropDownMenu) as DropDownMenu).let {
                it.setTabText(data.name)
                it.setTabText(2, data.name)
                it.closeMenu()
            }
            pageNo = 1
            dispatchFilterCallback()
            MobclickAgent.onEvent(
                context,
                UMEvent.EVENT_NEARBY_FILTER_COOKING_CONTENT_CLICK.key,
                UMEvent.EVENT_NEARBY_FILTER_COOKING_CONTENT_CLICK.name_
            )
        }
        // The sort-order picker does the same for orderId, using tab text index 4.
        orderListener = FilterCommonOrderAdapter.FilterCommonListner { data ->
            orderId = data.id
            pageNo = 1
            (findViewCached(R.id.dropDownMenu) as DropDownMenu).let {
                it.setTabText(data.name)
                it.setTabText(4, data.name)
                it.closeMenu()
            }
            dispatchFilterCallback()
            MobclickAgent.onEvent(
                context,
                UMEvent.EVENT_NEARBY_FILTER_ORDER_CONTENT_CLICK.key,
                UMEvent.EVENT_NEARBY_FILTER_ORDER_CONTENT_CLICK.name_
            )
        }
        areaView.setOnFilterFinishedListener(areaFinishedListener)
        cookingAdapter.setFilterCommonListner(cookingListener)
        sortAdapter.setFilterCommonListner(orderListener)
        // maxormin only records the range, and nothing is dispatched for it. confirm copies all
        // five panel values, resets the page and reports the state.
        confirmListener = object :
            SearchNearbyListFilterView.BookFilterViewConfirmListener {

            override fun maxormin(max: Int, min: Int) {
                rangeMax = max
                rangeMin = min
            }

            override fun confirm(
                tag: String,
                serviceid: String,
                typeid: String,
                minprice: String,
                maxprice: String
            ) {
                (findViewCached(R.id.dropDownMenu) as DropDownMenu).closeMenu()
                // The qualified this is needed here because confirm's own parameter named tag
                // shadows the field.
                this@HomeShopListFilterBar.tag = tag
                typeId = typeid
                serviceId = serviceid
                minPrice = minprice
                maxPrice = maxprice
                pageNo = 1
                dispatchFilterCallback()
            }
        }
        searchNearbyView.setListener(confirmListener)
        // Flags 0 to 4 each map to one analytics event, and any other flag is ignored.
        umengClickListener = SearchNearbyListFilterView.OnClickFilterForUmengListener { flag ->
            when (flag) {
                0 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_NEARBY_FILTER_CONFIRM_CLICK.key,
                    UMEvent.EVENT_NEARBY_FILTER_CONFIRM_CLICK.name_
                )
                1 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_NEARBY_FILTER_TAG_CLICK.key,
                    UMEvent.EVENT_NEARBY_FILTER_TAG_CLICK.name_
                )
                2 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_NEARBY_FILTER_OTHER_CLICK.key,
                    UMEvent.EVENT_NEARBY_FILTER_OTHER_CLICK.name_
                )
                3 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVNET_NEARBY_FILTER_SERVICE_CLICK.key,
                    UMEvent.EVNET_NEARBY_FILTER_SERVICE_CLICK.name_
                )
                4 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_NEARBY_FILTER_PRICE_CLICK.key,
                    UMEvent.EVENT_NEARBY_FILTER_PRICE_CLICK.name_
                )
            }
        }
        searchNearbyView.setOnClickFilterForUmengListener(umengClickListener)
        (findViewCached(R.id.dropDownMenu) as DropDownMenu).setTabClickListener { v ->
            if (selectedTab == v && (findViewCached(R.id.dropDownMenu) as DropDownMenu).isShowing()) {
                (findViewCached(R.id.dropDownMenu) as DropDownMenu).closeMenu()
            } else {
                // A negative offset means the app bar is partly collapsed. It is expanded and the
                // menu opens at once. Otherwise the list is scrolled to the top first and the menu
                // opens in that callback.
                if (scrollOffset < 0) {
                    appBarLayout.setExpanded(true)
                    (findViewCached(R.id.dropDownMenu) as DropDownMenu).openMenu(v)
                } else {
                    recyclerView.scrollToTop { selectMenuTab(v) }
                }
            }
            // This is updated even when the click closed the menu. A further click on the same tab
            // then finds isShowing() false and reopens it.
            selectedTab = v
            // The analytics indexes follow tabTitles order, with 0 for area and 3 for the filter
            // panel.
            when (v) {
                0 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_NEARBY_FILTER_BC_CLICK.key,
                    UMEvent.EVENT_NEARBY_FILTER_BC_CLICK.name_
                )
                1 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_NBLIST_COOK_CLICK.key,
                    UMEvent.EVENT_NBLIST_COOK_CLICK.name_
                )
                2 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_NBLIST_SORT_CLICK.key,
                    UMEvent.EVENT_NBLIST_SORT_CLICK.name_
                )
                3 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_NBLIST_SX_CLICK.key,
                    UMEvent.EVENT_NBLIST_SX_CLICK.name_
                )
            }
        }
        (findViewCached(R.id.dropDownMenu) as DropDownMenu).setOnMenuListener(object : DropDownMenu.OnMenuListener {
            // Closing puts the bar back in its normal slot, and opening lifts it into the floating
            // container so the popup is shown there.
            override fun onCloseMenu() {
                moveToFilterBarLayout()
            }

            override fun onOpenMenu() {
                moveToFloatingLayout()
            }

            override fun onOpenedMenu() {
            }

            override fun onClosedMenu() {
            }
        })
        // This only records the offset. The tab click listener reads it to decide whether to
        // expand the app bar or scroll the list.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                scrollOffset = verticalOffset
            }
        })
    }

    /**
     * The guard checks only that filterBarLayout has some child. The cast needs this bar's current
     * layoutParams to be margin params, as FrameLayout's are. The bar gets a −10 dp bottom margin
     * while floating.
     */
    private fun moveToFloatingLayout() {
        if (filterBarLayout.childCount > 0) {
            filterBarLayout.removeView(this)
            (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = -DM.dp2px(10f).toInt()
            filterBarFloatingLayout.addView(this, FrameLayout.LayoutParams(layoutParams as ViewGroup.MarginLayoutParams))
        }
    }

    /**
     * This reverses moveToFloatingLayout: dp2px(0f) gives a bottom margin of 0 before the bar is
     * added back to filterBarLayout.
     */
    private fun moveToFilterBarLayout() {
        if (filterBarFloatingLayout.childCount > 0) {
            filterBarFloatingLayout.removeView(this)
            (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = -DM.dp2px(0f).toInt()
            filterBarLayout.addView(
                this,
                FrameLayout.LayoutParams(layoutParams)
            )
        }
    }

    private fun selectMenuTab(tabId: Int) {
        (findViewCached(R.id.dropDownMenu) as DropDownMenu).openMenu(tabId)
    }

    /**
     * The area list is passed to areaView only when it is non-empty, though areaFilterBean is
     * reset either way. An empty cooking list leaves the old items and cookingStyleId untouched.
     */
    private fun bindContent(content: ShopFilterContentBean?) {
        content?: return
        areaFilterBean.reset()
        areaFilterBean.areaList = content.areas
        if (!ListUtils.isEmpty(areaFilterBean.areaList)) {
            areaView.setData(areaFilterBean)
        }
        if (!ListUtils.isEmpty(content.cookingStyles)) {
            cookingStyleItems.clear()
            cookingStyleItems.addAll(content.cookingStyles)
            var checked: ShopFilterCommonbean? = null
            for (commonbean in cookingStyleItems) {
                if (commonbean.id == cookingStyleId) {
                    commonbean.setChecked(true)
                    checked = commonbean
                } else {
                    commonbean.setChecked(false)
                }
            }
            // Example: after a reset cookingStyleId is 0, and if the items have ids [5, 7],
            // nothing matches, so item 5 is checked and cookingStyleId becomes 5. This is safe to
            // index because the list was just checked to be non-empty.
            if (checked == null) {
                cookingStyleItems[0].setChecked(true)
                cookingStyleId = cookingStyleItems[0].id
            }
            adjustListHeight(cookingStyleItems.size, cookingListView)
            cookingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The order list gets the same restore-or-first-item logic as the cooking styles. filterBean
     * and the filter panel are updated even when orders is empty.
     */
    private fun bindFilterBean(data: BookSearchFilterBean?) {
        data?: return
        if (!ListUtils.isEmpty(data.orders)) {
            orderItems.clear()
            orderItems.addAll(data.orders)
            var checked: BookSearchFilterBean.OrdersVo? = null
            for (commonbean in orderItems) {
                if (commonbean.id == orderId) {
                    commonbean.setChecked(true)
                    checked = commonbean
                } else {
                    commonbean.setChecked(false)
                }
            }
            if (checked == null) {
                orderItems[0].setChecked(true)
                orderId = orderItems[0].id
            }
            sortAdapter.notifyDataSetChanged()
        }
        filterBean = data
        searchNearbyView.setData(filterBean)
    }

    /**
     * Only the fields change here. Tab titles are restored by setDropDownMenu in bindTabModel, and
     * check marks are fixed by the next bind. pageNo is left as it is.
     */
    private fun resetFilters() {
        businessCircleId = 0
        areaId = 0
        cookingStyleId = 0
        orderId = 0
        serviceId = ""
        tag = "0"
        minPrice = "0"
        maxPrice = "0"
        rangeMax = 0
        rangeMin = 0
        typeId = null
    }

    /**
     * The height is written only when the parent is one of the three layout types, with params
     * cast to that parent's type. For any other parent, or no parent, nothing changes.
     */
    private fun setViewHeight(view: View, height: Int) {
        when {
            view.parent is FrameLayout -> {
                val layoutParams = (view.layoutParams as FrameLayout.LayoutParams)
                layoutParams.height = height
                view.layoutParams = layoutParams
            }
            view.parent is RelativeLayout -> {
                val layoutParams = (view.layoutParams as RelativeLayout.LayoutParams)
                layoutParams.height = height
                view.layoutParams = layoutParams
            }
            view.parent is LinearLayout -> {
                val layoutParams = (view.layoutParams as LinearLayout.LayoutParams)
                layoutParams.height = height
                view.layoutParams = layoutParams
            }
        }
    }

    /**
     * Example: at density 3 a row is 132 px, and a 2000 px screen gives a 960 px cap. 7 rows take
     * 924 px and keep WRAP_CONTENT, while 8 rows take 1056 px and are fixed at 960.
     */
    private fun adjustListHeight(size: Int, view: View?) {
        view ?: return
        val maxHeight = (DM.getScreenHeight() * 0.48f).toInt()
        if (DM.dp2px(44f).toInt() * size < maxHeight) {
            view.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        } else {
            view.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                maxHeight
            )
        }
    }

    /**
     * The arguments are in filterCallback's declared order, so areaId comes before
     * businessCircleId.
     */
    private fun dispatchFilterCallback() {
        filterCallback?.invoke(
            areaId,
            businessCircleId,
            cookingStyleId,
            orderId,
            serviceId,
            tag,
            minPrice,
            maxPrice,
            typeId
        )
    }

    // cache

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Only successful lookups are cached, so an id that is not found is searched again on every
     * call. Cached views are returned without checking whether they are still attached to this
     * bar.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
