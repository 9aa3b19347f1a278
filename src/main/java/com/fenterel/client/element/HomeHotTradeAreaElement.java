/*
 * Builds a home-feed section of nearby and recommended malls from one POST request, shown as up to
 * four stacked vlayout blocks: a divider line, a title row with a link to all trade areas, a
 * two-column grid of at most two nearby malls, and one horizontal strip of recommended malls.
 * onCreate adds the adapters to the main adapter and loads data. The data is loaded again on
 * pull-to-refresh, network reconnection, login change, city change and the first non-null
 * location. Each result is stored in tradeAreaBean, which all three inner adapters read for their
 * counts and bindings, so updateData replaces it before notifying them. Taps open list screens and
 * log analytics events by slot index through mobclickAgent.
 */
package com.fenterel.client.element;

import android.graphics.Bitmap;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.HotBCListActivity;
import com.fenterel.client.activity.ShangchangListActivity;
import com.fenterel.client.activity.ShangquanListActivity;
import com.fenterel.client.adapter.HomeRecommendMarketAdapter;
import com.fenterel.client.adapter.HomeViewLineAdapter;
import com.fenterel.client.bean2.HotTradeAreaBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.LoginStateEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.fragment.HomeNewFragment;
import com.fenterel.client.loc.LatLng;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

/**
 * 首页热门商圈（新item 附近商场，推荐商场，查看全部商圈）
 */
public class HomeHotTradeAreaElement extends HomeNewFragment.Element {

    //数据
    public HotTradeAreaBean tradeAreaBean;

    /**
     * These adapters all read tradeAreaBean, and the order in which onCreate adds them to the main
     * adapter fixes their order on screen.
     */
    public TradeAreaTitleAdapter titleAdapter;
    public NearbyMarketAdapter nearbyMarketAdapter;
    public RecommendMarketAdaper recommendMarketAdaper;
    public HomeViewLineAdapter viewLineAdapter;

    /**
     * Set only when the layout engine calls NearbyMarketAdapter.onCreateLayoutHelper, so it can
     * still be null when the first response arrives; updateData checks for that.
     */
    public GridLayoutHelper nearbyHelper;

    /**
     * Lets only the first non-null LatLng trigger a reload; later location updates are ignored.
     */
    public boolean isFirst = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration makes the onEventMainThread handlers receive events; onDestroyed undoes it,
        // and without that the bus would keep a reference to this element.
        EventBus.getDefault().register(this);
        viewLineAdapter = new HomeViewLineAdapter(getActivity());
        // The divider goes first, then title, nearby grid and recommendation strip, in the order
        // of these addAdapter calls.
        getMainAdapter().addAdapter(viewLineAdapter);
        titleAdapter = new TradeAreaTitleAdapter();
        nearbyMarketAdapter = new NearbyMarketAdapter();
        recommendMarketAdaper = new RecommendMarketAdaper();
        getMainAdapter().addAdapter(titleAdapter);
        getMainAdapter().addAdapter(nearbyMarketAdapter);
        getMainAdapter().addAdapter(recommendMarketAdaper);
        requestData();
    }

    @Override
    public void onPullRefresh() {
        // Refresh reuses the same request; the adapters redraw once updateData runs.
        requestData();
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only an event reporting a connected network reloads; disconnects and null events do nothing.
     */
    public void onEventMainThread(NetworkStateEvent event) {
        Log.i("HomeHotTradeAreaElement", "NetworkStateEvent");
        if (event != null && event.isConnected()) {
            requestData();
        }
    }

    public void onEventMainThread(LoginStateEvent event) {
        requestData();
    }

    public void onEventMainThread(CityChangedEvent event) {
        requestData();
    }

    public void onEventMainThread(LatLng latLng) {
        // isFirst is cleared only after a non-null location has triggered a request, so null
        // locations keep waiting for a real one.
        if (isFirst&&latLng != null) {
            requestData();
            isFirst = false;
        }
    }

    public void requestData() {
        HttpRequest request = new HttpRequest();
        // Each trigger builds a new request with the same fixed parameters, so several triggers in
        // a row can send overlapping requests, and the last callback to reach updateData decides
        // what is shown.
        request.setMethod(HttpMethod.POST).setUrl("shop.nearmall").setTag(this);
        request.addParams("fromw", "0");
        request.addParams("showrecommendmall", "1");
        request.execute(new JXEntityCallback<HotTradeAreaBean>() {

            @Override
            public void onStart() {
                super.onStart();
                // Paired with loadDataFinished in onFinished, so the loading bracket closes
                // whether the request succeeds or fails.
                loadDataStarted();
            }

            @Override
            public void onSuccess(HotTradeAreaBean data, String msg) {
                updateData(data);
            }

            @Override
            public void onFailed(Response response) {
                // Only error number 35 clears the section by passing null; other failures and
                // onError keep the last loaded data on screen.
                if (response != null && response.getErrno() == 35) {
                    updateData(null);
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

    private void updateData(HotTradeAreaBean data) {
        tradeAreaBean = data;
        // The grid's bottom padding depends on whether a strip follows: 14dp closes the white
        // block when there are no recommendations, 0 lets the strip continue it with its own 15dp
        // bottom padding.
        if (nearbyHelper != null && tradeAreaBean != null) {
            if (ListUtils.listIsEmpty(tradeAreaBean.getRecommends())) {
                nearbyHelper.setPaddingBottom((int) DM.dpToPx(14.0F));
            } else {
                nearbyHelper.setPaddingBottom((int) DM.dpToPx(0.0F));
            }
        }
        // All three adapters are notified even for null data, so their counts fall to 0 and the
        // section collapses.
        titleAdapter.notifyDataSetChanged();
        nearbyMarketAdapter.notifyDataSetChanged();
        recommendMarketAdaper.notifyDataSetChanged();
        // The divider shows when at least one of the two lists has entries, the same condition the
        // title row uses.
        if (tradeAreaBean != null && (!ListUtils.listIsEmpty(tradeAreaBean.getMallInfo()) || !ListUtils.listIsEmpty(tradeAreaBean.getRecommends()))) {
            viewLineAdapter.notifyMethod(true);
        } else {
            viewLineAdapter.notifyMethod(false);
        }
    }

    //--------- 适配器

    //标题，查看全部商圈
    public class TradeAreaTitleAdapter extends DelegateAdapter.Adapter<TradeAreaTitleAdapter.TradeAreaTitleViewHolder> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setBgColor(ContextCompat.getColor(getActivity(), R.color.cor2_FFFFFF));
            return linearLayoutHelper;
        }

        @Override
        public TradeAreaTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_trade_area_element_title_layout, null);
            TradeAreaTitleViewHolder tradeAreaTitleViewHolder = new TradeAreaTitleViewHolder(view);
            return tradeAreaTitleViewHolder;
        }

        @Override
        public void onBindViewHolder(TradeAreaTitleViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // One title row when either list has entries, otherwise none; for example zero nearby
            // malls and three recommendations still show the title.
            return tradeAreaBean != null && (!ListUtils.listIsEmpty(tradeAreaBean.getMallInfo()) || !ListUtils.listIsEmpty(tradeAreaBean.getRecommends())) ? 1 : 0;
        }

        public class TradeAreaTitleViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout hot_tradearea_title_layout;
            public TextView all_tradearea_tv;

            public TradeAreaTitleViewHolder(View itemView) {
                super(itemView);
                hot_tradearea_title_layout = (LinearLayout) itemView.findViewById(R.id.hot_tradearea_title_layout);
                // Full width, with a height of 0.13866666 of the screen width, so 149 px on a 1080
                // px wide screen after the int cast.
                hot_tradearea_title_layout.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (DM.getWidthPixels() * 0.13866666F)));
                all_tradearea_tv = (TextView) itemView.findViewById(R.id.all_tradearea_tv);
                all_tradearea_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link works even when the grid is empty, as long as recommendations
                        // keep the title visible.
                        HotBCListActivity.start(getActivity());
                    }
                });
            }
        }

    }

    //附近热门商场
    public class NearbyMarketAdapter extends DelegateAdapter.Adapter<NearbyMarketAdapter.NearbyMarketViewHolder> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // A new helper is made each time the engine asks, and the field is updated, so
            // updateData changes the padding of the current one.
            nearbyHelper = new GridLayoutHelper(2);
            // Auto-expand lets a single mall fill the row instead of half of it, which is why
            // bindData moves the distance to the right when there is one item.
            nearbyHelper.setAutoExpand(true);
            nearbyHelper.setHGap((int) DM.dpToPx(0.0F));
            nearbyHelper.setPadding((int) DM.dpToPx(10.0F), 0, (int) DM.dpToPx(10.0F), (int) DM.dpToPx(0.0F));
            nearbyHelper.setBgColor(ContextCompat.getColor(getActivity(), R.color.cor2_FFFFFF));
            return nearbyHelper;
        }

        @Override
        public NearbyMarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.hot_tradearea_nearby_market_layout, null);
            NearbyMarketViewHolder nearbyMarketViewHolder = new NearbyMarketViewHolder(view);
            return nearbyMarketViewHolder;
        }

        @Override
        public void onBindViewHolder(NearbyMarketViewHolder holder, int position) {
            // The size check stops a bind for a position beyond the list if the data changed
            // before the rebind.
            if (holder != null && tradeAreaBean != null && tradeAreaBean.getMallInfo().size() > position) {
                holder.bindData(tradeAreaBean.getMallInfo().get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            // At most two malls: three give 2, one gives 1, an empty or null list gives 0.
            return tradeAreaBean != null && !ListUtils.listIsEmpty(tradeAreaBean.getMallInfo()) ? (tradeAreaBean.getMallInfo().size() <= 2 ? tradeAreaBean.getMallInfo().size() : 2) : 0;
        }

        public class NearbyMarketViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout market_layout;
            public ImageView market_logo_img;//商场图标
            public TextView market_nearby_lable_tv;//附近
            public TextView right_market_distance_tv;//商场距离
            public TextView market_name_tv;//商场名字
            public TextView bottom_market_distance_tv;//商场距离
            /**
             * Saved at bind time for the click listener, which is set once in the constructor and
             * serves every later rebind of this recycled holder.
             */
            public HotTradeAreaBean bean;
            public int position = 0;


            public NearbyMarketViewHolder(View itemView) {
                super(itemView);
                market_layout = (LinearLayout) itemView.findViewById(R.id.market_layout);
                market_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean != null) {
                            ShangchangListActivity.launch(getActivity(), String.valueOf(bean.getMallid()));
                            // Grid slots 0 and 1 map to the first two analytics events.
                            mobclickAgent(position);
                        }
                    }
                });
                market_logo_img = (ImageView) itemView.findViewById(R.id.market_logo_img);
                market_nearby_lable_tv = (TextView) itemView.findViewById(R.id.market_nearby_lable_tv);
                right_market_distance_tv = (TextView) itemView.findViewById(R.id.right_market_distance_tv);
                market_name_tv = (TextView) itemView.findViewById(R.id.market_name_tv);
                bottom_market_distance_tv = (TextView) itemView.findViewById(R.id.bottom_market_distance_tv);
            }

            public void bindData(HotTradeAreaBean data, int position) {
                if (data != null) {
                    bean = data;
                    this.position = position;
                    // Clearing cancels any pending load from an earlier binding of this recycled
                    // view, so a late image cannot replace the default icon.
                    if (TextUtils.isEmpty(data.getLogo())) {
                        Glide.with(getActivity()).clear(market_logo_img);
                        market_logo_img.setImageResource(R.drawable.icon_default_hot_tradearea);
                    } else {
                        // The placeholder shows the default icon during loading, and error shows
                        // it on failure; ALL caches both the source and the decoded image on disk.
                        Glide.with(getActivity()).asBitmap().load(bean.getLogo()).placeholder(R.drawable.icon_default_hot_tradearea)
                                .error(R.drawable.icon_default_hot_tradearea).diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(market_logo_img) {
                            @Override
                            protected void setResource(Bitmap bitmap) {
                                if (bitmap != null) {
                                    RoundedBitmapDrawable circularBitmap = RoundedBitmapDrawableFactory.create(getActivity().getResources(), bitmap);
                                    circularBitmap.setCircular(true);
                                    market_logo_img.setImageDrawable(circularBitmap);
                                }
                            }
                        });
                    }
                    // Only a tag of exactly two characters is shown; an empty tag or any other
                    // length falls back to the default label.
                    if (TextUtils.isEmpty(bean.getTag()) || bean.getTag().length() != 2) {
                        market_nearby_lable_tv.setText("附近");
                    } else {
                        market_nearby_lable_tv.setText(bean.getTag());
                    }
                    market_name_tv.setText(bean.getMallName());
                    String distance = formatDistance(bean.getDistance());
                    // With one full-width mall the distance sits on the right; with two half-width
                    // cells it goes under the name. The other view is hidden, and an empty
                    // distance hides both.
                    if (getItemCount() == 1) {
                        bottom_market_distance_tv.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(distance)) {
                            right_market_distance_tv.setVisibility(View.GONE);
                        } else {
                            right_market_distance_tv.setVisibility(View.VISIBLE);
                            right_market_distance_tv.setText(distance);
                        }
                    } else if (getItemCount() == 2) {
                        right_market_distance_tv.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(distance)) {
                            bottom_market_distance_tv.setVisibility(View.GONE);
                        } else {
                            bottom_market_distance_tv.setVisibility(View.VISIBLE);
                            bottom_market_distance_tv.setText(distance);
                        }
                    }
                }

            }
        }

    }

    //推荐商场
    public class RecommendMarketAdaper extends DelegateAdapter.Adapter<RecommendMarketAdaper.RecommendMarketViewHolder> {

        LinearLayoutHelper helper = null;

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            helper = new LinearLayoutHelper();
            helper.setBgColor(ContextCompat.getColor(getActivity(), R.color.cor2_FFFFFF));
            // The 15dp bottom padding closes the white block below the strip.
            helper.setPadding((int) DM.dpToPx(10.0F), 0, (int) DM.dpToPx(10.0F), (int) DM.dpToPx(15.0F));
            return helper;
        }

        @Override
        public RecommendMarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_shop_type_element_layout, null);
            RecommendMarketViewHolder recommendMarketViewHolder = new RecommendMarketViewHolder(view);
            return recommendMarketViewHolder;
        }

        @Override
        public void onBindViewHolder(RecommendMarketViewHolder holder, int position) {
            if (holder != null) {
                holder.bindData();
            }
        }

        @Override
        public int getItemCount() {
            // All recommendations share one row that holds a nested horizontal list, rather than
            // one row per mall.
            return tradeAreaBean != null && !ListUtils.listIsEmpty(tradeAreaBean.getRecommends()) ? 1 : 0;
        }

        public class RecommendMarketViewHolder extends RecyclerView.ViewHolder {
            public RecyclerView recyclerView;
            public LinearLayoutManager manager;
            public HomeRecommendMarketAdapter recommendMarketAdapter;

            public RecommendMarketViewHolder(View itemView) {
                super(itemView);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.shop_type_element_recyclerview);
                manager = new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // Three cells per screen width after 10dp of padding on each side: if dpToPx(10)
                // is 30 px on a 1080 px screen, each cell is (1080 − 60) / 3 = 340 px.
                float width = (DM.getWidthPixels() - DM.dpToPx(10) * 2) / 3f;
                // tradeAreaBean is read directly here; holders are only created while getItemCount
                // returns 1, so the bean is non-null at that point.
                recommendMarketAdapter = new HomeRecommendMarketAdapter(getActivity(), (int) width, tradeAreaBean.getRecommends(), new HomeRecommendMarketAdapter.RecommendMarketLister() {
                    @Override
                    public void itemClick(HotTradeAreaBean bean, int position) {
                        if (bean != null) {
                            // Type 1 opens one mall's list by content id, type 2 opens a trade
                            // area's list with its name; other types open nothing but are still
                            // logged.
                            if (bean.getType() == 1) {
                                ShangchangListActivity.launch(getActivity(), String.valueOf(bean.getContentId()));
                            } else if (bean.getType() == 2) {
                                ShangquanListActivity.launch(getActivity(), bean.getContentId(), bean.getName());
                            }
                        }
                        // The +2 offset places recommendation slots after the two grid slots:
                        // position 0 logs the third event, position 2 the fifth, and position 3 or
                        // beyond logs nothing.
                        mobclickAgent(position + 2);
                    }
                });
                recyclerView.setAdapter(recommendMarketAdapter);
            }

            public void bindData() {
                if (recommendMarketAdapter != null) {
                    // Each rebind pushes the latest list into the nested adapter, because the
                    // holder and the adapter from its constructor can be reused after a refresh.
                    recommendMarketAdapter.updateData(tradeAreaBean.getRecommends());
                }
            }
        }

    }

    /**
     * Zero or negative distances give an empty string, which bindData treats as hide. Otherwise
     * the value always has two decimals: 1.5 gives "1.50km". The decimal separator follows the
     * default locale.
     */
    public static String formatDistance(float distance) {
        if (distance <= 0) {
            return "";
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String formatted = decimalFormat.format(distance);//format 返回的是字符串
        return formatted + "km";
    }

    /**
     * 友盟统计
     */
    public void mobclickAgent(int position) {
        // Positions outside 0 to 4 match no case and log nothing.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_HOT_TRADEAREA_1.key, UMEvent.EVENT_HOME_HOT_TRADEAREA_1.name);
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_HOT_TRADEAREA_2.key, UMEvent.EVENT_HOME_HOT_TRADEAREA_2.name);
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_HOT_TRADEAREA_3.key, UMEvent.EVENT_HOME_HOT_TRADEAREA_3.name);
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_HOT_TRADEAREA_4.key, UMEvent.EVENT_HOME_HOT_TRADEAREA_4.name);
                break;
            case 4:
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_HOT_TRADEAREA_5.key, UMEvent.EVENT_HOME_HOT_TRADEAREA_5.name);
                break;
        }
    }

}
