/*
 * Shows a paged list of shops for a search keyword and an optional mall id, with a header row for
 * the first mall the server returns. afterViews reads the arguments, sets up pull-to-refresh and
 * the header, then requests page 1; requestShopList posts the current paging and filter fields to
 * "shop.getlist", and its callback feeds showList and showNearMall before moving mNextPage to the
 * page number the server reports. mNextPage is the shared switch: while it is 1 a response
 * replaces the list and mall data, otherwise it appends. EventBus events, registered from
 * onActivityCreated to onDestroyView, reset the filters on a city change, reload on reconnect and
 * patch the queue state of listed shops.
 */
package com.fenterel.client.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.RecommendDinnerRoomActivity;
import com.fenterel.client.activity.ShopSearchResultActivity;
import com.fenterel.client.adapter.ShopListAdapter;
import com.fenterel.client.base.BaseFragment;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.bean2.ShopListBean;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.evnet.ShopItemUpdateEvent;
import com.fenterel.client.loc.DistanceUtil;
import com.fenterel.client.loc.LatLng;
import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.GeneratedClassUtils;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.DrawableHorizontalButton;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_search_result)
public class ShopSearchResultFragment extends BaseFragment {

    @ViewById
    ZListView listView;

    @ViewById
    DrawableHorizontalButton shop_search_result_recommend_shop;

    @ViewById
    View emptyView;

    @ViewById
    TextView emptyTipsTv;

    @ViewById
    ImageView emptyImg;

    @ViewById
    View translLayer;

    /**
     * Handed to the adapter, which is refreshed with notifyDataSetChanged after each in-place
     * change.
     */
    private List<ShopItemBean> mList = new ArrayList<ShopItemBean>();

    private ShopListAdapter adapter;

    TextView shopMallNameTv;
    TextView mallDetailTv;  //mallNameTv下方的shopNumTv
    TextView mallDistanceTv;
    /**
     * Collected across pages, but the header reads only index 0.
     */
    ArrayList<NearMallBean.NearMallInfoBean> nearMallInfo = new ArrayList<NearMallBean.NearMallInfoBean>();
    private View headerView;

    //搜索关键字
    private String mKeyWord;

    /**
     * Sent as the mallid parameter; stays null when no arguments were given.
     */
    private String mMallId;

    //排序或者过滤的条件
    private int mFilter;

    /**
     * Sent as bcid; this class only ever sets it to 0, on a city change.
     */
    private int mBCId;

    /**
     * Sent as areaid; like mBCId it is only reset to 0 in this class.
     */
    private int mAreaId;

    /**
     * Page to request next; 1 means the next response restarts the list, and each success
     * overwrites it with the server's nextPage.
     */
    private int mNextPage = 1;

    /**
     * Makes the location hint appear at most once per fragment instance.
     */
    private boolean hasOpenLocationTaost;

    @Click
    void shop_search_result_recommend_shop() {
        RecommendDinnerRoomActivity.launch(getActivity(), mKeyWord);

    }

    @AfterViews
    void afterViews() {

        Bundle bundle = getArguments();
        // Without arguments the keyword and mall id stay null and are sent that way.
        if (bundle != null) {
            mKeyWord = bundle.getString("keyWord");
            mMallId = bundle.getString("mallId");
        }

        emptyView.setVisibility(View.GONE);
        listView.setEnablePullRefresh(true);
        // Load-more stays off until a response reports further pages.
        listView.setEnablePullLoadMore(false);
        listView.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullRefresh() {
                // Resetting to 1 makes the response replace the list instead of appending.
                mNextPage = 1;
                requestShopList(false);
            }

            @Override
            public void onPullLoadMore() {
                // Requests whatever mNextPage holds, which after a success is the server's next
                // page.
                requestShopList(false);
            }
        });

        adapter = new ShopListAdapter(getActivity(), mList);
        // Inflated with no parent; the whole inflated tree becomes the list header, while
        // showNearMall toggles the visibility of the inner nearMallLayout.
        View mHeaderParent = View.inflate(getActivity(), R.layout.near_mall_view, null);
        headerView = mHeaderParent.findViewById(R.id.nearMallLayout);
        shopMallNameTv = (TextView) headerView.findViewById(R.id.shopMallNameTv);
        mallDetailTv = (TextView) headerView.findViewById(R.id.mallDetailTv);
        mallDistanceTv = (TextView) headerView.findViewById(R.id.mallDistanceTv);
        listView.addHeaderView(mHeaderParent);
        listView.setAdapter(adapter);

        // Only this first load and retries from the empty view show the loading indicator; pull
        // actions pass false.
        requestShopList(true);

        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_FUNNEL_SEARCH_SHOP_LIST.key,
                UMEvent.EVENT_FUNNEL_SEARCH_SHOP_LIST.name);

    }

    private void requestShopList(final boolean showLoading) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("shop.getlist").setTag(this);
        httpRequest.setEnableCancelForUrl(true);
        httpRequest.addParams("page", String.valueOf(mNextPage));
        // Fixed page size of 20.
        httpRequest.addParams("pagesize", "20");
        httpRequest.addParams("kw", mKeyWord);
        httpRequest.addParams("mallid", mMallId);
        httpRequest.addParams("bcid", String.valueOf(mBCId));
        httpRequest.addParams("areaid", String.valueOf(mAreaId));
        httpRequest.addParams("filter", String.valueOf(mFilter));

        httpRequest.execute(new JXEntityCallback<ShopListBean>() {

            @Override
            public void onStart() {
                if (showLoading) {
                    ShopSearchResultFragment.this.showLoading();
                }
            }

            @Override
            public void onSuccess(ShopListBean data, String msg) {

                if (data != null) {
                    // Computed against the page just requested; for example requesting page 1 with
                    // a nextPage of 2 gives 1 < 2, so load-more turns on, while a nextPage of 1
                    // turns it off.
                    boolean hasMore = mNextPage < data.getNextPage();
                    // Must run before mNextPage is overwritten, because showList and showNearMall
                    // test mNextPage == 1 to decide between replacing and appending.
                    showList(data.getShops());
                    showNearMall(data.getMallInfo());
                    listView.setEnablePullLoadMore(hasMore);
                    mNextPage = data.getNextPage();
                }
            }

            @Override
            public void onFailed(Response response) {
                // Error number 35 is shown as an empty result with the recommendation button;
                // every other failure goes to the default handling.
                if (response.getErrno() == 35) {
                    shop_search_result_recommend_shop.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyImg.setVisibility(View.VISIBLE);
                    emptyTipsTv.setText("没有您搜索的结果");
                } else {
                    super.onFailed(response);
                }
            }

            @Override
            public void onError(RequestException e) {

                super.onError(e);

                // The retry view appears only when nothing is listed, so a failed refresh keeps
                // the rows already shown.
                if (mList.isEmpty()) {
                    listView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyTipsTv.setText("数据获取失败，点此可重新加载");

                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestShopList(true);
                        }
                    });
                }
            }


            @Override
            public void onFinished() {

                // Ends the pull state and hides the loading indicator.
                listView.finish();
                ShopSearchResultFragment.this.cancelLoading();
            }
        });
    }

    /**
     * 商城信息
     *
     * @param result
     */
    private void showNearMall(ArrayList<NearMallBean.NearMallInfoBean> result) {

        // A first page replaces the malls and later pages append to them, but only the first entry
        // is displayed. Later pages therefore never change the header.
        if (mNextPage == 1) {
            nearMallInfo.clear();
        }
        if (!ListUtils.listIsEmpty(result)) {
            nearMallInfo.addAll(result);
        }
        if (ListUtils.listIsEmpty(nearMallInfo)) {

            headerView.setVisibility(View.GONE);

        } else {
            final NearMallBean.NearMallInfoBean nearMallInfoBean = nearMallInfo.get(0);
            shopMallNameTv.setText(nearMallInfoBean.getMallName());
            mallDetailTv.setText(nearMallInfoBean.getShopNums() + "家餐厅");

            // The distance is shown only with a valid location and a distance other than -1.
            if (LocationClient.valid() && nearMallInfoBean.getDistance() != -1) {
                mallDistanceTv.setText("| " + DistanceUtil.formateDistance(nearMallInfoBean.getDistance()));
                mallDistanceTv.setVisibility(View.VISIBLE);
            } else {
                mallDistanceTv.setVisibility(View.GONE);
            }
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳搜索页

                    ShopSearchResultActivity.launch(getActivity(), null, "" + nearMallInfoBean.getMallid(), nearMallInfoBean.getMallName());

                }
            });
            headerView.setVisibility(View.VISIBLE);
        }
    }


    private void showList(List<ShopItemBean> list) {

        // On the first page old rows are dropped before the new ones are added.
        if (mNextPage == 1) {
            mList.clear();
        }

        // Removes existing rows whose shop id reappears; for example with A and B listed and a
        // page of B and C, the old B is removed and the result is A, B, C holding the new B.
        removeExistShops(list);

        mList.addAll(list);
        adapter.notifyDataSetChanged();

        // Only a first page scrolls back to the top.
        if (!mList.isEmpty() && mNextPage == 1) {
            listView.setSelection(0);
        }
        if (mList.size() == 0) {
            listView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            emptyTipsTv.setText("没有查询到相关信息");
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // Runs after every successful page, but the hint itself is shown at most once.
        showOpenLocationTaost();
    }

    /**
     * 清除已有的信息
     *
     * @param list
     */
    private void removeExistShops(List<ShopItemBean> list) {
        // Matches are collected first and removed afterwards, because removing from mList while
        // iterating it would throw ConcurrentModificationException.
        List<ShopItemBean> removeList = new ArrayList<>();
        for (ShopItemBean bean : list) {
            for (ShopItemBean item : mList) {
                if (bean.getShopId().equals(item.getShopId())) {
                    removeList.add(item);
                }
            }
        }
        mList.removeAll(removeList);
    }

    private void showOpenLocationTaost() {
        // Shown only while the location is invalid and the fragment is attached.
        if (!hasOpenLocationTaost && getActivity() != null && !LocationClient.valid()) {
            hasOpenLocationTaost = true;
            // Delayed by 300 ms; the activity is checked again because the fragment may detach
            // meanwhile.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "开启定位服务可显示距离", Toast.LENGTH_SHORT).show();
                    }
                }
            }, 300);
        }
    }

    public void onEventMainThread(CityChangedEvent event) {
        // A city change clears the filters, paging and visible rows at once, then reloads page 1
        // with the loading indicator.
        mAreaId = 0;
        mBCId = 0;
        mFilter = 0;
        mNextPage = 1;
        mList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestShopList(true);
    }

    public void onEventMainThread(NetworkStateEvent event) {
        if (event.isConnected()) {
            // Reloads whatever page mNextPage holds; after earlier successes that is the following
            // page, so results are appended rather than refreshed.
            requestShopList(false);
        }
    }

    public void onEventMainThread(LatLng latLng) {
        // adapter is null until afterViews runs, and rows are redrawn only for a valid position.
        if (latLng != null && latLng.valid() && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(ShopItemUpdateEvent event) {
        ShopItemBean shopItemBean = event.getShopItemBean();
        if (shopItemBean != null) {
            // Only the first shop with a matching id is updated; the loop stops there.
            for (ShopItemBean bean : mList) {
                if (bean.getShopId().equals(shopItemBean.getShopId())) {
                    bean.setQueueState(shopItemBean.getQueueState());
                    bean.setQueueCount(shopItemBean.getQueueCount());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is undone in onDestroyView, so events reach the fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean addToBackStack() {
        return false;
    }

    public static void launch(FragmentActivity activity, int containerId, String keyWord, String mallId) {
        ShopSearchResultFragment listFragment = GeneratedClassUtils.getInstance(ShopSearchResultFragment.class);

        Bundle bundle = new Bundle();
        // The keys must match those read in afterViews.
        bundle.putString("mallId", mallId);
        bundle.putString("keyWord", keyWord);
        listFragment.setArguments(bundle);
        showFragment(activity, containerId, listFragment);
    }
}
