/*
 * Fills two shop-detail sections: a horizontal list of related shops fetched from the server, and
 * an entry for writing or reading comments. onBindData keeps the shop's basic bean, starts the
 * request and shows the comment row only when isShowDianpin is true. The asynchronous callback
 * fills the list or hides its section when the result is empty. The comment handlers use the
 * stored basic bean and go through login when needed.
 */
package com.fenterel.client.fragment.shopdetail;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.DianpingNewActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.adapter.ShopdetailCareRecyclerAdapter;
import com.fenterel.client.bean2.ShopDetailBasicBean;
import com.fenterel.client.bean2.ShopDetailBean;
import com.fenterel.client.bean2.ShopdetailCareVo;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.recyclerview.HorizontalRecyclerView;
import com.fenterel.client.widget.recyclerview.decoration.CookStyleItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.shopdetail_care_fragment)
public class ShopDetailCareFragment extends ShopDetailBaseFragment {
    @ViewById LinearLayout careLayout;
    @ViewById LinearLayout commentLayout;
    @ViewById HorizontalRecyclerView shopdetail_care_recycler;
    /**
     * Null until the first bind with a basic bean; the click handlers check for null before using
     * it.
     */
    private ShopDetailBasicBean basicBean;// 店铺详情基本信息

    @Override
    public int getContainerId() {
        return R.id.careLayout;
    }

    @Override
    public void onBindData(ShopDetailBean data) {
        // A bind without basic data keeps the previous bean and sends no request.
        if (data == null || data.basicBean == null) {
            return;
        }
        basicBean = data.basicBean;
        // 进店护航数据请求
        requestData();
        commentLayout.setVisibility(View.GONE);
        // 显示----吐个槽
        if (basicBean.isShowDianpin()) {
            commentLayout.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Ensures the item decoration is added only once, because iniData runs on every successful
     * response and each added decoration would stack another gap.
     */
    private boolean isFirst = true;
    /**
     * 进店护航数据请求请求
     */
    private void requestData() {

        HttpRequest httpRequest = new HttpRequest();
        // POST to the "shop.relationshops" endpoint, tagged with this fragment, with the shop id
        // from the bound basic bean as its only parameter.
        httpRequest.setMethod(HttpMethod.POST).setUrl("shop.relationshops").setTag(this);

        // 网络请求附带参数
        httpRequest.addParams("shopid", basicBean.getShopId());

        httpRequest.execute(new JXEntityCallback<List<ShopdetailCareVo>>() {
            @Override
            public void onSuccess(List<ShopdetailCareVo> data, String msg) {
                // A null or empty list hides the related-shops section.
                if (!ListUtils.listIsEmpty(data)) {
                    careLayout.setVisibility(View.VISIBLE);
                    // 刷新UI数据
                    iniData(data);
                } else {
                    careLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RequestException e) {
                // Only the default error handling runs; the section keeps whatever visibility it
                // had before.
                super.onError(e);
            }
        });
    }

    /**
     * 请求成功，设置真实的数据
     */
    private void iniData(List<ShopdetailCareVo> data) {
        //适配器
        LinearLayoutManager carelinearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        // A fresh horizontal layout manager is set on every successful response.
        shopdetail_care_recycler.setLayoutManager(carelinearLayoutManager);

        if (isFirst) {
            // Added on the first success only; later responses reuse it.
            shopdetail_care_recycler.addItemDecoration(new CookStyleItemDecoration((int) 15, (int) 10,(int) 15));
            isFirst = false;
        }

        // A new adapter is built for each response's list, replacing any earlier one.
        ShopdetailCareRecyclerAdapter hotDistrictRecyclerAdapter = new ShopdetailCareRecyclerAdapter(getActivity(), data);
        shopdetail_care_recycler.setAdapter(hotDistrictRecyclerAdapter);
        hotDistrictRecyclerAdapter.notifyDataSetChanged();

    }


    /**
     * 吐个槽点击事件
     */
    @SingleClick
    void writeComment() {

        // 统计：吐个槽（点击）
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_TUCAO_CLICK.key,
                UMEvent.EVENT_SHOPDETAIL_TUCAO_CLICK.name);

        // The analytics event is sent first; the login path is taken when no one is logged in or
        // no shop has been bound yet.
        if (UserUtil2.isLogin() && basicBean != null) {
            DianpingNewActivity.launch(getActivity(), basicBean.getShopId(), 1);
        } else {
            OnLoginCallback loginCallback = new OnLoginCallback() {
                @Override
                public void onLogined(Activity activity, boolean isLoginSuccess) {
                    // basicBean is checked again after login, since the login screen may be opened
                    // with no bound shop.
                    if (isLoginSuccess && basicBean != null) {
                        DianpingNewActivity.launch(getActivity(), basicBean.getShopId(), 1);
                    }
                }
            };
            UserLoginActivity.launch(getActivity(), loginCallback);
        }
    }

    @SingleClick
    void commentLayout() {
        // The analytics event below is sent even when no shop is bound and nothing opens.
        if (basicBean != null) {
            HybridActivity.launch(getActivity(), basicBean.getDianpinUrl(), true);
        }

        // 统计：点评（点击）
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_DIANPING_CLICK.key,
                UMEvent.EVENT_SHOPDETAIL_DIANPING_CLICK.name);
    }
}
