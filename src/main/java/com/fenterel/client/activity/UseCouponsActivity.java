/*
 * Shows a shop's coupon list for a payment amount, lets the user pick one and hands it back to the
 * caller as an activity result. launch starts the activity for result, passing shopId, amount and
 * an optional preselected code as extras. afterViews reads those extras, binds mList to the
 * adapter and posts them to the coupon-list API, and pull-to-refresh repeats that request. Each
 * response replaces mList, and only the first load marks a default choice. A tap or a back press
 * puts the checked coupon under result code 666, and the caller reads it back through
 * getSelectCouponCode with request code 888.
 */
package com.fenterel.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.FlashBenefitsPayUseCouponsAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.FlashBenefitsPayCouponBean;
import com.fenterel.client.bean2.FlashBenefitsPayGetShopCouponListBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.modelview.pullview.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 闪惠支付使用优惠券
 */
@EActivity(R.layout.layout_activity_usecoupons)
public class UseCouponsActivity extends BaseActivity
        implements FlashBenefitsPayUseCouponsAdapter.OnItemClickListener {

    @ViewById
    ImmTopBar topBar;
    @ViewById
    RelativeLayout contentLayout;
    @ViewById
    XListView listView;
    @ViewById
    TextView noticeTv;
    @ViewById
    TextView couponListTitleTv;
    @ViewById
    LinearLayout emptyViewLayout;

    /**
     * These are filled from the launch extras by getIntentData, then sent as request params or
     * used to preselect a coupon.
     */
    private String shopId;
    private float amount;
    private String defaultSelectCouponCode;
    private FlashBenefitsPayUseCouponsAdapter adapter;

    /**
     * The adapter holds this same instance, so it is only cleared and refilled, never replaced,
     * and every change must be followed by notifyDataSetChanged.
     */
    private List<FlashBenefitsPayCouponBean> mList = new ArrayList<>();

    @AfterViews void afterViews() {
        topBar.setTitle("使用优惠券");
        topBar.showBackBtn(true);
        // Only pull-to-refresh is enabled; the list has no paging, so onLoadMore does nothing.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override public void onRefresh() {
                // Passing false skips the loading dialog and the default preselection, and
                // onFinished stops the refresh header instead.
                requestGetShopCouponListApi(false);
            }

            @Override public void onLoadMore() {
            }
        });
        noticeTv.setText("");
        // Extras must be read before the first request, because that request sends shopId and
        // amount.
        getIntentData();
        adapter = new FlashBenefitsPayUseCouponsAdapter(mList, this);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // Content stays hidden until the first request finishes, when onFinished reveals it.
        setViewVisibility(contentLayout, View.GONE);
        requestGetShopCouponListApi(true);
    }

    /**
     * Calls setVisibility only when the state actually changes.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            shopId = intent.getStringExtra("shopId");
            // Falls back to 0 when the extra is absent, although launch always puts it.
            amount = intent.getFloatExtra("amount", 0);
            defaultSelectCouponCode = intent.getStringExtra("defaultSelectCouponCode");
        }
    }

    /**
     * isInit separates the first load (loading dialog, default check, content reveal) from a pull
     * refresh.
     */
    private void requestGetShopCouponListApi(final boolean isInit) {
        HttpRequest request = new HttpRequest();
        // amount is sent as its float string, e.g. 12.5f becomes "12.5".
        request.setUrl("user.getshopcouponlist")
                .setMethod(HttpMethod.POST)
                .addParams("shopid", shopId)
                .addParams("amount", String.valueOf(amount))
                .setTag(UseCouponsActivity.this);
        request.execute(new JXEntityCallback<FlashBenefitsPayGetShopCouponListBean>() {
            @Override
            public void onStart() {
                if (isInit) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(FlashBenefitsPayGetShopCouponListBean data, String msg) {
                // Clearing first makes each response fully replace the list; on a refresh the new
                // beans are not preselected, so nothing is checked until the user taps.
                mList.clear();
                if (data != null) {
                    String desc = data.getDesc();
                    if (!TextUtils.isEmpty(desc)) {
                        setViewVisibility(noticeTv, View.VISIBLE);
                        noticeTv.setText(desc);
                    } else {
                        setViewVisibility(noticeTv, View.GONE);
                    }
                    List<FlashBenefitsPayCouponBean> coupons = data.getCoupons();
                    if (!ListUtils.listIsEmpty(coupons)) {
                        setViewVisibility(couponListTitleTv, View.VISIBLE);
                        setViewVisibility(emptyViewLayout, View.GONE);
                        // Preselection runs before addAll, so the checked flag is already set when
                        // the adapter is notified.
                        if (isInit) {
                            initCouponCheck(coupons);
                        }
                        mList.addAll(coupons);
                    } else {
                        setViewVisibility(couponListTitleTv, View.GONE);
                        setViewVisibility(emptyViewLayout, View.VISIBLE);
                    }
                } else {
                    setViewVisibility(noticeTv, View.GONE);
                    setViewVisibility(couponListTitleTv, View.GONE);
                    setViewVisibility(emptyViewLayout, View.VISIBLE);
                }
                // One notify covers every branch above.
                adapter.notifyDataSetChanged();
            }

            @Override public void onFailed(Response response) {
                // Code 12 also gets the base handling and hides the empty view, code 35 shows the
                // empty view, and any other code hides it; every branch then empties the list and
                // hides the notice and title.
                if (response.getErrno() == 12) {
                    super.onFailed(response);
                    setViewVisibility(emptyViewLayout, View.GONE);
                } else if (response.getErrno() == 35) {
                    setViewVisibility(emptyViewLayout, View.VISIBLE);
                } else {
                    setViewVisibility(emptyViewLayout, View.GONE);
                }
                mList.clear();
                adapter.notifyDataSetChanged();
                setViewVisibility(noticeTv, View.GONE);
                setViewVisibility(couponListTitleTv, View.GONE);
            }

            @Override
            public void onError(RequestException e) {
                // After the base handling, the list, notice, title and empty view are all hidden.
                super.onError(e);
                mList.clear();
                adapter.notifyDataSetChanged();
                setViewVisibility(noticeTv, View.GONE);
                setViewVisibility(couponListTitleTv, View.GONE);
                setViewVisibility(emptyViewLayout, View.GONE);
            }

            @Override
            public void onFinished() {
                // Closes whichever indicator was opened, either the dialog from onStart or the
                // pull-refresh header.
                if (isInit) {
                    cancelLoading();
                    setViewVisibility(contentLayout, View.VISIBLE);
                } else {
                    listView.stopRefresh();
                }
            }
        });

    }

    /**
     * With a default code, checks the first coupon whose code equals it, and checks nothing if
     * none matches; without one, checks the first coupon, e.g. codes [A, B] and no default leave A
     * checked.
     */
    private void initCouponCheck(List<FlashBenefitsPayCouponBean> coupons) {
        if (!TextUtils.isEmpty(defaultSelectCouponCode)) {
            for (FlashBenefitsPayCouponBean item : coupons) {
                if (TextUtils.equals(defaultSelectCouponCode, item.getCode())) {
                    item.setChecked(true);
                    break;
                }
            }
        } else {
            if (!ListUtils.listIsEmpty(coupons)) {
                FlashBenefitsPayCouponBean flashBenefitsPayCouponBean = coupons.get(0);
                if (flashBenefitsPayCouponBean != null) {
                    flashBenefitsPayCouponBean.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onItemClick(FlashBenefitsPayCouponBean bean) {
        // Makes the tapped coupon the only checked one, returns it and closes.
        checkCoupon(bean);
        setResult(bean);
        finish();
    }

    @Override public void onBackPressed() {
        // Returns the first checked coupon; with none checked no result is set, so
        // getSelectCouponCode yields null.
        if (!ListUtils.listIsEmpty(mList)) {
            for (FlashBenefitsPayCouponBean item : mList) {
                if (item.isChecked()) {
                    setResult(item);
                    break;
                }
            }
        }
        super.onBackPressed();
    }

    private void setResult(FlashBenefitsPayCouponBean bean) {
        Intent intent = new Intent();
        // The caller reads this extra back with getSerializableExtra under the same key.
        intent.putExtra("selectCoupon", bean);
        setResult(666, intent);
    }

    private void checkCoupon(FlashBenefitsPayCouponBean bean) {
        for (FlashBenefitsPayCouponBean item : mList) {
            item.setChecked(false);
        }
        bean.setChecked(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Meant for the caller's onActivityResult: returns the coupon only for request 888, result 666
     * and a non-null intent, and null otherwise.
     */
    public static FlashBenefitsPayCouponBean getSelectCouponCode(Intent intent,
            int requestCode, int resultCode) {
        if (requestCode == 888 && resultCode == 666 && intent != null) {
            return (FlashBenefitsPayCouponBean) intent
                    .getSerializableExtra(
                            "selectCoupon");
        }
        return null;
    }

    /**
     * @param defaultSelectCouponCode 默认选中的优惠券code
     */
    public static void launch(Context context, String shopId,
            float amount, String defaultSelectCouponCode) {
        // Targets the underscore subclass that binds the views and calls afterViews; context must
        // be an Activity, because it is cast to start for result with request code 888.
        Intent intent = new Intent(context, UseCouponsActivity_.class);
        if (!TextUtils.isEmpty(shopId)) {
            intent.putExtra("shopId", shopId);
        }
        intent.putExtra("amount", amount);
        if (!TextUtils.isEmpty(defaultSelectCouponCode)) {
            intent.putExtra("defaultSelectCouponCode", defaultSelectCouponCode);
        }
        ((Activity) context).startActivityForResult(intent, 888);
    }
}
