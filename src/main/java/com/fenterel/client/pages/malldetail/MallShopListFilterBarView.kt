/*
 * Builds a three-tab drop-down filter bar for a shop list: a cooking-style list, a sort list and
 * an option panel, each opened under its tab inside binding.dropDownMenuTrue. Each of the three
 * constructors builds the same panels and wires their callbacks. setData then fills the panels
 * from a MallShopListFilterBarModel and sizes them. Every pick or confirm updates the shared
 * selection fields and calls doFilter, which passes all seven current values to the listener set
 * through setOnFilterListener. An optional interceptor can decide when a tab's menu opens, and
 * several callbacks also send Umeng analytics events.
 */
package com.fenterel.client.pages.malldetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.adapter.FilterCommonAdapter
import com.fenterel.client.adapter.NewOrderAdapter
import com.fenterel.client.bean2.AdvanceBean
import com.fenterel.client.bean2.ShopFilterCommonbean
import com.fenterel.client.databinding.ShoplistFilterbarLayoutBinding
import com.fenterel.client.util.DM
import com.fenterel.client.util.SoftKeyboardStateWatcher
import com.fenterel.client.widget.NewFilterView
import com.umeng.analytics.MobclickAgent

/**
 * Inflates its layout into itself, because the binding's inflate is given this view as parent with
 * attach set to true, so the bar is the root of its own small view tree.
 */
class MallShopListFilterBarView : LinearLayout {

    /**
     * Backing lists for the panels. The adapters and filterOptionView receive these instances, and
     * setData clears and refills them in place instead of reassigning them, so the same objects
     * stay in use.
     */
    private val filterStyleCookingData = mutableListOf<ShopFilterCommonbean>()
    private val filterSortData = mutableListOf<ShopFilterCommonbean>()
    private val filterOptionData = mutableListOf<AdvanceBean>()

    private lateinit var filterStyleCookingAdapter: FilterCommonAdapter
    private lateinit var filterStyleCookingListView : ListView
    private lateinit var filterSortAdapter: NewOrderAdapter
    private lateinit var filterSortListView : ListView
    private lateinit var filterOptionView : NewFilterView
    /**
     * Panels in tab order: index 0 is the cooking-style list, 1 the sort list and 2 the option
     * view. setDropDownMenu pairs them with headers by position, so both must keep the same length
     * and order.
     */
    private val popupViews = mutableListOf<View>()
    /**
     * Three initial tab labels, in the same order as popupViews.
     */
    private val headers = arrayOf("全部菜系", "智能排序", "筛选")

    /**
     * Receives, in this order, the cooking-style id, sort id, service ids, type ids, tag ids, min
     * price and max price, all read from the fields below at the moment doFilter runs. While it is
     * null, selections are still tracked but nobody is told.
     */
    private var mOnFilterListener : (( Int, Int, String/*service*/, String/*type*/, String/*tag*/,String/*minprice*/,String/*maxprice*/)->Unit)? =null
    /**
     * Current selection ids. Both start at 0 until setData copies the model's defaults or a pick
     * in a list replaces them.
     */
    private var mCookingstyleid = 0
    private var mOrderid = 0
    /**
     * Option-panel selections kept as strings. They stay empty until the first confirm, and
     * setData leaves them untouched.
     */
    private var mServiceids = ""
    private var mTypeids = ""
    private var mTagIds = ""
    private var mMinPrice = ""
    private var mMaxPrice = ""
    /**
     * Integer prices pushed by the option view's maxormin callback while the user edits. They are
     * separate from the string prices that change only on confirm, and the keyboard-closed handler
     * reads them.
     */
    private var maxPrice = 0
    private var minPrice = 0
    /**
     * Index of the last tapped tab, used to tell a second tap on the open tab (close) from a tap
     * on another tab. It starts at 0 and is never reset.
     */
    private var lastOpenIndex :Int = 0
    /**
     * Optional gate for opening a panel. It receives a callback that opens the tapped tab, returns
     * true if it takes charge of opening, and returns false to let the bar open the tab at once.
     */
    private var mOnInterceptOpenMenu : ((()->Unit)->Boolean)? = null

    /**
     * Assigned first in every constructor, because each later step reaches the menu through it.
     */
    lateinit var binding: ShoplistFilterbarLayoutBinding
    /**
     * Builds the three panels, wires their callbacks and registers them with the drop-down menu.
     * The other two constructors repeat these steps line for line, so an edit here must be copied
     * into both.
     */
    constructor(context: Context?) : super(context){
        binding = ShoplistFilterbarLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        filterStyleCookingListView = ListView(context)
        // White background, no dividers and scrollbars that do not fade, for the cooking-style
        // list.
        filterStyleCookingListView.setBackgroundColor(resources.getColor(R.color.white))
        filterStyleCookingListView.setDividerHeight(0)
        filterStyleCookingListView.isScrollbarFadingEnabled = false
        filterStyleCookingAdapter = FilterCommonAdapter(context, filterStyleCookingData)
        // A pick stores the id, relabels the tab through the one-argument setTabText, closes the
        // menu, then runs doFilter before logging, so the listener already sees the new id.
        filterStyleCookingAdapter.setFilterCommonListner { commonbean: ShopFilterCommonbean? ->
            mCookingstyleid = commonbean!!.id
            binding.dropDownMenuTrue.setTabText(commonbean.name)
            binding.dropDownMenuTrue.closeMenu()
            doFilter()
            MobclickAgent.onEvent(
                context,
                UMEvent.EVENT_SHANGCHANG_FILTER_COOKING_CLICK.key,
                UMEvent.EVENT_SHANGCHANG_FILTER_COOKING_CLICK.name_
            )
        }
        filterStyleCookingListView.adapter = filterStyleCookingAdapter

        filterSortListView = ListView(context)
        filterSortListView.setBackgroundColor(resources.getColor(R.color.white))
        filterSortListView.setDividerHeight(0)
        filterSortListView.isScrollbarFadingEnabled = false
        filterSortAdapter = NewOrderAdapter(context, filterSortData)
        // Same flow as the cooking list, except that the pick replaces mOrderid and logs a
        // different event.
        filterSortAdapter.setFilterCommonListner { commonbean: ShopFilterCommonbean? ->
            mOrderid = commonbean!!.id
            binding.dropDownMenuTrue.setTabText(commonbean.name)
            binding.dropDownMenuTrue.closeMenu()
            doFilter()
            MobclickAgent.onEvent(
                context,
                UMEvent.EVENT_SHANGCHANG_FILTER_INTELIGENT_CLICK.key,
                UMEvent.EVENT_SHANGCHANG_FILTER_INTELIGENT_CLICK.name_
            )
        }
        filterSortListView.adapter = filterSortAdapter


        filterOptionView = NewFilterView(context)
        // Watches the soft keyboard for the option view so that the typed price range can be
        // pushed back into it when the keyboard closes.
        val softKeyboardStateWatcher = SoftKeyboardStateWatcher(filterOptionView)
        softKeyboardStateWatcher.addSoftKeyboardStateListener(object : SoftKeyboardStateWatcher.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            }
            // Suppose maxormin last reported max 100 and min 300. Then minPrice > maxPrice, so
            // setMaxPriceOrMinPrice("300", "100") runs before resetPrice(100, 300). With min 50
            // and max 200 only resetPrice(200, 50) runs. Both fields start at 0, so before any
            // maxormin call this is resetPrice(0, 0).
            override fun onSoftKeyboardClosed() {
                if (minPrice > maxPrice) {
                    filterOptionView.setMaxPriceOrMinPrice(minPrice.toString(), maxPrice.toString())
                }
                filterOptionView.resetPrice(maxPrice, minPrice)
            }
        })
        filterOptionView.setListener(object : NewFilterView.BookFilterViewConfirmListener {
            // Records the latest range as ints only; it triggers no filtering and no menu change.
            override fun maxormin(max: Int, min: Int) {
                maxPrice = max
                minPrice = min
            }

            // Closes the menu and stores the panel's values. The argument order here (tag,
            // typeIds, serviceid) differs from the listener's order (service, type, tag), so each
            // value is assigned by name before doFilter passes them on.
            override fun confirm(
                tag: String,
                typeIds: String,
                serviceid: String,
                minprice: String,
                maxprice: String
            ) {
                binding.dropDownMenuTrue.closeMenu()
                mTagIds = tag
                mTypeids = typeIds
                mMinPrice = minprice
                mMaxPrice = maxprice
                mServiceids = serviceid
                doFilter()
            }
        })
        filterOptionView.setOnClickFilterForUmengListener(object :
            NewFilterView.OnClickFilterForUmengListener {
            // Codes 0 to 4 each map to one Umeng event; any other code is ignored.
            override fun onFilterForUmengClick(type: Int) {
                when (type) {
                    0 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_FILTER_CLICK.key,
                        UMEvent.EVENT_SHANGCHANG_FILTER_CLICK.name_
                    )
                    1 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_FILTER_TAG.key,
                        UMEvent.EVENT_SHANGCHANG_FILTER_TAG.name_
                    )
                    2 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_FILTER_OTHER.key,
                        UMEvent.EVENT_SHANGCHANG_FILTER_OTHER.name_
                    )
                    3 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_FILTER_SERVICE.key,
                        UMEvent.EVENT_SHANGCHANG_FILTER_SERVICE.name_
                    )
                    4 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_SOFT.key,
                        UMEvent.EVENT_SHANGCHANG_SOFT.name_
                    )
                    else -> {
                    }
                }
            }
        })

        // Appended in the order headers expects. Only the constructor that runs adds to this list,
        // and it runs once per instance, so the list holds exactly these three views.
        popupViews.add(filterStyleCookingListView)
        popupViews.add(filterSortListView)
        popupViews.add(filterOptionView)
        binding.dropDownMenuTrue.setDropDownMenu(headers.toList(), popupViews)
        // A second tap on the tab whose panel is showing closes it. Otherwise the interceptor, if
        // set, gets a callback that opens this tab. Only a true result skips the immediate
        // openMenu, while a null interceptor or a false result opens the tab right away.
        binding.dropDownMenuTrue.setTabClickListener { index ->
            if (lastOpenIndex == index && binding.dropDownMenuTrue.isShowing) {
                binding.dropDownMenuTrue.closeMenu()
            }else {
                // The interceptor may take over and open the menu later itself
                if (mOnInterceptOpenMenu?.invoke { binding.dropDownMenuTrue.openMenu(index) } != true) {
                    binding.dropDownMenuTrue.openMenu(index)
                }
            }
            // Updated whether the tap opened, closed or was intercepted. For example, tapping tab
            // 1 and then tapping tab 1 again while its panel shows closes the panel.
            lastOpenIndex = index
        }
        // This listener is separate from the tab click listener and only logs analytics: indices
        // 0, 1 and 2 each log their own event, and others are ignored.
        binding.dropDownMenuTrue.setTabClickEventListener { index ->
            when (index) {
                0 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_SHANGCHANG_FILTER_ONE.key,
                    UMEvent.EVENT_SHANGCHANG_FILTER_ONE.name_
                )
                1 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_SHANGCHANG_FILTER_TWO.key,
                    UMEvent.EVENT_SHANGCHANG_FILTER_TWO.name_
                )
                2 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_SHANGCHANG_FILTER_THREE.key,
                    UMEvent.EVENT_SHANGCHANG_FILTER_THREE.name_
                )
                else -> {
                }
            }
        }
    }

    /**
     * Constructor used when inflating from XML. The attributes go to LinearLayout, and the panel
     * wiring is the same as in the one-argument constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = ShoplistFilterbarLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        filterStyleCookingListView = ListView(context)
        filterStyleCookingListView.setBackgroundColor(resources.getColor(R.color.white))
        filterStyleCookingListView.setDividerHeight(0)
        filterStyleCookingListView.isScrollbarFadingEnabled = false
        filterStyleCookingAdapter = FilterCommonAdapter(context, filterStyleCookingData)
        filterStyleCookingAdapter.setFilterCommonListner { commonbean: ShopFilterCommonbean? ->
            mCookingstyleid = commonbean!!.id
            binding.dropDownMenuTrue.setTabText(commonbean.name)
            binding.dropDownMenuTrue.closeMenu()
            doFilter()
            MobclickAgent.onEvent(
                context,
                UMEvent.EVENT_SHANGCHANG_FILTER_COOKING_CLICK.key,
                UMEvent.EVENT_SHANGCHANG_FILTER_COOKING_CLICK.name_
            )
        }
        filterStyleCookingListView.adapter = filterStyleCookingAdapter

        filterSortListView = ListView(context)
        filterSortListView.setBackgroundColor(resources.getColor(R.color.white))
        filterSortListView.setDividerHeight(0)
        filterSortListView.isScrollbarFadingEnabled = false
        filterSortAdapter = NewOrderAdapter(context, filterSortData)
        filterSortAdapter.setFilterCommonListner { commonbean: ShopFilterCommonbean? ->
            mOrderid = commonbean!!.id
            binding.dropDownMenuTrue.setTabText(commonbean.name)
            binding.dropDownMenuTrue.closeMenu()
            doFilter()
            MobclickAgent.onEvent(
                context,
                UMEvent.EVENT_SHANGCHANG_FILTER_INTELIGENT_CLICK.key,
                UMEvent.EVENT_SHANGCHANG_FILTER_INTELIGENT_CLICK.name_
            )
        }
        filterSortListView.adapter = filterSortAdapter


        filterOptionView = NewFilterView(context)
        val softKeyboardStateWatcher = SoftKeyboardStateWatcher(filterOptionView)
        softKeyboardStateWatcher.addSoftKeyboardStateListener(object : SoftKeyboardStateWatcher.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            }
            // Same price push-back as in the first constructor, but it belongs to this instance's
            // own option view and watcher.
            override fun onSoftKeyboardClosed() {
                if (minPrice > maxPrice) {
                    filterOptionView.setMaxPriceOrMinPrice(minPrice.toString(), maxPrice.toString())
                }
                filterOptionView.resetPrice(maxPrice, minPrice)
            }
        })
        filterOptionView.setListener(object : NewFilterView.BookFilterViewConfirmListener {
            override fun maxormin(max: Int, min: Int) {
                maxPrice = max
                minPrice = min
            }

            // Same name-by-name mapping from the panel's argument order to the listener's order as
            // in the first constructor.
            override fun confirm(
                tag: String,
                typeIds: String,
                serviceid: String,
                minprice: String,
                maxprice: String
            ) {
                binding.dropDownMenuTrue.closeMenu()
                mTagIds = tag
                mTypeids = typeIds
                mMinPrice = minprice
                mMaxPrice = maxprice
                mServiceids = serviceid
                doFilter()
            }
        })
        filterOptionView.setOnClickFilterForUmengListener(object :
            NewFilterView.OnClickFilterForUmengListener {
            override fun onFilterForUmengClick(type: Int) {
                when (type) {
                    0 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_FILTER_CLICK.key,
                        UMEvent.EVENT_SHANGCHANG_FILTER_CLICK.name_
                    )
                    1 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_FILTER_TAG.key,
                        UMEvent.EVENT_SHANGCHANG_FILTER_TAG.name_
                    )
                    2 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_FILTER_OTHER.key,
                        UMEvent.EVENT_SHANGCHANG_FILTER_OTHER.name_
                    )
                    3 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_FILTER_SERVICE.key,
                        UMEvent.EVENT_SHANGCHANG_FILTER_SERVICE.name_
                    )
                    4 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_SOFT.key,
                        UMEvent.EVENT_SHANGCHANG_SOFT.name_
                    )
                    else -> {
                    }
                }
            }
        })

        popupViews.add(filterStyleCookingListView)
        popupViews.add(filterSortListView)
        popupViews.add(filterOptionView)
        binding.dropDownMenuTrue.setDropDownMenu(headers.toList(), popupViews)
        // Same open, close or intercept rule as in the first constructor. lastOpenIndex is shared,
        // so the rule depends on taps made on any tab.
        binding.dropDownMenuTrue.setTabClickListener { index ->
            if (lastOpenIndex == index && binding.dropDownMenuTrue.isShowing) {
                binding.dropDownMenuTrue.closeMenu()
            }else {
                // The interceptor may take over and open the menu later itself
                if (mOnInterceptOpenMenu?.invoke { binding.dropDownMenuTrue.openMenu(index) } != true) {
                    binding.dropDownMenuTrue.openMenu(index)
                }
            }
            lastOpenIndex = index
        }
        binding.dropDownMenuTrue.setTabClickEventListener { index ->
            when (index) {
                0 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_SHANGCHANG_FILTER_ONE.key,
                    UMEvent.EVENT_SHANGCHANG_FILTER_ONE.name_
                )
                1 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_SHANGCHANG_FILTER_TWO.key,
                    UMEvent.EVENT_SHANGCHANG_FILTER_TWO.name_
                )
                2 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_SHANGCHANG_FILTER_THREE.key,
                    UMEvent.EVENT_SHANGCHANG_FILTER_THREE.name_
                )
                else -> {
                }
            }
        }
    }

    /**
     * Constructor with a default style attribute. It repeats the same panel setup as the other two
     * and passes defStyleAttr to LinearLayout.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        binding = ShoplistFilterbarLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        filterStyleCookingListView = ListView(context)
        filterStyleCookingListView.setBackgroundColor(resources.getColor(R.color.white))
        filterStyleCookingListView.setDividerHeight(0)
        filterStyleCookingListView.isScrollbarFadingEnabled = false
        filterStyleCookingAdapter = FilterCommonAdapter(context, filterStyleCookingData)
        filterStyleCookingAdapter.setFilterCommonListner { commonbean: ShopFilterCommonbean? ->
            mCookingstyleid = commonbean!!.id
            binding.dropDownMenuTrue.setTabText(commonbean.name)
            binding.dropDownMenuTrue.closeMenu()
            doFilter()
            MobclickAgent.onEvent(
                context,
                UMEvent.EVENT_SHANGCHANG_FILTER_COOKING_CLICK.key,
                UMEvent.EVENT_SHANGCHANG_FILTER_COOKING_CLICK.name_
            )
        }
        filterStyleCookingListView.adapter = filterStyleCookingAdapter

        filterSortListView = ListView(context)
        filterSortListView.setBackgroundColor(resources.getColor(R.color.white))
        filterSortListView.setDividerHeight(0)
        filterSortListView.isScrollbarFadingEnabled = false
        filterSortAdapter = NewOrderAdapter(context, filterSortData)
        filterSortAdapter.setFilterCommonListner { commonbean: ShopFilterCommonbean? ->
            mOrderid = commonbean!!.id
            binding.dropDownMenuTrue.setTabText(commonbean.name)
            binding.dropDownMenuTrue.closeMenu()
            doFilter()
            MobclickAgent.onEvent(
                context,
                UMEvent.EVENT_SHANGCHANG_FILTER_INTELIGENT_CLICK.key,
                UMEvent.EVENT_SHANGCHANG_FILTER_INTELIGENT_CLICK.name_
            )
        }
        filterSortListView.adapter = filterSortAdapter


        filterOptionView = NewFilterView(context)
        val softKeyboardStateWatcher = SoftKeyboardStateWatcher(filterOptionView)
        softKeyboardStateWatcher.addSoftKeyboardStateListener(object : SoftKeyboardStateWatcher.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            }
            // Reads the int prices that maxormin wrote, not the string prices saved by confirm.
            override fun onSoftKeyboardClosed() {
                if (minPrice > maxPrice) {
                    filterOptionView.setMaxPriceOrMinPrice(minPrice.toString(), maxPrice.toString())
                }
                filterOptionView.resetPrice(maxPrice, minPrice)
            }
        })
        filterOptionView.setListener(object : NewFilterView.BookFilterViewConfirmListener {
            override fun maxormin(max: Int, min: Int) {
                maxPrice = max
                minPrice = min
            }

            override fun confirm(
                tag: String,
                typeIds: String,
                serviceid: String,
                minprice: String,
                maxprice: String
            ) {
                binding.dropDownMenuTrue.closeMenu()
                mTagIds = tag
                mTypeids = typeIds
                mMinPrice = minprice
                mMaxPrice = maxprice
                mServiceids = serviceid
                doFilter()
            }
        })
        filterOptionView.setOnClickFilterForUmengListener(object :
            NewFilterView.OnClickFilterForUmengListener {
            override fun onFilterForUmengClick(type: Int) {
                when (type) {
                    0 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_FILTER_CLICK.key,
                        UMEvent.EVENT_SHANGCHANG_FILTER_CLICK.name_
                    )
                    1 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_FILTER_TAG.key,
                        UMEvent.EVENT_SHANGCHANG_FILTER_TAG.name_
                    )
                    2 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_FILTER_OTHER.key,
                        UMEvent.EVENT_SHANGCHANG_FILTER_OTHER.name_
                    )
                    3 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_FILTER_SERVICE.key,
                        UMEvent.EVENT_SHANGCHANG_FILTER_SERVICE.name_
                    )
                    4 -> MobclickAgent.onEvent(
                        context,
                        UMEvent.EVENT_SHANGCHANG_SOFT.key,
                        UMEvent.EVENT_SHANGCHANG_SOFT.name_
                    )
                    else -> {
                    }
                }
            }
        })

        popupViews.add(filterStyleCookingListView)
        popupViews.add(filterSortListView)
        popupViews.add(filterOptionView)
        binding.dropDownMenuTrue.setDropDownMenu(headers.toList(), popupViews)
        // Registers the same tab behaviour as the other constructors. Because this replaces any
        // earlier click listener on the menu, it must be set after setDropDownMenu has received
        // the panels.
        binding.dropDownMenuTrue.setTabClickListener { index ->
            if (lastOpenIndex == index && binding.dropDownMenuTrue.isShowing) {
               binding.dropDownMenuTrue.closeMenu()
            }else {
                // The interceptor may take over and open the menu later itself
                if (mOnInterceptOpenMenu?.invoke { binding.dropDownMenuTrue.openMenu(index) } != true) {
                    binding.dropDownMenuTrue.openMenu(index)
                }
            }
            lastOpenIndex = index
        }
        binding.dropDownMenuTrue.setTabClickEventListener { index ->
            when (index) {
                0 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_SHANGCHANG_FILTER_ONE.key,
                    UMEvent.EVENT_SHANGCHANG_FILTER_ONE.name_
                )
                1 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_SHANGCHANG_FILTER_TWO.key,
                    UMEvent.EVENT_SHANGCHANG_FILTER_TWO.name_
                )
                2 -> MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_SHANGCHANG_FILTER_THREE.key,
                    UMEvent.EVENT_SHANGCHANG_FILTER_THREE.name_
                )
                else -> {
                }
            }
        }
    }

    /**
     * Loads the panels from a model. It replaces both selection ids with the model's defaults,
     * refreshes each list's checked flags, adapter, height and tab label, then hands the options
     * to the option view. It does not call doFilter, and the option-panel strings keep their
     * earlier values.
     */
    fun setData(model: MallShopListFilterBarModel){
        mCookingstyleid = model.defaultStyleCookingId
        mOrderid = model.defaultSortId
        filterStyleCookingData.clear()
        filterStyleCookingData.addAll(model.filterStyleCookingData)
        // Marks only entries whose id equals the default. With duplicate ids every match is
        // checked, and with no match none is.
        filterStyleCookingData.forEach {
            it.isChecked = (it.id == mCookingstyleid)
        }
        // Notifies the adapter after the flags are set, so the list redraws with the new checks.
        filterStyleCookingAdapter.notifyDataSetChanged()
        // Height comes from the item count, so an empty list gets size 0 and wraps its content.
        setListViewHeight(filterStyleCookingData.size, filterStyleCookingListView)
        // The first entry matching the id names tab 0. If none matches, or its name is null, the
        // tab keeps its current text.
        filterStyleCookingData.firstOrNull {
            it.id == mCookingstyleid
        }?.name?.also {
            binding.dropDownMenuTrue.setTabText(0,it)
        }
        filterSortData.clear()
        filterSortData.addAll(model.filterSortData)
        filterSortData.forEach {
            it.isChecked = (it.id == mOrderid)
        }
        filterSortAdapter.notifyDataSetChanged()
        setListViewHeight(filterSortData.size, filterSortListView)
        // Same lookup for the sort id; the label found goes to the tab index passed to setTabText
        // here.
        filterSortData.firstOrNull {
            it.id == mOrderid
        }?.name?.also {
            binding.dropDownMenuTrue.setTabText(2,it)
        }

        filterOptionData.clear()
        filterOptionData.addAll(model.filterOptionData)
        // The option view gets the refilled list instance itself, after it has been cleared and
        // refilled.
        filterOptionView.setData(filterOptionData)
        // Sizes the option panel to 60% of the value from DM.getHeightPixels(); see
        // setLayoutHeight.
        setLayoutHeight(filterOptionView)
    }
    
    /**
     * Replaces any earlier listener; passing null stops notifications while selections keep being
     * tracked.
     */
    fun setOnFilterListener(listener : ((Int, Int, String, String, String,String,String)->Unit)?) {
        mOnFilterListener = listener
    }

    /**
     * Replaces any earlier interceptor; passing null makes every tab open as soon as it is tapped.
     */
    fun setOnInterceptOpenMenu(onIterceptOpenMenu : ((()->Unit)->Boolean)?) {
        mOnInterceptOpenMenu = onIterceptOpenMenu
    }

    /**
     * Reads all seven fields at call time, so every caller updates the fields first. With no
     * listener it does nothing.
     */
    private fun doFilter() {
        mOnFilterListener?.invoke(mCookingstyleid, mOrderid, mServiceids, mTypeids,
            mTagIds, mMinPrice, mMaxPrice)
    }

    /**
     * Sets the view's height to 60% of DM.getHeightPixels(), so 2000 gives 1200, and keeps the
     * width and other params. The existing params are cast to the parent's type. If the parent is
     * not a FrameLayout, RelativeLayout or LinearLayout, or there is none, it returns without
     * changing anything.
     */
    private fun setLayoutHeight(view: View) {
        val height = (DM.getHeightPixels() * 0.6f).toInt()
        val layoutParams: ViewGroup.LayoutParams
        if (view.getParent() is FrameLayout) {
            layoutParams = view.getLayoutParams() as FrameLayout.LayoutParams
            layoutParams.height = height
        } else if (view.getParent() is RelativeLayout) {
            layoutParams = view.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.height = height
        } else if (view.getParent() is LinearLayout) {
            layoutParams = view.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.height = height
        } else {
            return
        }
        view.setLayoutParams(layoutParams)
    }

    /**
     * Caps a list panel at 48% of DM.getHeightPixels(), counting DM.dpToPx(44f) per row. If those
     * give 2000 and 132, the cap is 960. Then 5 rows need 660, below the cap, so the list wraps
     * its content, while 8 rows need 1056 and the list is fixed at 960. A total exactly equal to
     * the cap also takes the fixed height.
     */
    private fun setListViewHeight(size: Int, view: View) {
        val height = (DM.getHeightPixels() * 0.48f).toInt()
        val eachHeight = (DM.dpToPx(44f)).toInt()
        val all = eachHeight * size
        if (all < height) {
            // New FrameLayout params with full width replace whatever params the view had,
            // whatever its parent is.
            view.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }else {
            view.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height))
        }
    }
}
