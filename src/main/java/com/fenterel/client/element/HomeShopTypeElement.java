/*
 * Shows a horizontal strip of shop categories on the home screen; tapping one opens its URL in a
 * hybrid web page. On creation the element adds a one-row ShopTypeAdapter, shows any categories
 * cached for the current city, then requests app.homeaction, and it makes the same request again
 * on pull-to-refresh, on reconnect and on a city change. A non-empty reply replaces both the list
 * and the cache, while an empty reply or failure errno 35 clears both, which hides the row. Every
 * path goes through updateData, which refills shopTypeBeanList in place and notifies the adapter.
 */
package com.fenterel.client.element;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.adapter.HomeShopTypeAdapter;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopTypeBean;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.fragment.HomeNewFragment;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.ListUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeShopTypeElement extends HomeNewFragment.Element {

    /**
     * Refilled in place by updateData, not replaced; the list object is the one handed to
     * HomeShopTypeAdapter when the ViewHolder is built.
     */
    private List<ShopTypeBean> shopTypeBeanList = new ArrayList<>();

    public ShopTypeAdapter shopTypeAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        // The adapter is created before setCacheData, so cached categories found there reach
        // updateData with an adapter to notify.
        shopTypeAdapter = new ShopTypeAdapter();
        this.getMainAdapter().addAdapter(shopTypeAdapter);
        setCacheData();
        requestData();
    }

    /**
     * 获取缓存名称
     *
     * @return
     */
    private String getCacheKey() {
        // The current city id is put in front of a fixed suffix, so each city keeps its own cache
        // and a city change never shows another city's categories.
        return CityStateUtil.getCurrentCityId() + "home_shop_type_element.cache";
    }

    /**
     * 读取缓存数据并显示
     */
    private void setCacheData() {
        try {
            // The cached ShopTypeBean is a whole reply, and its home action list holds the
            // categories; any read or cast failure is only logged, and the screen waits for the
            // network.
            ShopTypeBean shopTypeBean = (ShopTypeBean) Cache.getAsObject(getCacheKey());
            if (shopTypeBean != null) {
                updateData(shopTypeBean.getHomeAction());
            }
        } catch (Exception e) {
            Log.e("HomeShopTypeElement", "首页餐厅类别获取缓存数据出错");
        }
    }

    /**
     * 保存缓存数据
     *
     * @param data
     */
    private void saveCacheData(ShopTypeBean data) {
        // A null reply removes the entry, so an empty answer from the server is not later replaced
        // by stale cached categories.
        if (data == null) {
            Cache.remove(getCacheKey());
        } else {
            Cache.put(getCacheKey(), data);
        }
    }

    @Override
    public void onVisibleForUser() {
        super.onVisibleForUser();
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // The categories are requested again on each pull-to-refresh; becoming visible does not
        // trigger a request.
        requestData();
    }

    /**
     * 网络连接后刷新首页分类
     */
    public void onEventMainThread(NetworkStateEvent event) {
        Log.i("HomeShopTypeElement", "NetworkStateEvent");
        if (event != null && event.isConnected()) {
            requestData();
        }
    }

    /**
     * 首页城市变化，局部刷新首页分类
     */
    public void onEventMainThread(CityChangedEvent event) {
        // The cache key changes with the city; the new reply is saved under the new city's key.
        requestData();
    }

    private void requestData() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("app.homeaction").setTag(this);
        httpRequest.execute(new JXEntityCallback<ShopTypeBean>() {
            @Override
            public void onStart() {
                super.onStart();
                loadDataStarted();
            }

            @Override
            public void onSuccess(ShopTypeBean data, String msg) {
                // The cache is written only when the reply has categories, and an empty or null
                // reply clears both the list and the cache.
                if (data != null && !ListUtils.listIsEmpty(data.getHomeAction())) {
                    updateData(data.getHomeAction());
                    saveCacheData(data);
                } else {
                    updateData(null);
                    saveCacheData(null);
                }
            }

            @Override
            public void onFailed(Response response) {
                // Only errno 35 clears the categories; other failures keep what is shown and what
                // is cached.
                if (response != null && response.getErrno() == 35) {
                    updateData(null);
                    saveCacheData(null);
                }
            }

            @Override
            public void onError(RequestException e) {

            }

            @Override
            public void onFinished() {
                super.onFinished();
                loadDataFinished();
            }
        });
    }


    /**
     * 数据处理
     *
     * @param tempList
     */
    private void updateData(List<ShopTypeBean> tempList) {
        // Null or empty input leaves the list empty, which makes getItemCount return 0 and hides
        // the row.
        if (shopTypeBeanList == null) {
            shopTypeBeanList = new ArrayList<>();
        }
        shopTypeBeanList.clear();
        if (!ListUtils.listIsEmpty(tempList)) {
            shopTypeBeanList.addAll(tempList);
        }

        if (shopTypeAdapter != null) {
            shopTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * ShopTypeAdapter
     */
    public class ShopTypeAdapter extends DelegateAdapter.Adapter<ShopTypeAdapter.ShopTypeViewHolder> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper lh = new LinearLayoutHelper();
            lh.setBgColor(ContextCompat.getColor(getActivity(), R.color.cor2_FFFFFF));
            return lh;
        }

        @Override
        public ShopTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShopTypeViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.home_shop_type_element_layout, null));
        }

        @Override
        public void onBindViewHolder(ShopTypeViewHolder holder, int position) {
            if (holder != null) {
                holder.bindData(shopTypeBeanList);
            }
        }

        @Override
        public int getItemCount() {
            // The whole strip is a single row; with no categories the row is left out entirely.
            return !ListUtils.listIsEmpty(shopTypeBeanList) ? 1 : 0;
        }

        /**
         * ShopTypeViewHolder
         */
        public class ShopTypeViewHolder extends RecyclerView.ViewHolder {
            private RecyclerView shop_type_element_recyclerview;
            /**
             * Each holder gets its own layout manager, set to horizontal in the constructor so the
             * categories scroll sideways.
             */
            private LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            private HomeShopTypeAdapter homeShopTypeAdapter;

            public ShopTypeViewHolder(View itemView) {
                super(itemView);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                shop_type_element_recyclerview = (RecyclerView) itemView.findViewById(R.id.shop_type_element_recyclerview);
                shop_type_element_recyclerview.setLayoutManager(manager);
                shop_type_element_recyclerview.setItemAnimator(new DefaultItemAnimator());
                homeShopTypeAdapter = new HomeShopTypeAdapter(getActivity(), shopTypeBeanList, new HomeShopTypeAdapter.ShopTypeLister() {
                    @Override
                    public void itemClick(ShopTypeBean typeBean, int position) {
                        // Categories without a URL do nothing when tapped, and they are also not
                        // tracked.
                        if (typeBean != null && !TextUtils.isEmpty(typeBean.getUrl())) {
                            HybridActivity.launch(getActivity(), typeBean.getUrl(), false);
                            mobclickAgent(position);
                        }
                    }
                });
                shop_type_element_recyclerview.setAdapter(homeShopTypeAdapter);
            }

            /**
             * 更新数据
             *
             * @param shopTypeBeanList
             */
            public void bindData(List<ShopTypeBean> shopTypeBeanList) {
                // Passes the current list to the inner adapter on each bind, so data changes
                // notified on the outer adapter reach the strip.
                if (homeShopTypeAdapter != null) {
                    homeShopTypeAdapter.updateData(shopTypeBeanList);
                }
            }

            /**
             * 行为跟踪
             *
             * @param position
             */
            public void mobclickAgent(int position) {
                // Only the first four positions send an analytics event; taps at index 4 or later
                // open the page but are not tracked.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_SHOP_TYPE_1.key,
                                UMEvent.EVENT_HOME_SHOP_TYPE_1.name);
                        break;
                    case 1:
                        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_SHOP_TYPE_2.key,
                                UMEvent.EVENT_HOME_SHOP_TYPE_2.name);
                        break;
                    case 2:
                        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_SHOP_TYPE_3.key,
                                UMEvent.EVENT_HOME_SHOP_TYPE_3.name);
                        break;
                    case 3:
                        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_SHOP_TYPE_4.key,
                                UMEvent.EVENT_HOME_SHOP_TYPE_4.name);
                        break;

                }
            }
        }
    }


}
