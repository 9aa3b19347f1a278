/*
 * Shows one category of messages, chosen by the "msgType" intent extra, as a paged list fetched
 * from the REST API. On creation it reads the type and title, builds the adapter, loads page 1
 * behind a blocking dialog and marks the category read; pull gestures and the empty view's retry
 * reload through the same loadMessages path. The page counter, the refreshing flag and the
 * messages list are shared between the pull listener, appendMessages and deleteMessage. Tapping an
 * item routes by the screen's msgType and then the item's own type to web, Flutter, router or
 * activity destinations.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.raldelor.library.track.ITrackScreen;
import cn.raldelor.library.track.ScreenProperties;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenterel.client.R;
import com.fenterel.client.adapter.MessageTypeAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.bean.MessageDataBean;
import com.fenterel.client.bean.MessageListBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.MessageActivityReadEvent;
import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.hybridimp.uri.SchemeHelper;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.util.ActiiHelper;
import com.fenterel.client.util.BookHelper;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.EmptyView;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Reports the resolved title as the tracking tag for this screen.
 */
public class MessageTypeActivity extends BaseActivity implements ITrackScreen {
    ImmTopBar titleBar;
    ZListView listView;
    EmptyView emptyView;
    LinearLayout nonLoginView;

    /**
     * True means the next successful load replaces the list rather than extending it; it starts
     * true so the first page replaces the initially empty list.
     */
    private boolean refreshing = true;
    private int msgType;
    private String title;
    /**
     * Next page to request: it starts at 1, is reset to 1 on pull-refresh, and is overwritten with
     * the server's nextPage after each successful load.
     */
    private int page = 1;
    private MessageTypeAdapter adapter;

    /**
     * Backing list handed to the adapter; every change below is followed by notifyDataSetChanged
     * so the list view stays in step.
     */
    ArrayList<MessageDataBean> messages = new ArrayList<>();

    /**
     * Subtype codes checked by handleSubTypeClick for items whose own msgType is 3.
     */
    public static final class RunSubMsgType {
        public static final int EVENT_VOTE = 1;
        public static final int EVENT_NEAR_EVALUATION = 2;
        public static final int EVENT_ALBUM = 3;
        public static final int SCORE_SHOP = 4;
        public static final int SCORE_TUCAO = 5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        titleBar = findViewById(R.id.titleBar);
        listView = findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyView);
        nonLoginView = findViewById(R.id.non_login_view);
        initViews();
    }

    /**
     * initTitle must run first because the adapter is constructed with msgType, which only
     * initTitle sets.
     */
    void initViews() {
        initTitle();
        emptyView.setEmptyImage(R.drawable.message_default_diagram);
        emptyView.setEmptyInfo("暂时没有收到消息");
        // Starts in the same state the code uses later whenever the list is non-empty; 0 is used
        // when it is empty.
        emptyView.show(2);
        emptyView.setOnEmptyRefreshListener(new EmptyView.OnEmptyRefreshListener() {
            @Override
            public void onEmptyRefresh() {
                // Retry reuses the current page and refreshing values, without the blocking
                // dialog.
                loadMessages(false);
            }
        });
        nonLoginView.setVisibility(View.GONE);
        // Load-more stays off until appendMessages sees that the server reports a further page.
        listView.setEnablePullLoadMore(false);
        listView.setEnablePullRefresh(true);
        listView.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullRefresh() {
                // Restarting at page 1 with refreshing set makes the response replace the whole
                // list.
                page = 1;
                refreshing = true;
                loadMessages(false);
            }

            @Override
            public void onPullLoadMore() {
                // Page already holds the server's nextPage from the last success, so this fetches
                // the following page and appends it.
                refreshing = false;
                loadMessages(false);
            }
        });

        adapter = new MessageTypeAdapter(this, messages, msgType);
        listView.setAdapter(adapter);
        this.adapter.setOnClickItemListener(new MessageTypeAdapter.OnClickItemListener() {
            @Override
            public void onActionClick(MessageDataBean data) {
                deleteMessage(data); // 删除
            }

            @Override
            public void onItemClick(MessageDataBean data) {
                if (data == null) {
                    return;
                }
                handleItemClick(data);
            }
        });

        // The read-all request is sent right after the first load starts and does not wait for it.
        loadMessages(true);
        markAllRead();
    }

    /**
     * Sends the screen type, the item id as a string and the item's type; on success the item is
     * removed locally instead of reloading the page.
     */
    private void deleteMessage(MessageDataBean data) {
        Map<String, Object> params = new HashMap<>();
        params.put("msgtype", msgType);
        params.put("msgid", String.valueOf(data.getId()));
        params.put("type", data.getType());
        Rest.api().deleteMessage(params).continueWith(new RestContinuation<Object>(this) {

            @Override
            public void onFinished() {
                super.onFinished();
                // This pairs with showLoading in onStart, and onFinished runs whether the request
                // succeeds or fails.
                MessageTypeActivity.this.cancelLoading();
            }

            @Override
            public void onSuccess(Object result, String msg) {
                ToastMaster.show(MessageTypeActivity.this, "删除成功");
                // ArrayList.remove(Object) drops the first element equal to data.
                messages.remove(data);
                adapter.notifyDataSetChanged();
                emptyView.show(messages.isEmpty() ? 0 : 2);
            }

            @Override
            public void onStart() {
                MessageTypeActivity.this.showLoading();
            }
        });
    }

    /**
     * Only screen types 1 and 2 react to taps; any other msgType does nothing.
     */
    private void handleItemClick(MessageDataBean data) {
        switch (msgType) {
            case 1:
                if (TextUtils.isEmpty(data.getUrl())) {
                    return;
                }
                // A share card is attached only when both title and content are present; its
                // thumbnail falls back to the bundled logo when there is no icon URL.
                if (TextUtils.isEmpty(data.getTitle()) || TextUtils.isEmpty((data.getContent()))) {
                    HybridActivity.launch(this, data.getUrl(), false);
                } else {
                    ShareBean share = new ShareBean();
                    share.setTitle(data.getTitle());
                    share.setDescription(data.getContent());
                    share.setUrl(data.getUrl());

                    if (TextUtils.isEmpty(data.getIconUrl())) {
                        share.setThumbResId(R.drawable.mw_share_logo);
                    } else {
                        share.setThumbUrl(data.getIconUrl());
                    }
                    HybridActivity.launch(this, data.getUrl(), false, share);
                }
                break;
            case 2:
                // msgType 不为 1 且 url 不为空时, 用 h5 处理
                if (data.getMsgType() != 1 &&
                        !TextUtils.isEmpty(data.getUrl())) {
                    HybridActivity.launch(this, data.getUrl(), false);
                    return;
                }
                // Item types not listed here fall through and nothing happens.
                switch (data.getMsgType()) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        CouponsActivity.startCouponsIfLoggedIn(this, 0, 1, 0);
                        break;
                    case 3:
                        handleSubTypeClick(data);
                        break;
                    case 4:
                        // Subtypes 0, 1, 5 and 7 open the queue order detail, 6 opens a web page,
                        // and others are ignored.
                        switch (data.getSubType()) {
                            case 0:
                            case 1:
                            case 5:
                            case 7:
                                if (!TextUtils.isEmpty(data.getOrderId())) {
                                    // orderId must be a decimal integer string, since
                                    // Integer.parseInt throws otherwise.
                                    FlutterRouteManager.Companion.launchQueueOrderDetail(Integer.parseInt(data.getOrderId()));
                                }
                                break;
                            case 6:
                                if (!TextUtils.isEmpty(data.getUrl())) {
                                    HybridActivity.launch(this, data.getUrl(), true);
                                }
                                break;
                        }
                        break;
                    case 5:
                        ARouter.getInstance()
                                .build("/shop/shop_detail")
                                .withInt("shopId", data.getShopId())
                                .navigation(this);
                        break;
                    case 7:
                        if (!TextUtils.isEmpty(data.getUrl())) {
                            openDetail(data);
                        }
                        break;
                    case 8:
                        // Scheme URLs are opened directly; otherwise a booking order page URL is
                        // built from orderId, and if neither is present nothing opens.
                        if (SchemeHelper.isSchemeUrl(data.getUrl())) {
                            HybridActivity.launch(this, data.getUrl(), true);
                        } else if (!TextUtils.isEmpty(data.getOrderId())) {
                            String orederId = BookHelper.getBookOrderDetailH5Url(data.getOrderId());
                            HybridActivity.launch(this, orederId, true);
                        }
                        break;
                    case 18:
                        HybridActivity.launch(this, data.getUrl(), false);
                        break;
                }
                break;
        }
    }

    /**
     * Marks every message of this category read on the server; only on success is a
     * MessageActivityReadEvent posted on the default EventBus for any subscribers.
     */
    private void markAllRead() {
        Map map = new HashMap();
        map.put("msgtype", "" + msgType);
        Rest.api().readAllMessage(map).continueWith(new RestContinuation<Object>(this) {
            @Override
            public void onSuccess(Object data, String msg) {
                EventBus.getDefault().post(new MessageActivityReadEvent());
            }
        });
    }

    /**
     * Maps the message onto a DetailBean and hands it to ActiiHelper, which decides where to go.
     */
    private void openDetail(MessageDataBean data) {
        DetailBean bean = new DetailBean();
        // A detail action of 0 falls back to 3, e.g. 0 becomes "3" and 5 stays "5".
        bean.setAction(String.valueOf(data.getDetialAction() == 0 ? 3 : data.getDetialAction()));
        bean.setActUrl(data.getNotifyUrl());
        bean.setDescription(data.getContent());
        // Integer ids are sent as strings, e.g. contentId 42 becomes "42".
        bean.setADID("" + data.getContentId());
        bean.setShopID("" + data.getShopId()); // 商家id
        bean.setTitle(data.getTitle());
        bean.setViewUrl(data.getUrl());
        ActiiHelper.handleDetail(this, bean);
    }

    /**
     * Subtypes 1 to 3 open the detail page, 4 opens the shop page, 5 asks for login first, and
     * other values are ignored.
     */
    private void handleSubTypeClick(MessageDataBean data) {
        int subType = data.getSubType();
        switch (subType) {
            case RunSubMsgType.EVENT_ALBUM: // 相册
            case RunSubMsgType.EVENT_VOTE:
            case RunSubMsgType.EVENT_NEAR_EVALUATION:
                openDetail(data);
                break;
            case RunSubMsgType.SCORE_SHOP:
                ARouter.getInstance()
                        .build("/shop/shop_detail")
                        .withInt("shopId", data.getShopId())
                        .navigation(this);
                break;
            case RunSubMsgType.SCORE_TUCAO: // 吐槽
                if (!UserUtil2.isLogin()) {
                    UserLoginActivity.launch(this);
                } else {
                    TuCaoActivity.launch(this, 0);
                }
                break;
            default:
                return;
        }
    }

    /**
     * turnOffProgressbar set to true uses the blocking loading dialog, shown in onStart and hidden
     * in onFinished. When false, onFinished instead ends the list's pull-to-refresh.
     */
    private void loadMessages(final boolean turnOffProgressbar) {
        Map<String, Object> params = new HashMap<>();
        params.put("msgtype", msgType);
        params.put("page", page);
        Rest.api().getMessageList(params).continueWith(new RestContinuation<MessageListBean>(this) {
            @Override
            public void onFailed(Response r) {
                super.onFailed(r);
                // Even on failure the empty view is switched to match whether any messages remain
                // on screen.
                emptyView.show(messages.isEmpty() ? 0 : 2);
            }

            @Override
            public void onFinished() {
                // Only the initial load raised the dialog, so it closes it; pull and retry loads
                // instead end the list's pull animation.
                if (turnOffProgressbar) {
                    MessageTypeActivity.this.cancelLoading();
                } else {
                    stopRefresh();
                }
                // Also ends the empty view's own refresh state in every case.
                emptyView.stopRefresh();
            }

            @Override
            public void onStart() {
                if (turnOffProgressbar) {
                    MessageTypeActivity.this.showLoading();
                }
            }

            @Override
            public void onSuccess(MessageListBean data, String msg) {
                appendMessages(data);
            }
        });
    }

    /**
     * Load-more is enabled only when the server's nextPage exceeds the page just requested:
     * requesting page 1 with nextPage 2 enables it and sets page to 2, while requesting 3 with
     * nextPage 3 disables it.
     */
    private void appendMessages(MessageListBean bean) {
        List<MessageDataBean> list = bean.getList();
        listView.setEnablePullLoadMore(page < bean.getNextPage());
        page = bean.getNextPage();
        // Refreshing stays true after the first load until a load-more gesture clears it, and
        // pull-refresh sets it again.
        if (refreshing) {
            messages.clear();
        }
        messages.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void initTitle() {
        Intent intent = getIntent();
        // Without an intent, msgType stays 0 and title stays null, so the title bar is left
        // unchanged.
        if (intent != null) {
            // A missing extra yields -1, which, like any value other than 1, gets the notification
            // title.
            msgType = intent.getIntExtra("msgType", -1);
            switch (msgType) {
                case 1:
                    title = "美味活动";
                    break;
                default:
                    title = "美味通知";
                    break;
            }
            titleBar.setTitle(title);
        }
    }

    @Override
    public ScreenProperties getScreenProperties() {
        ScreenProperties properties = new ScreenProperties();
        properties.setTag(title);
        return properties;
    }

    /**
     * Skips touching the list view once the activity is finishing, since callbacks can arrive
     * after the screen closes.
     */
    void stopRefresh() {
        if (this.isFinishing()) {
            return;
        }

        this.listView.finish();
    }

    /**
     * Entry point that sets the "msgType" extra later read by initTitle.
     */
    public static void start(Context context, int msgType) {
        Intent intent = new Intent(context, MessageTypeActivity.class);
        intent.putExtra("msgType", msgType);
        context.startActivity(intent);
    }
}
