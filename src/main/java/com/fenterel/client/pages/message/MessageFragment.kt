/*
 * Runs the messages tab: category rows from the message-type request sit above a paged list of
 * notification rows from the message-list request. bindData fires both requests together, their
 * doOnNext handlers cache each accepted response in a field, and updateList rebuilds the adapter's
 * rows from those fields once both streams end. The loading flag lets only one load run at a time,
 * and page is reset to 1 for refreshes, advanced for load-more and rolled back when a load-more
 * fails. Row clicks mark messages read, delete them or route to another screen chosen from the
 * message's msgType and subType. The EventBus subscription lasts from onViewCreated to
 * onDestroyView and lets other screens reload the whole list or only the category rows.
 */
package com.fenterel.client.pages.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.activity.CouponsActivity
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.activity.MessageTypeActivity
import com.fenterel.client.activity.TuCaoActivity
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.base.TabFragment
import com.fenterel.client.bean.DetailBean
import com.fenterel.client.bean.MessageBean
import com.fenterel.client.bean.MessageDataBean
import com.fenterel.client.bean.MessageListBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.StringData
import com.fenterel.client.evnet.MessageActivityReadEvent
import com.fenterel.client.evnet.RefreshMessageListEvent
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.hybridimp.uri.SchemeHelper
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.bolts.Task
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.rest.rx.failure
import com.fenterel.client.rest.rx.finish
import com.fenterel.client.rest.rx.success
import com.fenterel.client.util.ActiiHelper
import com.fenterel.client.util.BookHelper
import com.fenterel.client.util.Live
import com.fenterel.client.util.Logger
import com.fenterel.client.util.UserMsgUtil
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.util.track.MTrackId
import com.fenterel.client.widget.BottomBar
import com.fenterel.client.widget.StatusBarCompat
import com.fenterel.client.widget.dialog.CommDialogFragment
import com.fenterel.client.widget.recyclerview.layoutmanager.ForbidenScrollLinearLayoutManager
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.refresh.DefaultRefreshHeader

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.message_fragment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment shown as a tab; its host activity must be a MainActivity, because initView casts it to
 * reach the bottom bar.
 */
class MessageFragment : TabFragment() {
    /**
     * One adapter with two view types: 0 renders MessageActivityModel rows and 1 renders
     * MessageNotifyModel rows.
     */
    private val adapter = MultiTypeAdpater.create()
    /**
     * The list handed to the adapter, with category rows first and notification rows after them;
     * every change goes back through adapter.setItems(items).
     */
    private val items = arrayListOf<ItemModel>()
    /**
     * Category rows also present in items, kept apart so refreshMsgType can swap them out without
     * touching notification rows.
     */
    private val activityItems = arrayListOf<MessageActivityModel>()
    /**
     * Notification rows from every page loaded so far, in page order; load-more appends the next
     * page here.
     */
    private val notifyItems = arrayListOf<MessageNotifyModel>()
    /**
     * 1-based page of the notification list that the next request will ask for.
     */
    private var page = 1
    /**
     * Null while a request is in flight, or after a response that was neither successful nor
     * empty; updateList treats null as a failed load.
     */
    private var messageResponse: Response<List<MessageBean>>? = null
    private var messageListResponse: Response<MessageListBean>? = null
    /**
     * True from the start of bindData until both requests end; bindData and onLoadMore return at
     * once while it is set.
     */
    private var loading = false
    /**
     * Deletes one notification on the server, then removes its row locally; msgtype is fixed at 2
     * and the id is sent as a string.
     */
    private fun deleteMessage(msgId:Int,type:Int){
        val map = mapOf("msgtype"  to 2,"msgid" to msgId.toString(),"type" to type)
        Rest.api().deleteMessage(map).toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribe(object : RestObserver<Any>(){
                override fun onStart() {
                    super.onStart()
                    // The loading dialog opened here is closed in onComplete or onError.
                    showLoading("消息删除中...")
                }
                override fun onFailure(response: Response<*>?) {
                    if (response != null) {
                        // A failure shows a toast only when the server sent a non-empty error
                        // message.
                        response.errmsg?.takeIf { it.isNotEmpty() }?.let {
                            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onSuccess(data: Any?, message: String) {
                    // Only notification rows are searched, and only the first row with a matching
                    // id is removed; if none matches, the rows stay as they are but the toast
                    // still shows.
                    val notifyViewModel  = items.firstOrNull { item ->
                        item is MessageNotifyModel && item.dataBean.id  == msgId
                    }
                    notifyViewModel?.let {
                        notifyItems.remove(it as MessageNotifyModel)
                        items.remove(it)
                        adapter.setItems(items)
                    }
                    Toast.makeText(activity,message, Toast.LENGTH_SHORT).show()
                }

                override fun onComplete() {
                    cancelLoading()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    cancelLoading()
                    Toast.makeText(activity,"网络异常，消息删除失败", Toast.LENGTH_SHORT).show()
                }
            })
    }
    /**
     * Sizes the status-bar placeholder to the system bar height; it runs on every resume.
     */
    private fun setupStatusBar() {
        statusBar.layoutParams.height = StatusBarCompat.getStatusBarHeight(activity)
        StatusBarCompat.setStatusBarStyle(activity, StatusBarCompat.StatusBarStyle.WHITE_BLACK, true)
    }

    /**
     * Wires up the header, pull-to-refresh, the list and its delegates, then starts the first
     * load, but only when the user is logged in.
     */
    private fun initView() {
        // 标题居中：左右留出与按钮等宽的边距
        readAllBtn.addOnLayoutChangeListener(object :View.OnLayoutChangeListener{
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself on the first layout pass, so the margins come from
                // the button width at that moment and later changes to that width are ignored.
                readAllBtn.removeOnLayoutChangeListener(this)
                val msgTitleTv=titleTv
                val leftViewWidth = readAllBtn.width
                val rightViewWidth= readAllBtn.width
                val msgTitleTvlp= msgTitleTv.layoutParams
                // Both margins use readAllBtn's width, and they are applied only when the title's
                // layout params support margins.
                if (msgTitleTvlp is ViewGroup.MarginLayoutParams){
                    msgTitleTvlp.leftMargin = leftViewWidth
                    msgTitleTvlp.rightMargin = rightViewWidth
                }
            }

        })
        readAllBtn.setOnClickListener {
            // If no unread counts are cached yet the click does nothing; a total of 0 shows a
            // toast instead of the dialog.
            UserMsgUtil.getInstance().getMsgNum()?.let {
                if (it.total>0){
                    showReadAllDialog()
                }else{
                    Toast.makeText(activity, "消息已全部已读" , Toast.LENGTH_LONG).show()
                }
            }
        }
        refreshLayout.apply {
            setHeaderView(DefaultRefreshHeader(activity))
            setRefreshEnable(true)
            // Pulling down, or calling autoRefresh, ends in onRefresh.
            setOnRefreshListener { onRefresh() }
        }
        recyclerView.apply {
            layoutManager =
                ForbidenScrollLinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            addItemDecoration(MessageItemDecoration())
            adapter = this@MessageFragment.adapter
        }
        adapter.apply {
            // Category row: a click opens that category's message list, then clears the row's
            // unread count and rebinds it.
            addDelegate(0, object : BaseSimpleAdapterDelegate<MessageActivityModel>() {
                override fun onBindData(
                    viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
                    itemData: MessageActivityModel,
                    position: Int
                ) {
                    (viewHolder.itemView as MessageActivityView).apply {
                        setData(itemData)
                        setOnClickListener {
                            MessageTypeActivity.start(activity, itemData.messageBean.msgType)
                            itemData.messageBean
                                .setUnReadCount(0)
                            setData(itemData)
                        }
                    }
                }

                override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                    return MessageActivityView(parent.context)
                }
            })
            // Notification row, with separate click and delete callbacks.
            addDelegate(1, object : MessageNotifyDelegate() {
                override fun bindItemData(
                    viewHolder: RecyclerView.ViewHolder,
                    itemData: MessageNotifyModel,
                    position: Int
                ) {
                    (viewHolder.itemView as MessageNotifyView).apply {
                        setData(itemData)
                        // readMsg updates this row only after the server confirms, while
                        // handleMessageClick navigates straight away without waiting for it.
                        clickItemCallback = {
                            readMsg(itemData.dataBean){
                                notifyItemChanged(position)
                            }
                            handleMessageClick(itemData.dataBean)
                        }
                        deleteCallback = {
                            deleteMessage(it.dataBean.id,it.dataBean.type)
                        }
                    }
                }
            })
            setEmpty(MessageEmptyDelegate())
            // The retry button on the error view calls autoRefresh, which goes through the refresh
            // listener into onRefresh.
            setLoadErrorDelegate(LoadErrorAdapterDelegate {
                onRefreshDone()
            }.setLayoutInCenter<LoadErrorAdapterDelegate>(true))
            setLoadMoreDelegate(AutoLoadMoreDelegate().setEndText(" 已经到底了 "))
            // Fired when the list nears its end; onLoadMore ignores it while a load is running.
            setOnLoadMoreListener {
                onLoadMore()
            }
        }
        (activity as MainActivity).getBottomBar().setOutOfPage(2, object : BottomBar.RecyclerViewBackTopDriver(recyclerView){
            override fun onTopRefreshStart() {}
        })
        if (UserUtil2.isLogin()){
            refreshLayout.autoRefresh()
        }
    }

    /**
     * Restarts from page 1 and also asks UserMsgUtil to refresh the cached unread counts used by
     * the read-all button.
     */
    private fun onRefresh() {
        page = 1
        bindData()
        UserMsgUtil.getInstance().refreshMsgNum()
    }

    private fun onLoadMore() {
        if (loading) {
            return
        }
        // page goes up before the request is built, because requestMsgList reads page when it
        // builds its parameters.
        page++
        bindData()
    }
    /**
     * mergeDelayError lets both requests run to the end even if one fails, and any error is held
     * back until the other stream has ended too.
     */
    private fun bindData(){
        if (loading){
            return
        }
        loading = true
        Observable
            .mergeDelayError(listOf(requestMsgType(),requestMsgList()))
            .compose(Live.bindLifecycle(this))
            .doOnError {
                Logger.log("bindData: doOnError")
                // Success or failure takes the same path: updateList works from whatever the
                // handlers cached, so a partial result can still be shown.
                updateList()
                stopRefresh()
                loading = false
            }
            .doOnComplete {
                Logger.log("bindData: doOnComplete")
                updateList()
                stopRefresh()
                loading = false
            }
            .subscribe({ }, { })
    }

    /**
     * Marks one notification read on the server; on success it sets the model's state to 0 and
     * runs the callback, and failures are ignored.
     */
    private fun readMsg(msg:MessageDataBean,readCallBack:()->Unit){
        val map = mapOf("msgType" to 2,"msgid" to msg.id,"type" to msg.type)
        Rest.api()
            .getSingleMsg(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribe(object : RestObserver<Any>(){
                override fun onFailure(response: Response<*>?) {

                }

                override fun onSuccess(data: Any?, message: String) {
                    msg.setState(0)
                    readCallBack()
                }

                override fun onComplete() {

                }
            })
    }
    /** 获取消息分类信息
     */
    private fun requestMsgType(): Observable<Response<List<MessageBean>>> {
        // The cache is cleared before the request, so a stale response from an earlier load can
        // never be taken for this one.
        this.messageResponse = null
        return Rest.api()
            .msgType()
            .doOnNext { response: Response<List<MessageBean>>? -> handleMsgTypeResponse(response) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
    }

    /**
     * Keeps the response if it is successful or flagged empty and drops any other failure.
     * Example: isSuccess false with isEmpty true is cached, so updateList counts it as loaded.
     */
    private fun handleMsgTypeResponse(response: Response<List<MessageBean>>?) {
        response?.let {
            var tempResponse = response
            if (!it.isSuccess) {
                if (it.isEmpty) {
                } else {
                    tempResponse = null
                }
            }
            tempResponse?.let { responseSucc ->
                this.messageResponse = responseSucc
            }
        }
    }
    /**
     * Requests the notification page held in page, 15 rows per page, and caches the result through
     * handleMsgListResponse.
     */
    private fun requestMsgList():Observable<Response<MessageListBean>>{
        val map: MutableMap<String, Any> = HashMap()
        map["msgtype"] = 2
        map["page"] = page
        map["pagesize"] = 15
        this.messageListResponse = null
        return Rest.api()
            .getMessageList(map).toObservable()
            .doOnNext { response: Response<MessageListBean>? ->
                handleMsgListResponse(response)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
    }
    /**
     * Same acceptance rule as handleMsgTypeResponse, applied to the message-list response.
     */
    private fun handleMsgListResponse(response: Response<MessageListBean>?){
        response?.let {
            var tempResponse = response
            if (!it.isSuccess) {
                if (it.isEmpty) {
                } else {
                    tempResponse = null
                }
            }
            tempResponse?.let { responseSucc ->
                this.messageListResponse = responseSucc
            }
        }


    }
    /**
     * Marks message types "1,2" all read on the server. On success it refreshes the unread counts
     * and marks every loaded row read locally; the loading dialog closes in finish.
     */
    private fun requestReadAllMsg() {
        val params: MutableMap<String, Any> = HashMap()
        params["msgtype"] = "1,2"
        showLoading()
        val observable = Rest.api().readAllMessage(params).toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
        observable.success {
                UserMsgUtil.getInstance().refreshMsgNum()
                markListRead()
                Toast.makeText(activity, "消息已全部已读", Toast.LENGTH_SHORT).apply {
                    duration = 2000
                    show()
                }
            }
            .failure{
                Toast.makeText(activity, "消息标记已读失败", Toast.LENGTH_SHORT).show()
            }
            .doOnError {
                // Transport errors get a generic toast here; server-side failures are handled by
                // failure above.
                onRequestError(it)
            }
            .finish { cancelLoading() }
            .subscribe({ }, { })
    }

    private fun onRequestError(e: Throwable) {
        e.printStackTrace()
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).apply {
            duration = 2000
            show()
        }
    }

    /**
     * Page 1 rebuilds everything from both cached responses. Later pages only append
     * notifications, and a failed page is rolled back.
     */
    private fun updateList() {
        if (page == 1) {
            items.clear()
            // Both requests failed, so the error view is shown; items has been cleared, but the
            // adapter is not given the empty list.
            if (messageResponse == null && messageListResponse == null) {
                adapter.showError()
                return
            }
            activityItems.clear()
            // Only type-1 categories become header rows, and other types are skipped.
            messageResponse?.data?.forEach {
                if (it.msgType == 1) {
                    activityItems.add(MessageActivityModel(it))
                }
            }
            items.addAll(0, activityItems)
            notifyItems.clear()
            messageListResponse?.data?.let {
                it.list?.forEach {
                    notifyItems.add(MessageNotifyModel(it))
                }
            }
            items.addAll(notifyItems)
            if (items.isEmpty()) {
                adapter.showEmpty()
                return
            }
            // 加载更多页面
            val nextPage = messageListResponse?.data?.nextPage ?: 1
            if (page < nextPage) {
                adapter.loadMoreSuccess()
            } else {
                adapter.loadMoreEnd()
            }
            adapter.setItems(items)
        } else {
            if (messageListResponse == null) {
                // Rolling back page means the next load-more asks for the same page again.
                // Example: page 3 fails, page becomes 2, and the next attempt goes up to 3 again.
                adapter.loadMoreFailed()
                page--
                return
            }
            // The notification rows are taken out and put back with the new page appended, so they
            // stay after the category rows.
            items.removeAll(notifyItems)
            messageListResponse?.data?.let {
                it.list?.forEach {
                    notifyItems.add(MessageNotifyModel(it))
                }
            }
            items.addAll(notifyItems)
            // 加载更多页面
            val nextPage = messageListResponse?.data?.nextPage ?: 1
            if (page < nextPage) {
                adapter.loadMoreSuccess()
            } else {
                adapter.loadMoreEnd()
            }
            adapter.setItems(items)
        }
    }

    /**
     * Asks for confirmation first; only the right-hand button sends the read-all request.
     */
    private fun showReadAllDialog() {
        CommDialogFragment().apply {
            setMessage("此操作会将未读的动态提示全部标记为已读")
            setLeftBtn("取消"){d->
                d.dismiss()
            }
            setRightBtn("确定"){d->
                d.dismiss()
                requestReadAllMsg()
            }
            show(this@MessageFragment.childFragmentManager, null)
        }
    }

    /**
     * The header spinner is only stopped for page 1, since load-more never starts it.
     */
    private fun stopRefresh() {
        if (page == 1) {
           refreshLayout.finishRefresh()
        }
    }

    /**
     * Local change only: category counts are set to 0 and notification state to 2, then the
     * adapter is refreshed.
     */
    private fun markListRead(){
        items.forEach {
           if(it is MessageActivityModel){
               it.messageBean.setUnReadCount(0)
           }else if (it is MessageNotifyModel){
                it.dataBean.setState(2)
            }
        }
        adapter.setItems(items)
    }

    /**
     * A non-empty url always wins and opens a web page; otherwise the destination depends on
     * msgType, and unlisted types do nothing.
     */
    private fun handleMessageClick(data: MessageDataBean){
        if (!data.url.isNullOrEmpty()) {
            // 如果有url，跳转到h5页面
            HybridActivity.start(activity, data.url, false)
        }else{
            when(data.msgType){
                2 ->{
                    CouponsActivity.startCouponsIfLoggedIn(activity, 0, 1, 0)
                }
                3 ->{
                    handleNotifySubType(data)
                }
                5 ->{
                    ARouter.getInstance()
                        .build("/shop/shop_detail")
                        .withInt("shopId",data.shopId)
                        .navigation(activity)
                }
                18 ->{
                    HybridActivity.start(activity, data.url, false)
                }
                7-> {
                    if (!data.url.isNullOrEmpty()){
                        openActivityDetail(data)
                    }
                }
                4 -> handleOrderJump(data)
                8 ->{
                    // Type 8: a scheme url opens directly; otherwise a non-empty orderId is turned
                    // into an order-detail page url, and an empty orderId does nothing.
                    if (SchemeHelper.isSchemeUrl(data.url)) {
                        HybridActivity.start(activity, data.url, true)
                    }else if(data.orderId.isNullOrEmpty()){
                    } else {
                        val url = BookHelper.getBookOrderDetailH5Url(data.orderId)
                        HybridActivity.start(activity, url, true)
                    }
                }
                else ->{}
            }
        }

    }
    /**
     * Builds a DetailBean from the message and passes it to ActiiHelper. A detialAction of 0
     * becomes action "3"; any other value is sent as is, for example 5 becomes "5".
     */
    private fun openActivityDetail(msgBean: MessageDataBean){
        ActiiHelper.handleDetail(
            activity,
            DetailBean().apply {
                action = if (msgBean.detialAction == 0) "3" else msgBean.detialAction.toString()
                actUrl = msgBean.notifyUrl
                description = msgBean.content
                setADID(msgBean.contentId.toString())
                shopID = msgBean.shopId.toString()
                title = msgBean.title
                viewUrl = msgBean.url
            }
        )
    }
    /**
     * Subtypes 1 to 3 open the detail, 4 opens the shop page, and 5 opens login or TuCaoActivity
     * and then also opens the detail; other subtypes do nothing.
     */
    private fun handleNotifySubType(messageDataBean: MessageDataBean){
        when(messageDataBean.subType){
            1,2,3 ->{
                openActivityDetail(messageDataBean)
            }
            4 ->{
                ARouter.getInstance()
                    .build("/shop/shop_detail")
                    .withInt("shopId",messageDataBean.shopId)
                    .navigation(activity)
            }
            5->{
                if (!UserUtil2.isLogin()) {
                    UserLoginActivity.launch(activity)
                } else {
                    TuCaoActivity.launch(activity,0)
                }
                openActivityDetail(messageDataBean)
            }
        }
    }
    /**
     * Subtypes 0, 1, 5 and 7 open the order detail, which needs orderId to parse as an Int,
     * because toInt throws otherwise; subtype 6 opens the url.
     */
    private fun handleOrderJump(data : MessageDataBean){
        when(data.subType){
            0, 1 -> {
                if (!data.orderId.isNullOrEmpty()) {
                    FlutterRouteManager.launchQueueOrderDetail(
                        data.orderId.toInt()
                    )
                }
            }
            5 -> {
                if (!data.orderId.isNullOrEmpty()) {
                    FlutterRouteManager.launchQueueOrderDetail(
                        data.orderId.toInt()
                    )
                }
            }
            6 ->{
                if (!data.url.isNullOrEmpty()) {
                    HybridActivity.start(activity, data.url, true)
                }
            }
            7 ->{
                if (!data.orderId.isNullOrEmpty()) {
                    FlutterRouteManager.launchQueueOrderDetail(
                        data.orderId.toInt()
                    )
                }
            }
        }
    }

    /**
     * Reloads page 1 on every resume, but only once a first load has filled items and no load is
     * running.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        setupStatusBar()
        if (items.isNotEmpty() && !loading) {
            page = 1
            bindData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in onViewCreated, so events are only delivered while the view
        // exists.
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MessageActivityReadEvent) {
        refreshMsgType()
    }
     override fun onHiddenChanged(hidden: Boolean) {
         super.onHiddenChanged(hidden)
        if (hidden) {
           // While the tab is hidden the tracking page id is cleared.
           MTrackId.nowPageId = ""
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RefreshMessageListEvent) {
        page = 1
        bindData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.message_fragment, null)

    /**
     * Used as the error view's retry action.
     */
    private fun onRefreshDone() {
       refreshLayout.autoRefresh()
    }

    /**
     * Reuses requestMsgType, so the cached message-type response is also replaced. Only the first
     * type-1 category is kept, whereas updateList adds all of them, and the loading flag is not
     * involved.
     */
    private fun refreshMsgType() {
        requestMsgType()
            .subscribe(object : RestObserver<List<MessageBean>>() {
                override fun onFailure(response: Response<*>?) {
                }

                override fun onSuccess(data: List<MessageBean>, message: String) {
                    data.firstOrNull { it.msgType == 1 }?.let { bean ->
                        items.removeAll(activityItems)
                        activityItems.clear()
                        activityItems.add(MessageActivityModel(bean))
                        items.addAll(0, activityItems)
                        adapter.setItems(items)
                    }
                }

                override fun onComplete() {
                }
            })

    }
}

/** Emits the RestApi task's response once the task has finished (on the subscribing thread). */
private fun <T> Task<T>.toObservable(): Observable<T> = Observable.fromCallable {
    // Blocks the subscribing thread until the task ends, so callers add
    // subscribeOn(Schedulers.io()) to keep the main thread free.
    waitForCompletion()
    // A failed task ends the Observable with the task's exception; otherwise its result is emitted
    // as the only item.
    error?.let { throw it }
    result
}
