/*
 * Shows the user's message categories in a pull-to-refresh list, fetched by a POST to
 * "app.getmsgtype" on every resume, every pull-refresh and every XMsgEvent posted on the EventBus.
 * Each reply flows through getMessage's callback into showMessage, which refills the shared
 * msgList that MessageAdapter renders. showMessage then chooses between the empty view, a
 * not-logged-in panel and a dismissable login header. For guests, the header also depends on a
 * "yyyyMMdd" date cached under "app_open_time" when its close icon is tapped, which hides it for
 * the rest of that calendar day. EventBus registration in afterViews is paired with unregistration
 * in onDestroy.
 */
package com.fenterel.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.MessageAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean.MessageBean;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.EmptyView;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.xmpp.XMsgEvent;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_message)
public class MessageActivity extends BaseActivity {
    @ViewById
    ZListView listView;
    @ViewById
    ImmTopBar topBar;
    @ViewById
    EmptyView emptyView;
    @ViewById
    LinearLayout non_login_view;
    @ViewById
    TextView loginTv;
    View headerView;


    /**
     * Backing list handed to MessageAdapter by reference, so showMessage changes it in place and
     * then notifies the adapter instead of replacing it.
     */
    ArrayList<MessageBean> msgList = new ArrayList<MessageBean>();
    private MessageAdapter messageAdapter;
    /**
     * While true, showMessage clears msgList before adding a new batch; pull-refresh sets it to
     * true again.
     */
    private boolean startFirst = true;

    @SingleClick
    void loginTv() {
        userLogin();
    }

    @AfterViews
    void afterViews() {
        topBar.setTitle("消息");
        loginTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        emptyView.setEmptyImage(R.drawable.message_default_diagram);
        emptyView.setEmptyInfo("暂时没有收到消息");
        emptyView.show(2);
        // Stays hidden until showMessage finds a guest with no messages.
        non_login_view.setVisibility(View.GONE);

        listView.setEnablePullLoadMore(false);
        listView.setEnablePullRefresh(true);

        listView.setOnPullListener(new OnPullListener() {

            @Override
            public void onPullRefresh() {
                // Passing false skips the loading dialog, so onFinished ends the list's own
                // refresh indicator through complete() instead.
                startFirst = true;
                getMessage(false);
            }

            @Override
            public void onPullLoadMore() {
            }
        });

        messageAdapter = new MessageAdapter(this, msgList);

        // The whole inflated parent becomes the list header, but only its loginLayout child is
        // shown or hidden.
        View mHeaderParent = View.inflate(this, R.layout.search_info_login_view, null);
        headerView = mHeaderParent.findViewById(R.id.loginLayout);
        headerView.setVisibility(View.GONE);

        ImageView deleteIconImg = (ImageView) mHeaderParent.findViewById(R.id.deleteIconImg);
        deleteIconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerView.setVisibility(View.GONE);
                // Stores today's date so that initView keeps the header hidden for the rest of the
                // day.
                Cache.put("app_open_time", getCurrentDate());
                messageAdapter.notifyDataSetChanged();
            }
        });
        mHeaderParent.findViewById(R.id.loginSearchInfoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLogin();
            }
        });
        listView.addHeaderView(mHeaderParent);

        listView.setAdapter(messageAdapter);
        messageAdapter.setClickMsgListener(new MessageAdapter.OnClickMsgListenr() {
            @Override
            public void clickMsg(MessageBean messageBean) {
                //点击消息后,即把未读数量变为0
                messageBean.setUnReadCount(0);
                // Redraws the cleared badge before opening the screen for this message type.
                messageAdapter.notifyDataSetChanged();
                MessageTypeActivity.start(MessageActivity.this, messageBean.getMsgType());
            }
        });
        // Lets onEventMainThread receive XMsgEvent; the matching unregister in onDestroy stops the
        // bus from keeping a reference to the finished activity.
        EventBus.getDefault().register(this);
        getCurrentDate();
    }

    /**
     * Uses the device's default locale; the result is eight characters with the year first, so
     * substrings 0–4, 4–6 and 6–8 give year, month and day.
     */
    private String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Called only for guests. A cached date equal to today hides the header, and any other date
     * shows it. With no cached date, the visibility chosen by showMessage stays. The cached string
     * needs at least eight characters, as the close-icon handler writes it, or substring throws.
     */
    private void initView() {
        String preDate = Cache.getAsObject("app_open_time", String.class);
        if (!TextUtils.isEmpty(preDate)) {
            String preYear = preDate.substring(0, 4);
            String preMonth = preDate.substring(4, 6);
            String preDay = preDate.substring(6, 8);

            String currentYear = getCurrentDate().substring(0, 4);
            String currentMonth = getCurrentDate().substring(4, 6);
            String currentDay = getCurrentDate().substring(6, 8);
            if (TextUtils.equals(preYear, "" + currentYear) && TextUtils.equals(preMonth, "" + currentMonth) && TextUtils.equals(preDay, "" + currentDay)) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
            }
        }

    }

    private void userLogin() {
        // Acts only on a successful login by hiding the header; a cancelled login leaves it as it
        // was.
        UserLoginActivity.launch(MessageActivity.this, new OnLoginCallback() {
            @Override
            public void onLogined(Activity activity, boolean logined) {
                if (logined)
                    headerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches with the loading dialog each time the screen returns, for example after
        // MessageTypeActivity or after login, so unread counts stay current.
        getMessage(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * showLoading picks the feedback: true wraps the request in a loading dialog, and false ends
     * the list's pull-refresh through complete(). In both cases emptyView's refresh is stopped.
     * The request is tagged with this activity.
     */
    private void getMessage(final boolean showLoading) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("app.getmsgtype");
        httpRequest.setMethod(HttpMethod.POST);
        httpRequest.setTag(this);
        httpRequest.execute(new JXEntityCallback<List<MessageBean>>() {

            @Override
            public void onSuccess(List<MessageBean> list, String response) {
                showMessage(list);
            }

            @Override
            public void onStart() {
                if (showLoading) {
                    showLoading();
                }
            }

            @Override
            public void onFinished() {
                if (showLoading) {
                    cancelLoading();
                } else {
                    complete();
                }
                emptyView.stopRefresh();
            }
        });
    }

    /**
     * Logged in: the header and guest panel are hidden, and the empty view mode depends on whether
     * the list is empty. A guest with no messages sees the guest panel. A guest with messages sees
     * the header, which initView's date check may then hide again.
     */
    private void showMessage(List<MessageBean> list) {
        if (startFirst) {
            msgList.clear();
        }
        msgList.addAll(list);
        if (UserUtil2.isLogin()) {
            emptyView.show(msgList.isEmpty() ? 0 : 2);
            headerView.setVisibility(View.GONE);
            non_login_view.setVisibility(View.GONE);
        } else {
            if (msgList.isEmpty()) {
                non_login_view.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.GONE);
            } else {
                non_login_view.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);
            }
            //对Mheader进行初始化
            initView();
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 监听到有消息时，刷新消息列表
     *
     * @param event
     */
    public void onEventMainThread(XMsgEvent event) {
        // Refetches without the loading dialog, so incoming messages update the list in the
        // background.
        getMessage(false);
    }

    @UiThread
    void complete() {
        if (!isFinishing())
            listView.finish();
    }

    public static void launch(Context context) {
        // Targets the AndroidAnnotations-generated MessageActivity_, which performs the @ViewById
        // binding and @AfterViews call that this class relies on.
        Intent intent = new Intent(context, MessageActivity_.class);
        context.startActivity(intent);
    }
}
