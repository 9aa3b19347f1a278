/*
 * Lists the shops where a coupon applies, fetched 10 per page for the couponid passed to launch.
 * Pull to refresh resets to page 1, and load-more requests mNextPage only when the last response
 * reported further pages. isLoading blocks overlapping requests, and the loading dialog appears
 * only for the first request. launch requires login; otherwise it opens the login screen and
 * launches again after a successful login.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenterel.client.R;
import com.fenterel.client.adapter.CouponShopAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.CouponShopBean;
import com.fenterel.client.bean2.CouponShopListResponse;
import com.fenterel.client.imp.OnLoginCallback;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.modelview.pullview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponShopActivity extends BaseActivity {
    ImmTopBar topBar;
    XListView listview;
    private final List<CouponShopBean> couponShopBeanList = new ArrayList<>();
    private CouponShopAdapter couponShopAdapter;
    private boolean firstStart = true;
    /**
     * Page to request next. It is reset to 1 on refresh and set to the server's nextPage after
     * each success.
     */
    private int mNextPage = 1;
    private boolean hasNextPage;
    private boolean isLoading = false;
    private String couponid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_shop);
        topBar = (ImmTopBar) findViewById(R.id.topBar);
        listview = (XListView) findViewById(R.id.listview);
        afterViews();
    }

    void afterViews() {
        topBar.setTitle("适用门店");
        topBar.showIconBtn(false);
        Intent intent = getIntent();
        // With no intent, no listeners or adapter are set up and no request is made.
        if (intent != null) {
            couponid = intent.getStringExtra("couponid");
        } else {
            return;
        }
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setAutoLoadEnable(true);

        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    mNextPage = 1;
                    sendRequest();
                }
            }

            @Override
            public void onLoadMore() {
                if (hasNextPage && !isLoading) {
                    sendRequest();
                }
            }
        });

        couponShopAdapter = new CouponShopAdapter(this, couponShopBeanList);
        listview.setAdapter(couponShopAdapter);
        sendRequest();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void sendRequest() {
        isLoading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("couponid", couponid);
        params.put("page", mNextPage);
        params.put("pagesize", 10);
        Rest.api().getCouponShoplist(params).continueWith(new RestContinuation<CouponShopListResponse>(this) {
            @Override
            public void onStart() {
                // firstStart is cleared after the first request, so refreshes and page loads do
                // not show the dialog.
                if (firstStart) {
                    showLoading();
                }
                firstStart = false;
            }

            @Override
            public void onSuccess(CouponShopListResponse result, String message) {
                // Compared before mNextPage is overwritten below: after requesting page 1, a
                // nextPage of 2 means more pages remain, while a nextPage of 1 marks the last
                // page.
                hasNextPage = result.getNextPage() > mNextPage;
                // A page-1 response replaces the list instead of appending, and auto-load is
                // turned off after it.
                if (mNextPage == 1) {
                    couponShopBeanList.clear();
                    listview.setAutoLoadEnable(false);
                }
                mNextPage = result.getNextPage();
                if (!ListUtils.listIsEmpty(result.getShops())) {
                    couponShopBeanList.addAll(result.getShops());
                }
                couponShopAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                cancelLoading();
                // isLoading is cleared here, where both pull indicators also stop; load-more stays
                // enabled only while hasNextPage is true.
                isLoading = false;
                listview.stopRefresh();
                listview.stopLoadMore();
                listview.setPullLoadEnable(hasNextPage);
            }
        });
    }

    /**
     * A logged-in user opens the screen directly, with couponid omitted when null. Otherwise login
     * runs first, and a successful result calls launch again, which then passes the login check.
     */
    public static void launch(final Context context, final String couponid) {
        if (UserUtil2.isLogin()) {
            Intent intent = new Intent(context, CouponShopActivity.class);
            if (couponid != null) {
                intent.putExtra("couponid", couponid);
            }
            context.startActivity(intent);
        } else {
            UserLoginActivity.launch(context, new OnLoginCallback() {
                @Override
                public void onLogined(boolean result) {
                    if (result) {
                        CouponShopActivity.launch(context, couponid);
                    }
                }
            });
        }
    }
}
