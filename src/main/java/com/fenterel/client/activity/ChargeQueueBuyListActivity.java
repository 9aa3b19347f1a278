/*
 * Shows a refreshable list of queue numbers that can be bought for a shop, and locks a chosen one
 * before handing off to ChargeQueuePayActivity. Two launch overloads fill different intent extras.
 * getIntentData copies them into fields, and sendGetBuyListRequest turns those fields into request
 * parameters. Each response passes through setData into the tips area, the "your number" block,
 * mData and the footer description. The callback branches then decide which of the top info,
 * footer, empty layout and error view stay visible. A buy click either confirms through a dialog
 * first (when fei is true) or goes straight to sendLockBuyQueueRequest. A matching
 * FinishActivityEvent closes the screen.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.ChargeQueueBuyListAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.ChargeQueueBuyListItemBean;
import com.fenterel.client.bean2.ChargeQueueGetBuyListBean;
import com.fenterel.client.bean2.ChargeQueueLockBuyQueueRespBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.FinishActivityEvent;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.widget.ErrorView;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.modelview.pullview.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.chargequeue_buylist_activity)
public class ChargeQueueBuyListActivity extends BaseActivity {

    @ViewById
    ImmTopBar topBar;

    @ViewById
    ErrorView errorView;

    @ViewById
    LinearLayout emptyViewLayout;

    @ViewById
    LinearLayout topInfoLayout;

    @ViewById
    LinearLayout tipsLayout;

    @ViewById
    LinearLayout yourNumLayout;

    @ViewById
    TextView yourNumTv, yourWaitTv;

    @ViewById
    TextView beforeCallNumTv;

    @ViewById
    XListView buyListView;

    /**
     * These belong to the footer inflated in afterViews rather than the activity layout, so they
     * are looked up on footerView and stay null until afterViews runs.
     */
    private LinearLayout footerLayout;
    private TextView buyListDescTv;

    //排队列表数据
    private List<ChargeQueueBuyListItemBean> mData = new ArrayList<>();

    //上个界面传递过来的参数
    private String type, shopId, queueId;

    //排队人数
    private int peopleCount;

    /**
     * Only the exchange launch overload sets this. It is passed unchanged to
     * ChargeQueuePayActivity after a successful lock, and is null otherwise.
     */
    private String oldSerialId;
    //为true时购买前先弹窗确认
    private boolean fei;

    /**
     * Built over mData, which is only cleared and refilled in place, never reassigned.
     */
    private ChargeQueueBuyListAdapter buyListAdapter;

    @AfterViews
    void afterViews() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        topBar.setTitle("可购买号单");
        topBar.showBackBtn(true);
        View footerView = View.inflate(this, R.layout.chargequeue_buylist_footer_layout, null);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.footerLayout);
        buyListDescTv = (TextView) footerView.findViewById(R.id.buyListDescTv);
        // Adding the description as a list footer makes it scroll after the last row instead of
        // staying fixed.
        buyListView.addFooterView(footerView);
        buyListView.setPullRefreshEnable(true);
        // The full list comes in one response, so load-more is disabled and onLoadMore is empty.
        buyListView.setPullLoadEnable(false);
        buyListView.setHeaderDividersEnabled(false);
        buyListView.setFooterDividersEnabled(false);
        buyListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                sendGetBuyListRequest(false);
            }

            @Override
            public void onLoadMore() {
            }
        });
        buyListAdapter = new ChargeQueueBuyListAdapter(this, mData);
        buyListAdapter.setOnItemClickListener(new ChargeQueueBuyListAdapter.OnItemClickListener() {
            @Override
            public void onClickBuyBtn(ChargeQueueBuyListItemBean bean) {
                //点击购买,弹窗提示现有的号单将被取消
                if (fei) {
                    showChargeOrderDialog(bean);
                } else {
                    sendLockBuyQueueRequest(bean);
                }

            }
        });
        buyListView.setAdapter(buyListAdapter);
        // Must run before the first sendGetBuyListRequest below, because the request parameters
        // are read from the fields filled here.
        getIntentData();
        setViewVisibility(emptyViewLayout, View.GONE);
        setViewVisibility(errorView, View.GONE);
        // The empty view, error view, top info and footer all start hidden. The first response
        // re-shows the top info and footer, and each branch then hides whatever does not apply.
        showHeaderFooter(View.GONE);
        errorView.setOnStartReLoadingLisener(new ErrorView.OnStartReLoadingLisener() {
            @Override
            public void onStartReLoading() {
                sendGetBuyListRequest(false);
            }
        });
        // Only this first load passes true. Pull refresh and the error view's retry reload without
        // the dialog.
        sendGetBuyListRequest(true);
    }

    /**
     * Each parameter is optional except shopid. queueid and type are sent only when non-empty,
     * people only when above 0, and shopid always, as "" if missing. For example, peopleCount 3,
     * shopId "s" and no type give people=3 and shopid=s only.
     */
    private void sendGetBuyListRequest(final boolean showLoading) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("queue.getbuylist")
                .setTag(this)
                .setMethod(HttpMethod.POST);
        if (!TextUtils.isEmpty(queueId)) {
            httpRequest.addParams("queueid", queueId);
        }

        if (peopleCount > 0) {
            httpRequest.addParams("people", String.valueOf(peopleCount));
        }

        if (!TextUtils.isEmpty(type)) {
            httpRequest.addParams("type", type);
        }

        httpRequest.addParams("shopid", TextUtils.isEmpty(shopId) ? "" : shopId);

        httpRequest.execute(new JXEntityCallback<ChargeQueueGetBuyListBean>() {
            @Override
            public void onStart() {
                if (showLoading) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(ChargeQueueGetBuyListBean data, String msg) {
                // Restores the top info and footer that afterViews hid; this happens only on the
                // first load, since later loads never hid them.
                if (showLoading) {
                    showHeaderFooter(View.VISIBLE);
                }
                // Cleared before branching, so rows from an earlier response never mix with new
                // ones.
                mData.clear();
                if (data != null) {
                    setViewVisibility(errorView, View.GONE);
                    setViewVisibility(emptyViewLayout, View.GONE);
                    setData(data);
                } else {
                    //无数据
                    setViewVisibility(emptyViewLayout, View.VISIBLE);
                    setViewVisibility(topInfoLayout, View.GONE);
                    setViewVisibility(footerLayout, View.GONE);
                    setViewVisibility(errorView, View.GONE);
                }
                buyListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Response response) {
                if (showLoading) {
                    showHeaderFooter(View.VISIBLE);
                }
                // Errno 12 is only passed to the base callback; the views and mData are left
                // exactly as they were.
                if (response.getErrno() == 12) {
                    super.onFailed(response);
                } else if (response.getErrno() == 35) {
                    //没有号单可购买
                    mData.clear();
                    buyListAdapter.notifyDataSetChanged();
                    setViewVisibility(errorView, View.GONE);
                    setViewVisibility(topInfoLayout, View.GONE);
                    setViewVisibility(footerLayout, View.GONE);
                    setViewVisibility(emptyViewLayout, View.VISIBLE);
                } else {
                    // Any other errno clears the rows, shows the error view for a retry, and also
                    // passes the response to the base callback.
                    mData.clear();
                    buyListAdapter.notifyDataSetChanged();
                    //出错了
                    setViewVisibility(topInfoLayout, View.GONE);
                    setViewVisibility(footerLayout, View.GONE);
                    setViewVisibility(emptyViewLayout, View.GONE);
                    setViewVisibility(errorView, View.VISIBLE);
                    super.onFailed(response);
                }
            }

            @Override
            public void onError(RequestException e) {
                if (showLoading) {
                    showHeaderFooter(View.VISIBLE);
                }
                // Same layout as a generic failure, after the base error handling runs.
                super.onError(e);
                mData.clear();
                buyListAdapter.notifyDataSetChanged();
                //出错了
                setViewVisibility(topInfoLayout, View.GONE);
                setViewVisibility(footerLayout, View.GONE);
                setViewVisibility(emptyViewLayout, View.GONE);
                setViewVisibility(errorView, View.VISIBLE);
            }

            @Override
            public void onFinished() {
                // finishLoading is called only while the error view is showing, whether it was
                // visible before this request (a retry) or was just shown by the response.
                if (errorView.getVisibility() == View.VISIBLE) {
                    errorView.finishLoading();
                }

                // Ends the indicator matching how the request began: the dialog for the first
                // load, the list refresh otherwise. This includes error-view retries, which also
                // pass false.
                if (showLoading) {
                    cancelLoading();
                } else {
                    buyListView.stopRefresh();
                }
            }
        });
    }

    /**
     * Existing tip TextViews are reused only when their count equals tips.size(). For example, 2
     * children and 2 tips only replace the texts, while 2 children and 3 tips rebuild the area.
     * Because the rebuild skips empty strings, a tips list containing an empty entry ends up with
     * fewer children than tips, so the same tips are rebuilt again on the next response.
     */
    private void setData(ChargeQueueGetBuyListBean data) {
        if (data != null) {
            setViewVisibility(topInfoLayout, View.VISIBLE);
            //设置提示内容
            List<String> tips = data.getTip();
            int tipsLayoutChildCount = tipsLayout.getChildCount();
            if (!ListUtils.listIsEmpty(tips)) {
                setViewVisibility(tipsLayout, View.VISIBLE);
                if (tipsLayoutChildCount > 0) {
                    if (tipsLayoutChildCount == tips.size()) {
                        for (int i = 0; i < tipsLayoutChildCount; i++) {
                            TextView childAt = (TextView) tipsLayout.getChildAt(i);
                            childAt.setText(tips.get(i));
                        }
                    } else {
                        generatorTipsLayoutContent(tips);
                    }
                } else {
                    generatorTipsLayoutContent(tips);
                }
            } else {
                setViewVisibility(tipsLayout, View.GONE);
            }
            //设置我要排队的号码等(剩余等待多少人)
            if (!TextUtils.isEmpty(data.getYourNum()) && peopleCount == 0) {
                setViewVisibility(yourNumLayout, View.VISIBLE);
                yourNumTv.setText(data.getYourNum());
                yourWaitTv.setText(data.getYourWait() == null ? "" : data.getYourWait());
                beforeCallNumTv.setText(data.getCallNum() == null ? "" : data.getCallNum());
            } else {
                setViewVisibility(yourNumLayout, View.GONE);
            }

            //排队列表数据
            List<ChargeQueueBuyListItemBean> queueList = data.getQueueList();
            if (!ListUtils.listIsEmpty(queueList)) {
                for (ChargeQueueBuyListItemBean item : queueList) {
                    // Every item's typeAutoConvert() is called before it enters mData, so the
                    // adapter only ever receives converted items.
                    item.typeAutoConvert();
                }
                mData.addAll(queueList);
            } else {
                // Unlike the null-data branch, an empty queue list shows the empty layout but
                // keeps the top info and footer logic running.
                setViewVisibility(emptyViewLayout, View.VISIBLE);
            }

            // The footer is shown only when the server sends a description.
            if (!TextUtils.isEmpty(data.getDesc())) {
                setViewVisibility(footerLayout, View.VISIBLE);
                buyListDescTv.setText(data.getDesc());
            } else {
                setViewVisibility(footerLayout, View.GONE);
            }
        }
    }

    /**
     * Rebuilds the tips area with one 12sp TextView per non-empty tip. firstFlag turns true only
     * after a view is added, so the DM.dpToPx(6) top margin goes on every view except the first
     * one added. For example, tips "", "a", "b" give "a" with no margin and "b" with the margin.
     */
    private void generatorTipsLayoutContent(List<String> tips) {
        tipsLayout.removeAllViews();
        boolean firstFlag = false;
        for (String str : tips) {
            if (!TextUtils.isEmpty(str)) {
                TextView textView = new TextView(this);
                textView.setText(str);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (firstFlag) {
                    layoutParams.topMargin = (int) DM.dpToPx(6);
                }
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(Color.parseColor("#BEA064"));
                tipsLayout.addView(textView);
                firstFlag = true;
            }
        }
    }

    /**
     * Top info and footer are always toggled together by this helper; individual branches hide
     * them separately.
     */
    private void showHeaderFooter(int visibility) {
        setViewVisibility(topInfoLayout, visibility);
        setViewVisibility(footerLayout, visibility);
    }

    /**
     * setVisibility is skipped when the state already matches. The view must be non-null, which
     * for footerLayout means afterViews has already run.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The right button ("确定") dismisses the dialog and locks the chosen number. The left button
     * ("取消") only dismisses it. The message is left-aligned instead of using the dialog's default
     * gravity.
     */
    private void showChargeOrderDialog(final ChargeQueueBuyListItemBean itemBean) {
        String msg = "购买此号单您当前的排队号单将自动取消，支付金额将退款。是否继续购买。";
        PDialog dialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
            @Override
            public void onClickRightBtn(PDialog dialog) {
                dialog.dismiss();
                sendLockBuyQueueRequest(itemBean);
            }

            @Override
            public void onClickLeftBtn(PDialog dialog) {
                dialog.dismiss();
            }
        }, msg, "取消", "确定");
        dialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    /**
     * Sends the shop id ("" when null) with the item's serial id and price. If the lock succeeds
     * with data, the payment screen opens with shopId and oldSerialId, and this activity stays
     * open. Null data only shows the server message.
     */
    private void sendLockBuyQueueRequest(final ChargeQueueBuyListItemBean queueBuyListItemBean) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("queue.lockbuyqueue")
                .setMethod(HttpMethod.POST)
                .setTag(this);

        httpRequest.addParams("shopid", shopId == null ? "" : shopId)
                .addParams("serialid", String.valueOf(queueBuyListItemBean.getSerialId()))
                .addParams("price", String.valueOf(queueBuyListItemBean.getPrice()));

        httpRequest.execute(new JXEntityCallback<ChargeQueueLockBuyQueueRespBean>() {
            @Override
            public void onStart() {
                showLoading("正在为您锁定号单");
            }

            @Override
            public void onSuccess(ChargeQueueLockBuyQueueRespBean data, String msg) {
                if (data != null) {
                    ChargeQueuePayActivity.launch(ChargeQueueBuyListActivity.this, data, shopId, oldSerialId);
                } else {
                    ToastMaster.show(ChargeQueueBuyListActivity.this, msg);
                }
            }

            @Override
            public void onFailed(Response response) {
                // Errno 2005 marks the item's status as 2 and redraws the list, so the row changes
                // without reloading from the server.
                if (response.getErrno() == 2005) {
                    ToastMaster.show(ChargeQueueBuyListActivity.this, "非常抱歉，您所选择的号单已被抢购");
                    queueBuyListItemBean.setStatus(2);
                    buyListAdapter.notifyDataSetChanged();
                } else {
                    super.onFailed(response);
                }
            }

            @Override
            public void onFinished() {
                // Pairs with the showLoading in onStart.
                cancelLoading();
            }
        });
    }

    public void onEventMainThread(FinishActivityEvent event) {
        // The screen closes only when the event targets this activity.
        if (event.isFinishActivity(this)) {
            finish(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Missing extras leave the strings null, peopleCount 0 and fei false.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            shopId = intent.getStringExtra("shopId");
            queueId = intent.getStringExtra("queueId");
            oldSerialId = intent.getStringExtra("oldSerialId");
            peopleCount = intent.getIntExtra("peopleCount", 0);
            type = intent.getStringExtra("type");
            fei = intent.getBooleanExtra("fei", false);
        }
    }

    /**
     * 购买号单界面启动
     *
     * @param context
     * @param peopleCount
     * @param shopId
     * @param type
     */
    public static void launch(Context context, int peopleCount, String shopId, String type) {
        // Buy-list mode. peopleCount is always stored, even when it is 0, while queueId,
        // oldSerialId and fei are never set, so buys skip the confirmation dialog.
        Intent intent = new Intent(context, ChargeQueueBuyListActivity_.class);
        intent.putExtra("peopleCount", peopleCount);
        if (!TextUtils.isEmpty(shopId)) {
            intent.putExtra("shopId", shopId);
        }

        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
        }

        context.startActivity(intent);
    }

    //换购号单启动
    public static void launch(Context context, String queueId, String shopId, String oldSerialId, boolean fei) {
        // Exchange mode. peopleCount is never stored, so it reads back as 0, which also allows the
        // your-number block. fei is always stored and decides whether a buy asks for confirmation
        // first.
        Intent intent = new Intent(context, ChargeQueueBuyListActivity_.class);
        if (!TextUtils.isEmpty(queueId)) {
            intent.putExtra("queueId", queueId);
        }

        if (!TextUtils.isEmpty(shopId)) {
            intent.putExtra("shopId", shopId);
        }

        if (!TextUtils.isEmpty(oldSerialId)) {
            intent.putExtra("oldSerialId", oldSerialId);
        }

        intent.putExtra("fei", fei);

        context.startActivity(intent);
    }
}
