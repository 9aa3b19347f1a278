/*
 * Shows a home-screen "hot shops" section made of three adapters added to the element's main
 * adapter: a separator line, a one-row title and a three-column grid of shop tiles. Data is loaded
 * first from a per-city cache and then from a POST request. The request is sent again on
 * pull-to-refresh, on network reconnect and on city change, and a successful response replaces
 * both the shown list and the cache. setData is the one place that refills the shared hotBeanList,
 * sets isShowTitle and notifies all three adapters. Each grid tile is sized from width and height,
 * which onCreate computes once. The EventBus registration made in onCreate is undone in
 * onDestroyed.
 */
package com.fenterel.client.element;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ShopBranchListActivity;
import com.fenterel.client.activity.ShopDetailNewActivity;
import com.fenterel.client.adapter.HomeViewLineAdapter;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean2.HomeHotBean;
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
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The inner adapters and the view holder read these public fields directly; hotBeanList and
 * isShowTitle are written only in setData.
 */
public class HotShopElement extends
        HomeNewFragment.Element {
    public HotShopTitleAdapter titleAdapter;
    public HotShopAdapter hotShopAdapter;
    public HomeViewLineAdapter viewLineAdapter;
    public boolean isShowTitle = false;
    public List<HomeHotBean> hotBeanList = new ArrayList<>();
    /**
     * Pixel size of every shop image tile; both stay 0 until onCreate sets them, and each
     * HotShopViewHolder constructor reads them.
     */
    public int width = 0;
    public int height = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        viewLineAdapter = new HomeViewLineAdapter(getActivity());
        // The separator adapter is added before the title and grid adapters, so it comes first in
        // the main adapter's sequence.
        getMainAdapter().addAdapter(viewLineAdapter);
        // Takes the screen width, removes twice 17 (the grid's side padding) and twice 35 (the two
        // gaps between three columns), then splits the rest three ways; e.g. if DM returns 1080,
        // 51 and 105, width = (1080 - 102 - 210) / 3 = 256.
        width = (int) ((DM.getWidthPixels() - DM.dpToPx(17) * 2 - DM.dpToPx(35) * 2) / 3);
        // Height is a fixed fraction of width; with width 256 it is 256 * 0.74444443 = 190.58,
        // truncated to 190.
        height = (int) ((width * 0.74444443F));
        titleAdapter = new HotShopTitleAdapter();
        hotShopAdapter = new HotShopAdapter();
        getMainAdapter().addAdapter(titleAdapter);
        getMainAdapter().addAdapter(hotShopAdapter);
        // The cached list is shown first so the section is not empty while the request is pending;
        // a successful response overwrites it.
        setCacheData();
        requestData();
    }

    private String getCacheKey() {
        // The current city id is prefixed to the key, so cached lists of different cities are kept
        // under separate entries.
        return CityStateUtil.getCurrentCityId() +
                "home_hot_shop_element.cache";
    }

    private void setCacheData() {
        try {
            // The cast is unchecked; an exception from reading, casting or setData is caught below
            // and only logged.
            List<HomeHotBean> activityList = (List<HomeHotBean>) Cache.getAsObject(getCacheKey());
            setData(activityList);
        } catch (Exception e) {
            Log.e("HotShopElement", "首页运营活动加载本地缓存出错");
        }

    }

    private void saveCacheData(List<HomeHotBean> list) {
        // An empty result deletes the entry instead of storing an empty list.
        if (ListUtils.listIsEmpty(list)) {
            Cache.remove(getCacheKey());
        } else {
            Cache.put(getCacheKey(), list);
        }
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        requestData();
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // this element and keep calling its handlers.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(NetworkStateEvent networkStateEvent) {
        Log.i("HotShopElement", "NetworkStateEvent");
        // Only a connected state triggers a refetch; a null event or a disconnect is ignored.
        if (networkStateEvent != null && networkStateEvent.isConnected()) {
            requestData();
        }
    }

    public void onEventMainThread(CityChangedEvent cityChangedEvent) {
        requestData();
    }

    private void requestData() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("app.hotbrands");
        httpRequest.setMethod(HttpMethod.POST);
        httpRequest.setTag(this);
        httpRequest.execute(new JXEntityCallback<List<HomeHotBean>>() {
            // Errors leave the shown list and the cache as they are.
            @Override
            public void onError(RequestException exception) {

            }

            @Override
            public void onSuccess(List<HomeHotBean> homeHotBeanList, String message) {
                setData(homeHotBeanList);
                // The view is updated before the cache is written.
                saveCacheData(homeHotBeanList);
            }

            @Override
            public void onFailed(Response response) {
                // Only error number 35 empties the section and its cache; any other failure keeps
                // what is already shown.
                if (response.getErrno() == 35) {
                    setData(null);
                    saveCacheData(null);
                }
            }
        });

    }

    /**
     * Refills the shared list in place and sets isShowTitle to true only for a non-empty input;
     * e.g. 4 shops give a title count of 1, a grid count of 4 and notifyMethod(true), while an
     * empty list gives counts of 0 and notifyMethod(false).
     */
    private void setData(List<HomeHotBean> homeHotBeanList) {
        // Recreates the list if it has been set to null, so the clear and addAll below and the
        // adapters' reads have an object to work on.
        if (hotBeanList == null) {
            hotBeanList = new ArrayList<>();
        }
        hotBeanList.clear();
        isShowTitle = false;
        if (!ListUtils.listIsEmpty(homeHotBeanList)) {
            isShowTitle = true;
            hotBeanList.addAll(homeHotBeanList);
        }
        titleAdapter.notifyDataSetChanged();
        hotShopAdapter.notifyDataSetChanged();
        if (isShowTitle) {
            viewLineAdapter.notifyMethod(true);
        } else {
            viewLineAdapter.notifyMethod(false);
        }
    }

    public class HotShopTitleAdapter extends
            DelegateAdapter.Adapter<HotShopTitleAdapter.HotShopTitleViewHolder> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper helper = new LinearLayoutHelper();
            helper.setBgColor(ContextCompat.getColor(getActivity(), R.color.cor2_FFFFFF));
            helper.setPadding((int) DM.dpToPx(17), (int) DM.dpToPx(23), (int) DM.dpToPx(15), (int) DM.dpToPx(18));
            return helper;
        }

        @Override
        public HotShopTitleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The title view is built in code with fixed text, so onBindViewHolder has nothing to
            // bind.
            TextView textView = new TextView(getActivity());
            textView.setText("热门餐厅");
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cor9_323232));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.getPaint().setFakeBoldText(true);
            return new HotShopTitleViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(HotShopTitleViewHolder hotShopTitleViewHolder, int i) {
        }

        @Override
        public int getItemCount() {
            // The count follows isShowTitle, so the title is hidden together with an empty grid.
            return isShowTitle ? 1 : 0;
        }

        public class HotShopTitleViewHolder extends RecyclerView.ViewHolder {

            public HotShopTitleViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    public class HotShopAdapter extends
            DelegateAdapter.Adapter<HotShopAdapter.HotShopViewHolder> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Three columns with 35 gaps and 17 side padding match the subtraction in onCreate, so
            // a tile of the computed width fills its column.
            GridLayoutHelper helper = new GridLayoutHelper(3);
            helper.setBgColor(ContextCompat.getColor(getActivity(), R.color.cor2_FFFFFF));
            // With auto-expand off, a last row with fewer than three shops keeps the normal column
            // width instead of stretching.
            helper.setAutoExpand(false);
            helper.setVGap((int) DM.dpToPx(35));
            helper.setHGap((int) DM.dpToPx(35));
            helper.setPadding((int) DM.dpToPx(17), 0, (int) DM.dpToPx(17), (int) DM.dpToPx(28));
            return helper;
        }

        @Override
        public HotShopViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new HotShopViewHolder(LayoutInflater.from(
                    getActivity()).inflate(R.layout.home_hot_shop_layout, null));
        }

        @Override
        public void onBindViewHolder(HotShopViewHolder hotShopViewHolder, int i) {
            // Binds only when the position lies inside the current list; otherwise the holder
            // keeps its old content.
            if (hotShopViewHolder != null && !ListUtils.listIsEmpty(hotBeanList) &&
                    i < hotBeanList.size()) {
                hotShopViewHolder.bindData(hotBeanList.get(i), i);
            }
        }

        @Override
        public int getItemCount() {
            return !ListUtils.listIsEmpty(hotBeanList) ? hotBeanList.size() : 0;
        }

        public class HotShopViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout hot_shop_layout;
            public LinearLayout hot_shop_img_layout;
            public ImageView hot_shop_img;
            public TextView hot_shop_title_tv;
            public HomeHotBean hotBean;
            /**
             * Zero-based index of the bound item, used to number the analytics event.
             */
            public int position = 0;

            public HotShopViewHolder(View itemView) {
                super(itemView);
                hot_shop_layout = (LinearLayout) itemView.findViewById(R.id.hot_shop_layout);
                // The listener is created once per holder but reads hotBean and position when
                // clicked, so it acts on whatever item bindData stored last.
                hot_shop_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hotBean != null) {
                            // Action 1 opens the shop detail by name and id, action 2 opens the
                            // branch list by the managing shop id, and any other value opens
                            // nothing but still logs the event below.
                            if (hotBean.getAction() == 1) {
                                ShopDetailNewActivity.launch(getActivity(), hotBean.getShopName(), String.valueOf(hotBean.getShopId()));
                            } else if (hotBean.getAction() == 2) {
                                ShopBranchListActivity.launch(getActivity(), hotBean.getManageShopId());
                            }
                            // The event key and name get the 1-based position appended; e.g. the
                            // third tile (position 2) appends 3.
                            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_HOT_SHOP.key +
                                    (position + 1), UMEvent.EVENT_HOME_HOT_SHOP.name + (position + 1) + UMEvent.EVENT_HOME_HOT_SHOP.suffix);
                        }

                    }
                });
                hot_shop_img_layout = (LinearLayout) itemView.findViewById(R.id.hot_shop_img_layout);
                // The container and the image are both given the width and height from onCreate,
                // so every tile has the same size whatever the loaded image is.
                hot_shop_img_layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                hot_shop_img = (ImageView) itemView.findViewById(R.id.hot_shop_img);
                hot_shop_img.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                hot_shop_title_tv = (TextView) itemView.findViewById(R.id.hot_shop_title_tv);
            }

            public void bindData(HomeHotBean homeHotBean, int position) {
                if (homeHotBean == null) {
                    return;
                }
                hotBean = homeHotBean;
                this.position = position;
                // An empty URL shows the default drawable directly; otherwise the same drawable is
                // passed to the loader along with the URL.
                if (TextUtils.isEmpty(homeHotBean.getShopPicUrl())) {
                    hot_shop_img.setImageResource(R.drawable.icon_default_hot_shop);
                } else {
                    PJImageLoader.loadImage(homeHotBean.getShopPicUrl(), hot_shop_img, R.drawable.icon_default_hot_shop);
                }
                hot_shop_title_tv.setText(hotBean.getShopName());
            }
        }
    }
}
