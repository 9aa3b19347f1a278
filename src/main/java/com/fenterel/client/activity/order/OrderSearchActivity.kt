/*
 * Searches orders by keyword and shows either a paged result list or a flow layout of past
 * keywords. Pressing the IME search action, or tapping a saved keyword, resets to page 1, clears
 * the adapter, asks OrderViewModel for results and moves the term to the front of the saved
 * history. Results arrive through mOrderLiveData: its observer replaces the list on page 1 and
 * appends on later pages, and scrolling to the end increments mPageIndex. Cancel, delete and
 * confirm actions on rows open dialogs through the view model, and their LiveData results refresh
 * or trim the list. History is kept in SpManager as one comma-joined string.
 */
package com.fenterel.client.activity.order

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenterel.client.R
import com.fenterel.client.activity.order.adapter.OrderAdapter
import com.fenterel.client.activity.order.viewmodel.OrderViewModel
import com.fenterel.client.base.BaseVMActivity
import com.fenterel.client.bean2.SearchSmartBean
import com.fenterel.client.databinding.ActivityOrderSearchBinding
import com.fenterel.client.entity.OrderListEntity
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.util.KeyBoardUtil
import com.fenterel.client.util.sharedPreference.SpManager
import com.fenterel.client.widget.adapter.addLoadMoreListener
import com.fenterel.client.widget.decoration.SimpleLineDecoration
import com.fenterel.client.widget.mwflowlayout.MFlowLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OrderSearchActivity : BaseVMActivity<OrderViewModel>() {
    /**
     * Nullable only in type. initView assigns it, and initEvent's listener setup depends on that
     * having happened.
     */
    private var mAdapter: OrderAdapter? = null
    private lateinit var binding: ActivityOrderSearchBinding
    override fun getLayoutBinding(): View {
        binding = ActivityOrderSearchBinding.inflate(layoutInflater)
        return binding.root
    }
    override fun getViewModel(): Class<OrderViewModel> {
        return OrderViewModel::class.java
    }

    override fun initView() {
        binding.mRvHistory.layoutManager = LinearLayoutManager(this)
        binding.mRvHistory.addItemDecoration(
            SimpleLineDecoration(this, 8f, R.color.transparent)
        )
        // The list starts hidden; formatListVisible(false) below shows the history panel instead.
        mAdapter = OrderAdapter(-1)
        binding.mRvHistory.adapter = mAdapter
        binding.mFlHistory.setTextColor(R.color.color_646464_gray)
        binding.mFlHistory.setTextSize(13)
        binding.mFlHistory.setRowAndColumnWidth(8, 8)
        binding.mFlHistory.setMaxRow(2)
        // Runs in lifecycleScope, so the delayed focus and keyboard call is dropped if the
        // activity is destroyed within the 500 ms wait.
        this.lifecycleScope.launch(Dispatchers.Main) {
            delay(500)
            binding.mEtSearch.requestFocus()
            KeyBoardUtil.showKeyBoard(this@OrderSearchActivity, binding.mEtSearch)
        }
        formatListVisible(false)
    }

    override fun initEvent() {
        binding.mToolBar.setNavigationOnClickListener { finish() }
        binding.mTvCancel.setOnClickListener { finish() }

        // Returns false in every case, so the editor's default action handling still runs after
        // this.
        binding.mEtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyBoardUtil.hideKeyBoard(this, binding.mEtSearch)
                val text = binding.mEtSearch.text
                // Trimmed, so a query of only spaces counts as empty and brings back the history
                // panel instead of searching.
                mKeyword = text.trim().toString()
                if (TextUtils.isEmpty(mKeyword)) {
                    formatListVisible(false)
                } else {
                    mPageIndex = 1
                    mAdapter?.clean()
                    formatListVisible(true)
                    refreshData()
                    addHistory(mKeyword)
                }
            }
            false
        }

        binding.mEtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Shows the clear icon only while the field holds text.
                binding.mIvSearchDelete.visibility =
                    if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
            }
        })

        binding.mRvHistory.addLoadMoreListener {
            // The isLoadMore guard stops repeated scroll callbacks from requesting the next page
            // twice. The mOrderLiveData observer clears it.
            if (!isLoadMore) {
                isLoadMore = true
                mPageIndex++
                refreshData()
            }
        }
        // orderType 1 opens the cart order detail, which also needs parentOrderSn. Every other
        // type opens the plain order detail by orderNo alone.
        mAdapter?.setOnItemClickListener { orderNo: String, orderStatus: Int, orderType: Int, parentOrderSn: String ->
            if (orderType == 1) {
                FlutterRouteManager.launchCartOrderDetail(
                    orderNo,
                    parentOrderSn
                )
            } else {
                FlutterRouteManager.launchOrderDetail(
                    orderNo
                )
            }
        }
        mAdapter?.setOnPayCancelListener { orderStatus: Int, orderNo: String, orderType: Int, parentOrderSn: String ->
            mViewModel?.showCancelDialog(
                orderStatus,
                orderNo,
                orderType,
                supportFragmentManager,
                parentOrderSn
            )
        }
        // Routes exactly like the item click, so paying goes through the detail screen and not a
        // direct payment call.
        mAdapter?.setOnPayImmediatelyListener { orderNo: String, orderType: Int, parentOrderSn: String ->
            if (orderType == 1) {
                FlutterRouteManager.launchCartOrderDetail(
                    orderNo,
                    parentOrderSn
                )
            } else {
                FlutterRouteManager.launchOrderDetail(
                    orderNo
                )
            }
        }
        // The adapter position is passed through the dialog; mDeleteOrderLiveData later hands it
        // back to remove that row.
        mAdapter?.setOnDeleteClickListener { orderNo: String, position: Int ->
            mViewModel.showDeleteOrderDialog(
                orderNo,
                position,
                supportFragmentManager
            )
        }
        mAdapter?.setOnReceiptClickListener { orderNo -> mViewModel.showOrderConfirmDialog(orderNo, supportFragmentManager) }
        binding.mFlHistory.setOnKeyClickLister(object : MFlowLayout.OnKeyClickLister<SearchSmartBean> {
            override fun onClick(v: View?, bean: SearchSmartBean, index: Int) {
                // Follows the same reset-and-search sequence as the IME search path, after copying
                // the keyword into the field with the cursor at its end.
                mKeyword = bean.keyWord()
                binding.mEtSearch.setText(mKeyword)
                binding.mEtSearch.setSelection(if (mKeyword.isNotEmpty()) mKeyword.length else 0)
                mPageIndex = 1
                mAdapter?.clean()
                formatListVisible(true)
                refreshData()
                addHistory(mKeyword)
            }
        })

        // Clears the field and returns to the history panel. mKeyword keeps its last value until
        // the next search sets it.
        binding.mIvSearchDelete.setOnClickListener {
            binding.mEtSearch.setText("")
            formatListVisible(false)
        }
        binding.mIvDeleteHistory.setOnClickListener {
            cleanHistory()
            binding.mFlHistory.clearAllView()
        }
    }

    override fun initObserve() {
        // A null or empty list counts as empty. Load-more is switched off when the page is empty
        // or shorter than mPageSize. For example, 12 items is less than 20, so no further page is
        // requested.
        mViewModel?.mOrderLiveData?.observe(this) { comboSubEntity: OrderListEntity? ->
            val isEmpty = comboSubEntity?.list == null || comboSubEntity.list?.isEmpty() ?: true
            val isCancelLoadMore = if (!isEmpty) {
                comboSubEntity?.list?.size ?: 0 < mPageSize
            } else {
                true
            }
            mAdapter?.cancelLoadMore(isCancelLoadMore)
            comboSubEntity?.let {
                // On page 1 the rows are replaced and the empty view is chosen by the list. On
                // later pages rows are appended and the empty view is left alone.
                if (mPageIndex == 1) {
                    mAdapter?.setData(comboSubEntity.list)
                    showEmptyView(comboSubEntity.list?.isEmpty() ?: true)
                } else {
                    mAdapter?.addData(comboSubEntity.list)
                }
            }
            // Reset on every emission, including a null entity, so the next scroll to the end can
            // load again.
            isLoadMore = false
        }
        // After a cancellation, page 1 is reloaded. setData then replaces the adapter's rows, so
        // no clean() call is needed here.
        mViewModel?.mCancelPayLiveData?.observe(this) {
            mPageIndex = 1
            refreshData()
        }
        // The emitted value is the adapter position that the delete dialog received. Null
        // emissions remove nothing.
        mViewModel?.mDeleteOrderLiveData?.observe(this) { integer: Int? ->
            integer?.let {
                mAdapter?.remove(it)
            }
        }
        mViewModel?.orderConfirmLiveData?.observe(this) {
            mPageIndex = 1
            refreshData()
        }
    }

    private var isLoadMore = false
    private var mPageIndex = 1
    /**
     * Page length used only for the end-of-data test. A full page of exactly 20 rows keeps
     * load-more enabled.
     */
    private val mPageSize = 20
    private var mKeyword = ""
    private fun refreshData() {
        // mPageIndex and mKeyword are read when this is called, so callers set both first.
        mViewModel?.searchOrderList(-1, 3, mPageIndex, 0, mKeyword)
    }

    private fun formatListVisible(isShowList: Boolean) {
        // Always hides the empty view, so switching panels never leaves a stale empty state.
        // Showing history reloads it from storage so the newest search appears.
        binding.mClEmpty.visibility = View.GONE
        binding.mRvHistory.visibility = if (isShowList) View.VISIBLE else View.GONE
        binding.mClHistory.visibility = if (isShowList) View.GONE else View.VISIBLE
        if (!isShowList) {
            refreshHistoryView()
        }
    }

    /**
     * 获取历史词
     */
    private fun getHistory(): List<String> {
        // Splits the stored comma-joined string. An empty value gives an empty list, not a list
        // holding one blank entry.
        val str = SpManager.orderSearchHistory
        return if (TextUtils.isEmpty(str)) {
            emptyList()
        } else str.split(",".toRegex()).toTypedArray().toList()
    }

    /**
     * 添加历史词
     */
    private fun addHistory(history: String) {
        // Moves the term to the front without duplicating it, skips blank entries, joins with
        // commas and trims the trailing comma. For example, stored "a,b" plus "b" becomes "b,a".
        val historyList: MutableList<String> = ArrayList()
        historyList.addAll(getHistory())
        if (historyList.contains(history)) {
            historyList.remove(history)
        }
        historyList.add(0, history)
        val stringBuilder = StringBuilder()
        for (s in historyList) {
            if (!TextUtils.isEmpty(s)) {
                stringBuilder.append("$s,")
            }
        }
        SpManager.orderSearchHistory = stringBuilder.deleteCharAt(stringBuilder.length - 1).toString()
    }

    /**
     * 清空历史词
     */
    private fun cleanHistory() {
        // Clears storage only. The flow layout's views are cleared by the caller.
        SpManager.orderSearchHistory = ""
    }

    /**
     * 刷新历史记录视图
     */
    private fun refreshHistoryView() {
        // Wraps each stored keyword in a SearchSmartBean, keeping the stored order (most recent
        // first), for the flow layout, which its setup limits to two rows.
        val list = getHistory()
        val historyList: MutableList<SearchSmartBean> = ArrayList()
        for (string in list) {
            val bean = SearchSmartBean()
            bean.key = string
            historyList.add(bean)
        }
        (binding.mFlHistory as MFlowLayout<SearchSmartBean>).setData(historyList, R.drawable.selector_search_flow_item_bg)
    }

    /**
     * 展示空数据页面
     */
    private fun showEmptyView(isShow: Boolean) {
        // Toggles the list and the empty view against each other. It does not touch the history
        // panel, which formatListVisible(true) has already hidden.
        binding.mRvHistory.visibility = if (isShow) View.GONE else View.VISIBLE
        binding.mClEmpty.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Starts the screen with no extras; all search state begins fresh.
         */
        fun entryActivity(activity: Activity) {
            val intent = Intent(activity, OrderSearchActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
