/*
 * Shows search results for a routed keyword as tabs over a ViewPager2. initData injects the routed
 * keyword, sortIds and tabIndex before asking the view model to search, so the request uses the
 * routed values. The view model's tab list arrives through tabLiveData, and bindTabs turns it into
 * fragments and tab titles. Because swiping is turned off, pages change only when a tab is
 * clicked. Enter and leave tracking events fire in onResume and onStop.
 */
package com.fenterel.client.activity.search

import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.activity.search.fragment.ResultCouponFragment
import com.fenterel.client.activity.search.fragment.ResultShopFragment
import com.fenterel.client.activity.search.viewmodel.SearchResultViewModel
import com.fenterel.client.base.BaseVMActivity
import com.fenterel.client.util.track.MTrackUtil
import com.fenterel.client.widget.tablayout.adapter.BasePagerAdapter2
import com.fenterel.client.widget.tablayout.bean.TabBean
import kotlinx.android.synthetic.main.activity_search_result.*
import kotlin.jvm.JvmField

@Route(path = "/main/search/result")
@Deprecated("切换为flutter，废弃")
class SearchResultActivity : BaseVMActivity<SearchResultViewModel>() {

    @Autowired
    @JvmField
    var keyword = ""

    @Autowired
    @JvmField
    var sortIds = ""

    @Autowired
    @JvmField
    var tabIndex = 0

    private val fragments = mutableListOf<Fragment>()

    /**
     * Builds one tab per known code: 1 adds the restaurant tab and 2 adds the coupon tab, in that
     * order. For example, [2] gives a single coupon page at index 0, while [1, 2] gives both
     * pages.
     */
    private fun bindTabs(list: List<Int>?){
        if(list != null){
            val pageTitles = mutableListOf<TabBean>()
            if(list.contains(1)){
                pageTitles.add(TabBean("美食餐厅"))
                fragments.add(
                    ResultShopFragment.newInstance(
                        keyword,
                        sortIds
                    )
                )
            }
            if(list.contains(2)){
                pageTitles.add(TabBean("优惠券", true))
                fragments.add(
                    ResultCouponFragment.newInstance(
                        keyword,
                        sortIds
                    )
                )
            }
            // When no code matched, the tab layout and pager are left unset.
            if(fragments.size > 0) {
                mSimpleTabLayout.setTabList(pageTitles)
                // tabIndex is honoured only when there are two pages. With a single page, index 0
                // is forced, so a routed tabIndex of 1 cannot select a page that does not exist.
                mSimpleTabLayout.setTabSelect(if(fragments.size > 1) tabIndex else 0, true)

                val pagerAdapter = BasePagerAdapter2(this, fragments)
                mViewPager.adapter = pagerAdapter
                mViewPager.offscreenPageLimit = 2
                // With swiping disabled, the tab click handler in initEvent is the only way to
                // change pages, which keeps the tabs and pager in step.
                mViewPager.isUserInputEnabled = false
                mViewPager.currentItem = if (fragments.size > 1) tabIndex else 0
            }

        }

        // The empty view shows for a null or empty list, because list?.isEmpty() is null for null
        // and so is not equal to false.
        mClEmpty.visibility = if(list?.isEmpty() != false) View.VISIBLE else View.GONE
    }

    override fun initData() {
        ARouter.getInstance().inject(this)
        mViewModel.search(keyword, sortIds)
    }

    override fun initEvent() {
        mSimpleTabLayout.onTabClick = {
            mViewPager.currentItem = it
        }
        mTvCancel.setOnClickListener ( this::onCancelClick)
        mClSearchBar.setOnClickListener ( this::onSearchBarClick)
    }

    override fun onResume() {
        super.onResume()
        MTrackUtil.trackEvent("mw.app.default.enter", "03000003")
    }

    override fun onStop() {
        super.onStop()
        MTrackUtil.trackEvent("mw.app.default.leave", "03000003")
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    /**
     * Tapping the search bar closes this screen, just like Cancel.
     */
    private fun onSearchBarClick(view: View) {
        finish()
    }

    override fun getLayoutBinding(): View {
        return layoutInflater.inflate(R.layout.activity_search_result, null)
    }

    override fun getViewModel(): Class<SearchResultViewModel> {
        return SearchResultViewModel::class.java
    }

    override fun initObserve() {
        mViewModel.tabLiveData.observe(this, {
            bindTabs(it)
        })
    }

    override fun initView() {
        mTvSearch.text = keyword
    }

}
