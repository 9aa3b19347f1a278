/*
 * Loads the recommended cook-style list by POST, caches it per city, and shows it as one
 * horizontal scrolling row in the home list. Cached data is shown first in onCreate, and the
 * request then replaces it. Each request and each reconnect or city-change event refetches. The
 * row adapter and a separator line adapter both show only when the list has five or more entries.
 * updateCookStyleData is the single place that changes the list, and it notifies both adapters.
 */
package com.fenterel.client.element;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ShopSearchResultActivity;
import com.fenterel.client.adapter.HomeCookStyleAdapter;
import com.fenterel.client.adapter.HomeViewLineAdapter;
import com.fenterel.client.bean2.FoodTypeBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.fragment.HomeNewFragment;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.recyclerview.decoration.CookStyleItemDecoration;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页菜系元素
 */
public class HomeCookStyleElement extends HomeNewFragment.Element {
    /**
     * Shared list read by the row adapter's item count and handed by reference to the inner
     * horizontal adapter.
     */
    public List<FoodTypeBean> cookStyleList = new ArrayList<>();
    public CookStyleAdapter adapter;
    public HomeViewLineAdapter lineAdapter;

    @Override
    public void onCreate() {
        super.onCreate();

        // The line adapter is added before the row adapter, so the separator sits above the
        // cook-style row.
        EventBus.getDefault().register(this);
        lineAdapter = new HomeViewLineAdapter(getActivity());
        getMainAdapter().addAdapter(lineAdapter);

        adapter = new CookStyleAdapter();
        getMainAdapter().addAdapter(adapter);
        setCookStyleCacheData();//设置缓存
        requestCookStyleData();
    }

    @Override
    public void onPullRefresh() {
        requestCookStyleData();
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unlike the banner element, this refetches on every connect event, whether or not data is
     * already shown.
     */
    public void onEventMainThread(NetworkStateEvent networkEvent) {
        if (networkEvent != null) {
            boolean isConneted = networkEvent.isConnected();
            if (isConneted) {
                requestCookStyleData();
            }
        }
    }

    public void onEventMainThread(CityChangedEvent changedEvent) {
        requestCookStyleData();
    }

    private void requestCookStyleData() {
        HttpRequest request = new HttpRequest();
        request.setMethod(HttpMethod.POST).setUrl("app.recommendcookstyle").setTag(this);
        request.addParams("fromw", "1");
        request.execute(new JXEntityCallback<List<FoodTypeBean>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadDataStarted();
            }

            @Override
            public void onSuccess(List<FoodTypeBean> data, String msg) {
                updateCookStyleData(data);
                saveCookStyleCacheData(data);
            }

            @Override
            public void onFailed(Response response) {
                // Only error number 35 changes anything: it clears the list and removes the cached
                // copy. Other failures leave the current data as it is.
                if (response != null && 35 == response.getErrno()) {
                    updateCookStyleData(null);
                    saveCookStyleCacheData(null);
                }
            }

            @Override
            public void onError(RequestException e) {
                super.onError(e);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                loadDataFinished();
            }
        });
    }

    private void updateCookStyleData(List<FoodTypeBean> data) {
        if (cookStyleList == null) {
            cookStyleList = new ArrayList<>();
        }
        // The list is cleared in place rather than replaced, because the inner horizontal adapter
        // holds this same list instance.
        cookStyleList.clear();
        if (!ListUtils.listIsEmpty(data)) {
            cookStyleList.addAll(data);
        }
        adapter.notifyDataSetChanged();
        if (lineAdapter != null) {
            // The separator follows the same rule as the row: fewer than five entries hides both.
            // For example, 4 entries gives item count 0 and no line.
            boolean showLine = !ListUtils.listIsEmpty(cookStyleList) && cookStyleList.size() >= 5;
            lineAdapter.notifyMethod(showLine);
        }
    }

    private String getCookStyleCacheKey() {
        return CityStateUtil.getCurrentCityId() + "home_cook_style_element.cache";
    }

    /**
     * Any exception while reading or casting the cached object is logged and leaves the list as it
     * was. A null result empties it.
     */
    private void setCookStyleCacheData() {
        try {
            Object res = Cache.getAsObject(getCookStyleCacheKey());
            List<FoodTypeBean> cookStyleList = (List<FoodTypeBean>) res;
            updateCookStyleData(cookStyleList);
        } catch (Exception e) {
            Log.e("HomeCookStyleElement", "首页菜系加载缓存数据出错");
        }
    }

    private void saveCookStyleCacheData(List<FoodTypeBean> cookStyleList) {
        // A null or empty list removes the city's cache entry, so a later start shows nothing
        // instead of stale entries.
        if (ListUtils.listIsEmpty(cookStyleList)) {
            Cache.remove(getCookStyleCacheKey());
        } else {
            Cache.put(getCookStyleCacheKey(), cookStyleList);
        }
    }

    public class CookStyleAdapter extends DelegateAdapter.Adapter<CookStyleAdapter.CookStyleViewHolder> {
        @Override
        public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper helper = new LinearLayoutHelper();
            helper.setBgColor(ContextCompat.getColor(getActivity(), R.color.cor2_FFFFFF));
            return helper;
        }

        @Override
        public CookStyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the layout's root layout parameters are not applied.
            return new CookStyleViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.home_shop_type_element_layout, null));
        }

        @Override
        public void onBindViewHolder(CookStyleViewHolder holder, int position) {
            if (holder != null) {
                holder.bindData();
            }
        }

        @Override
        public int getItemCount() {
            // At most one row item, and only once the list reaches five entries.
            return !ListUtils.listIsEmpty(cookStyleList) && cookStyleList.size() >= 5 ? 1 : 0;
        }

        public class CookStyleViewHolder extends RecyclerView.ViewHolder {
            private RecyclerView recyclerView;
            private LinearLayoutManager manager;
            private HomeCookStyleAdapter homeCookStyleAdapter;

            public CookStyleViewHolder(View itemView) {
                super(itemView);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.shop_type_element_recyclerview);
                manager = new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.addItemDecoration(new CookStyleItemDecoration(15, 9, 15));
                // The inner adapter is built with the shared list. Clicking a non-null entry opens
                // shop search results for its cook id and logs an analytics event.
                homeCookStyleAdapter = new HomeCookStyleAdapter(getActivity(), cookStyleList, new HomeCookStyleAdapter.FoodTypeLister() {
                    @Override
                    public void itemClick(FoodTypeBean typeBean, int position) {
                        if (typeBean != null) {
                            ShopSearchResultActivity.launch(getActivity(), typeBean.getCookId());
                            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_COOK_STYLE_CLICK.key, UMEvent.EVENT_HOME_COOK_STYLE_CLICK.name);
                        }
                    }
                });
                recyclerView.setAdapter(homeCookStyleAdapter);
            }

            /**
             * Passes the shared list to the inner adapter again on each bind, so the row reflects
             * the latest data.
             */
            public void bindData() {
                if (homeCookStyleAdapter != null) {
                    homeCookStyleAdapter.updateData(cookStyleList);
                }
            }
        }
    }

}
