/*
 * Shows the accounts the user follows in a two-column staggered grid, with follow toggling and
 * refresh-driven loading. Each refresh calls requestMyAttention. If the server reports a total of
 * zero, it hands over to requestAttention, which fills the grid with accounts under a type 2
 * header, or a type 3 header when the reply says some accounts are followed. mainList is the
 * single row list that every request, the exchange button's LikeAccountsObserver and the EventBus
 * handler rewrite and resubmit to mainAdapter. Follow changes arrive either from row buttons
 * through attentAccount, or as AccountFollowChangedEvent while the activity is resumed.
 */
package com.fenterel.client.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.bean2.discovery.AttentResult
import com.fenterel.client.bean2.discovery.AttentionBean
import com.fenterel.client.bean2.discovery.MyAttentionListBean
import com.fenterel.client.databinding.MyAttentionActivityBinding
import com.fenterel.client.evnet.AccountFollowChangedEvent
import com.fenterel.client.fragment.discovery.SpaceItemDecoration
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.util.DM
import com.fenterel.client.util.Live
import com.fenterel.client.widget.AccountListItemView
import com.fenterel.client.widget.ExchangeView
import com.fenterel.client.widget.StatusBarCompat
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.Util
import com.fenterel.client.widget.refresh.DefaultRefreshHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/user/attention_account", extras = 1)
class MyAttentionActivity : BaseActivity() {
    private lateinit var binding: MyAttentionActivityBinding

    /**
     * These adapters are assigned only in initViews, so nothing may read them before onCreate has
     * called it.
     */
    lateinit var mainAdapter: MultiTypeAdpater
    lateinit var attentedAdapter: BaseSimpleAdapterDelegate<ItemModel>
    lateinit var accountAdapter: BaseSimpleAdapterDelegate<AccoutBean>

    /**
     * Reassigned on every bind of the type 2 header, so it holds the exchange button of the header
     * bound most recently, or null if none has been bound.
     */
    var exchangeView: ExchangeView? = null
    /**
     * When it is not empty, the list starts with one header item, type 3 for followed accounts or
     * type 2 for suggestions, followed by the account beans. Each successful load clears and
     * rebuilds it.
     */
    val mainList = ArrayList<ItemModel>()
    /**
     * page is read only by requestAttention. The exchange button also sends pageSize, but with a
     * fixed page of 1.
     */
    private var page = 1
    private var pageSize = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be inflated before initViews runs, because initViews reads every view
        // through it.
        binding = MyAttentionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    fun initViews() {
        StatusBarCompat.setStatusBarStyle(this, true, false)
        binding.refreshLayout.setHeaderView(DefaultRefreshHeader(this))
        binding.refreshLayout.setRefreshEnable(true)
        // The automatic refresh at the end of initViews goes through this same listener, so the
        // first load also starts here.
        binding.refreshLayout.setOnRefreshListener {
            requestMyAttention()
        }

        mainAdapter = MultiTypeAdpater.create()
        attentedAdapter = object : BaseSimpleAdapterDelegate<ItemModel>(R.layout.my_attention_title_layout) {
            override fun onBindData(
                viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
                itemData: ItemModel,
                position: Int
            ) {
            }
        }
        // Type 3 heads the followed accounts. Its binding is empty, so the layout never changes
        // with the data.
        mainAdapter.addHeader(3, attentedAdapter)
        // Type 2 heads the accounts offered while none is followed; its exchange button loads another batch.
        mainAdapter.addHeader(2, object : BaseSimpleAdapterDelegate<ItemModel>(R.layout.attention_header_layout, true) {
            override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: ItemModel, position: Int) {
                exchangeView = viewHolder.getView(R.id.exchangeView) as ExchangeView?
                exchangeView?.setOnClickListener {
                    // LikeAccountsObserver stops this animation in its onComplete or onError.
                    exchangeView?.startLoadingAnim()
                    Rest.api().getlikeaccounts(hashMapOf<String, Any>("page" to 1, "pagesize" to pageSize))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(Live.bindLifecycle(this@MyAttentionActivity))
                        .subscribeWith(LikeAccountsObserver(this@MyAttentionActivity))
                }
            }
        })
        accountAdapter = object : BaseSimpleAdapterDelegate<AccoutBean>(true){
            override fun onCreateView(parent: ViewGroup, itemType: Int): View {
                // Account rows are built in code as AccountListItemView instead of being inflated
                // from a layout.
                return AccountListItemView(this@MyAttentionActivity)
            }

            override fun onBindData(
                viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
                itemData: AccoutBean,
                position: Int
            ) {
                val itemView = viewHolder.itemView as AccountListItemView
                // The row is redrawn from the same bean whatever the outcome. On success,
                // attentAccount has already updated that bean in place.
                itemView.clickAttention { accoutBean ->
                    attentAccount(accoutBean){
                        itemView.setData(accoutBean)
                    }
                }
                itemView.setData(itemData)
                // A tap on a row opens the account detail screen with the tapped account's id.
                itemView.clickItemCallback = {
                    ARouter.getInstance().build("/discovery/account_detail")
                        .withInt("accountid", it.id)
                        .navigation()
                }
            }
        }
        // Type 1 is the account-row type. attentAccount and onEventMainThread count rows of this
        // type.
        mainAdapter.addContent(1, accountAdapter)

        //设置RecyclerView的布局 StaggeredGridLayoutManager布局管理器 参数1：网格的行数或者列数 参数2：网格的方向
        val lm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        //设置item的间隙样式
        lm.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.recyclerView.layoutManager = lm
        //不让播放默认的动画
        Util.closeDefaultAnimator(binding.recyclerView)

        // Every spacing value passes through DM.dpToPx and is truncated to whole pixels. Note that
        // the space value is negative.
        val builder: SpaceItemDecoration.Builder = SpaceItemDecoration.Builder()
            .setSpace((DM.dpToPx(-13F)).toInt()).setLeft(
                (DM.dpToPx(5F)).toInt()
            ).setRight(
                (DM.dpToPx(5F)).toInt()
            ).setTop(0)
            .setBottom((DM.dpToPx(15F)).toInt())
        binding.recyclerView.addItemDecoration(builder.build())
        binding.recyclerView.adapter = mainAdapter

        // Shows the refresh indicator and fires the listener above, so the screen opens already
        // loading.
        binding.refreshLayout.startAutoRefresh()
    }

    /**
     * Runs every full reload: pull-to-refresh, an event that empties the followed list, and a
     * toggle on the last followed row. It ends the refresh itself on every path except the
     * zero-total one, where requestAttention's observer ends it instead.
     */
    fun requestMyAttention() {
        Rest.api().myAttentions.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<MyAttentionListBean>() {
                override fun onSuccess(data: MyAttentionListBean?, message: String?) {
                    if (data != null) {
                        // Only a non-empty followed list is shown here. On zero, the fallback
                        // request takes over and ends the refresh itself. A null data leaves the
                        // list untouched and ends the refresh.
                        if (data.total > 0) {
                            mainList.clear()
                            // The type 3 header marks the list as followed accounts. attentAccount
                            // and onEventMainThread branch on whether it is present.
                            mainList.add(ItemModel { 3 })
                            mainList.addAll(data.list)
                            mainAdapter.submitContent(mainList)
                            binding.refreshLayout.refreshComplete()
                        } else {
                            requestAttention()
                        }
                    } else {
                        binding.refreshLayout.refreshComplete()
                    }
                }

                override fun onFailed(t: Response<*>?) {
                    binding.refreshLayout.refreshComplete()
                }

                // Left empty because each terminal branch above already ends the refresh.
                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    binding.refreshLayout.refreshComplete()
                }

            })
    }

    /**
     * Reached only from requestMyAttention when the followed total is zero. Its onComplete and
     * onError end the refresh only if it is still running.
     */
    private fun requestAttention() {
        val args = HashMap<String, Any?>()
        args["page"] = page
        args["pagesize"] = pageSize
        Rest.api().getAttentions(args).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<AttentionBean>() {
                override fun onSuccess(data: AttentionBean?, message: String?) {
                    mainList.clear()
                    if (data != null) {
                        // Zero followed gives the type 2 header with the exchange button; any
                        // other count gives the type 3 header. With null data, an empty list is
                        // submitted.
                        if (data.followed == 0) {
                            mainList.add(ItemModel { 2 })
                        } else {
                            mainList.add(ItemModel { 3 })
                        }

                        mainList.addAll(data.accounts)
                    }
                    mainAdapter.submitContent(mainList)
                }

                override fun onStart() {
                    super.onStart()
                    exchangeView?.isClickable = false
                }

                override fun onComplete() {
                    exchangeView?.stopLoadingAnim()
                    if (binding.refreshLayout.isRefreshing) {
                        binding.refreshLayout.refreshComplete()
                    }
                    exchangeView?.isClickable = true
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    exchangeView?.stopLoadingAnim()
                    if (binding.refreshLayout.isRefreshing) {
                        binding.refreshLayout.refreshComplete()
                    }
                    exchangeView?.isClickable = true
                }

                override fun onFailed(t: Response<*>?) {

                }


            })
    }

    /**
     * Flips one account's follow state on the server. The callback gets true after any success
     * reply, and false on a failed reply or an error. Example: followed 1 sends status 0, while
     * followed 0 or any other value sends status 1.
     */
    fun attentAccount(accoutBean: AccoutBean, callback: (Boolean) -> Unit) {
        val args = HashMap<String, Any>()
        args["accountid"] = accoutBean.id
        args["status"] = if (accoutBean.followed == 1) 0 else 1
        Rest.api().attentAccount(args)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<AttentResult>() {
            override fun onSuccess(data: AttentResult?, message: String?) {
                if (data != null) {
                    // The bean is updated in place, so the row callback redraws it in the server's
                    // state.
                    accoutBean.followed = data.followed
                    val headerModel = mainList.firstOrNull { it.viewType == 3 }
                    if (headerModel != null) {
                        // The count is taken before any row is removed. For example, with [header
                        // 3, account A], toggling A finds one type 1 row and reloads. If the
                        // server then reports zero followed, the screen switches to suggestions.
                        val accountList = mainList.filter { it.viewType == 1 }
                        if (accountList.size == 1) {
                            requestMyAttention()
                        }
                    }
                }
                callback.invoke(true)
            }

            override fun onFailed(response: Response<*>?) {
                // The toast appears only when a response is present; the callback runs either way.
                if (response != null)
                showToast(response.errmsg)
                callback.invoke(false)
            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                callback.invoke(false)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause, so this activity does not receive events posted while
        // it is paused.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AccountFollowChangedEvent) {
        // With no type 3 header, the list shows suggestions, so only the matching account's
        // followed flag is updated. With a type 3 header, the list shows followed accounts, so a
        // matching account whose state changed is removed.
        val headerModel = mainList.firstOrNull { it.viewType == 3 }
        if (headerModel == null) {
            val entity =
                mainList.firstOrNull { (it as? AccoutBean)?.id == event.accountid && (it as? AccoutBean)?.followed != event.followed }
            (entity as? AccoutBean)?.followed = event.followed
        } else {
            val needRemove =
                mainList.firstOrNull { (it as? AccoutBean)?.id == event.accountid && (it as? AccoutBean)?.followed != event.followed }
            if (needRemove != null) {
                mainList.remove(needRemove)
            }
            // Example: with [header 3, account 7], an event for account 7 with followed 0 removes
            // that row and leaves no type 1 row. The list then reloads instead of submitting only
            // a header.
            val firstAccountRow = mainList.firstOrNull { it.viewType == 1 }
            if(firstAccountRow == null){
                requestMyAttention()
                return
            }
        }
        // Resubmits the same list instance after the in-place change.
        mainAdapter.submitContent(mainList)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }
}
