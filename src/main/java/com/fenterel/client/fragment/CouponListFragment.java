/*
 * Shows a paged, pull-to-refresh list of the user's coupons filtered by the "selected" status
 * argument, fetching one page per request from the REST api. onViewCreated binds the views, and
 * afterView wires the empty view, adapter and pull listener before the first load. getCoupons
 * sends the status and mNextPage. showCoupon replaces the list when page 1 was requested and
 * appends otherwise, then advances mNextPage to the server's next page. Tapping an item opens its
 * description url in a HybridActivity, and the pageTitle argument tags the screen for tracking.
 */
package com.fenterel.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.raldelor.library.track.ITrackScreen;
import cn.raldelor.library.track.ScreenProperties;

import com.fenterel.client.R;
import com.fenterel.client.adapter.CouponsListAdapter;
import com.fenterel.client.base.BaseFragment;
import com.fenterel.client.bean.CouponListBean;
import com.fenterel.client.bean2.NewCouponBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.EmptyView;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListFragment extends BaseFragment implements ITrackScreen {
    ZListView listView;
    EmptyView empty_view;
    private CouponsListAdapter adapter;
    /**
     * The adapter shares this list by reference, so it must be changed in place with clear or
     * addAll, followed by notifyDataSetChanged.
     */
    private final List<NewCouponBean> mList = new ArrayList<>();
    /**
     * The page the next request asks for. Resetting it to 1 means a reload that replaces the list;
     * any other value means load more, which appends.
     */
    private int mNextPage = 1;
    /**
     * The coupon status sent as the "status" param. It stays 0 when no arguments are given.
     */
    private int selected;
    private String pageTitle;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_couponlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ZListView) view.findViewById(R.id.listView);
        empty_view = (EmptyView) view.findViewById(R.id.empty_view);
        afterView();
    }

    void afterView() {
        if (getArguments() != null) {
            selected = getArguments().getInt("selected");
            pageTitle = getArguments().getString("pageTitle");
        }
        empty_view.setEmptyImage(R.drawable.ic_empty_coupon);
        empty_view.setEmptyInfo("您目前还没有优惠券!");
        empty_view.setEnableRefresh(true);
        empty_view.setOnEmptyRefreshListener(new EmptyView.OnEmptyRefreshListener() {
            @Override
            public void onEmptyRefresh() {
                mNextPage = 1;
                getCoupons(false);
            }
        });
        // The empty view stays hidden until a failure, an error or an empty result makes it
        // visible.
        empty_view.show(0);
        empty_view.setVisibility(View.GONE);
        adapter = new CouponsListAdapter(getActivity(), mList);
        adapter.setOnItemClickListener(new CouponsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HybridActivity.launch(getActivity(), "优惠券说明", mList.get(position).getDescUrl(), false);
            }

        });
        listView.setEnablePullRefresh(true);
        listView.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullRefresh() {
                mNextPage = 1;
                getCoupons(false);
            }

            @Override
            public void onPullLoadMore() {
                // mNextPage is not reset here, so this fetches the page stored by the last
                // showCoupon and the results are appended.
                getCoupons(false);
            }
        });
        listView.setAdapter(adapter);

        // Only this first load shows the loading dialog. Refreshes from a pull or from the empty
        // view pass false.
        getCoupons(true);
    }

    /**
     * Reloads the list from page 1.
     */
    public void refresh(boolean showLoading) {
        mNextPage = 1;
        getCoupons(showLoading);
    }

    public void getCoupons(final boolean showLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", selected);
        map.put("page", mNextPage);
        Rest.api().getCouponsList(map).continueWith(new RestContinuation<CouponListBean>(this) {
            @Override
            public void onStart() {
                if (showLoading) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(CouponListBean bean, String message) {
                // A null bean leaves the list unchanged, and onFinished still stops the
                // indicators.
                if (bean != null)
                    showCoupon(bean);
            }

            @Override
            public void onFailed(Response response) {
                // A failed answer drops the shown coupons, while onError below keeps them and only
                // reveals the empty view.
                mList.clear();
                adapter.notifyDataSetChanged();
                empty_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Exception e) {
                empty_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                // Stops the pull and empty-view refresh animations and the loading dialog once the
                // request ends.
                listView.finish();
                empty_view.stopRefresh();
                cancelLoading();
            }
        });
    }

    void showCoupon(CouponListBean bean) {
        // Load more stays enabled only while the server's next page is beyond the page just
        // requested. For example, requesting page 1 and getting nextPage 2 enables it, and getting
        // nextPage 1 disables it.
        listView.setEnablePullLoadMore(mNextPage < bean.getNextPage());
        listView.setLoadMoreEnd(false);
        // A page 1 request is a fresh load, so the old items are cleared before the new page is
        // added.
        if (mNextPage == 1) {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        // This must come after the two checks above, which compare against the page that was
        // requested.
        mNextPage = bean.getNextPage();
        List<NewCouponBean> list = bean.getCoupons();
        if (!ListUtils.listIsEmpty(list)) {
            mList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // The empty view is shown only when no coupon is held after merging.
        empty_view.setVisibility(mList.size() != 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public ScreenProperties getScreenProperties() {
        ScreenProperties properties = new ScreenProperties();
        properties.setTag(pageTitle);
        return properties;
    }
}
