package com.fenterel.client.activity.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenterel.client.activity.order.fragment.OrderFragment
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.databinding.ActivityOrderListBinding
import com.fenterel.client.evnet.RefreshEvent
import com.fenterel.client.widget.tablayout.adapter.BasePagerAdapter2
import com.fenterel.client.widget.tablayout.bean.TabBean
import org.greenrobot.eventbus.EventBus

/**
 * 订单中心：按状态分页的OrderFragment，顶部可按订单类型筛选，待使用的美生活订单可按距离排序
 */
@Route(path = "/main/mine/order")
class OrderActivity : BaseActivity() {

    private lateinit var binding: ActivityOrderListBinding

    /** 当前选中的状态页，即OrderFragment的enterStatus */
    var selectStatus = 0
        private set

    /** 订单类型 0：全部 1：排队 2：预订 3：美生活 */
    var selectType = 0
        private set

    /** 排序 0：默认 1：距离最近，只在美生活的待使用页生效 */
    var selectOrderBy = 0
        private set

    private val statusNames = listOf("全部", "待付款", "待使用", "待收货", "退款/售后")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // An out-of-range status from a deep link opens the first page.
        selectStatus = intent.getIntExtra("status", 0).coerceIn(0, statusNames.size - 1)
        initView()
    }

    private fun initView() {
        binding.mToolBar.setNavigationOnClickListener { finish() }
        binding.mClSearch.setOnClickListener {
            startActivity(Intent(this, OrderSearchActivity::class.java))
        }

        val fragments = mutableListOf<Fragment>()
        statusNames.indices.forEach { fragments.add(OrderFragment.newInstance(it)) }
        binding.mViewPager.adapter = BasePagerAdapter2(this, fragments)
        binding.mViewPager.offscreenPageLimit = fragments.size
        binding.mSimpleTabLayout.setTabList(statusNames.map { TabBean(it) })
        binding.mSimpleTabLayout.setTabSelect(selectStatus, true)
        binding.mViewPager.setCurrentItem(selectStatus, false)
        binding.mSimpleTabLayout.onTabClick = { binding.mViewPager.currentItem = it }
        binding.mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == selectStatus) {
                    return
                }
                selectStatus = position
                binding.mSimpleTabLayout.setTabSelect(position, false)
                refreshSort()
                // The page shown now takes over the current type and sort.
                postRefresh(false)
            }
        })

        val typeViews = listOf(binding.mTvTypeAll, binding.mTvTypeQueue, binding.mTvTypeBook, binding.mTvTypeMsh)
        typeViews.forEachIndexed { type, view ->
            view.setOnClickListener {
                if (selectType == type) {
                    return@setOnClickListener
                }
                selectType = type
                selectTypeView(typeViews)
                refreshSort()
                postRefresh(true)
            }
        }
        selectTypeView(typeViews)

        binding.mTvSort.setOnClickListener {
            selectOrderBy = if (selectOrderBy == 0) 1 else 0
            refreshSort()
            postRefresh(true)
        }
        refreshSort()
    }

    private fun selectTypeView(typeViews: List<TextView>) {
        typeViews.forEachIndexed { type, view -> view.isSelected = type == selectType }
    }

    private fun refreshSort() {
        binding.mTvSort.visibility = if (selectType == 3 && selectStatus == 2) View.VISIBLE else View.GONE
        binding.mTvSort.text = if (selectOrderBy == 1) "距离最近" else "默认排序"
    }

    /**
     * OrderFragment of the selected page reads selectType and selectOrderBy from here and reloads.
     */
    private fun postRefresh(isShowLoading: Boolean) {
        EventBus.getDefault().post(RefreshEvent("order_list_refresh", hashMapOf<String, Any>("isShowLoading" to isShowLoading)))
    }
}
