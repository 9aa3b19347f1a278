/*
 * Shows nearby shops on a map with a draggable bottom-sheet list. onCreate initialises the map SDK
 * and binds views, then initData either queries shops at once or waits for a location fix,
 * depending on the current city and location permission. loadShops sends a centre point to the
 * shop API: the last fix or searched centre, else the cached city default. A non-empty result
 * fills both the list adapter and the ClusterManager that groups markers. Tapping one marker opens
 * a popup card with an enlarged marker, and tapping a cluster lists only that cluster's shops. The
 * fields peekPending, sheetState, sheetHeight, lastMarker and clusterMarker are shared by the
 * sheet callback, the marker handlers and the map listeners.
 */
package com.fenterel.client.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.adapter.MapShopAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.CityConfigBean;
import com.fenterel.client.bean2.CustomMarkerVo;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopMapVo;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.hybridimp.uri.SchemeHelper;
import com.fenterel.client.imp.OnLoginCallback;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.BitmapOverlayTransformation;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.DoubleClickListener;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.DistanceUtil;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.util.maputil.cluster.Cluster;
import com.fenterel.client.util.maputil.cluster.ClusterManager;
import com.fenterel.client.widget.CommonPopupWindow;
import com.fenterel.client.widget.HomeShopListTagView;
import com.fenterel.client.widget.RatingStar;
import com.fenterel.client.widget.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own map-touch, map-loaded, status-change and cluster-click listener. initMap wires
 * these up, with the ClusterManager placed between the map and the marker-click and status-change
 * callbacks.
 */
@SuppressLint("Registered")
public class MapShopListActivity extends BaseActivity implements BaiduMap.OnMapTouchListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener, ClusterManager.OnClusterItemClickListener<CustomMarkerVo>, ClusterManager.OnClusterClickListener<CustomMarkerVo> {

    /**
     * Source-only annotation for the entry-point int. Values 1, 2 and 3 pick distinct analytics
     * events in the report methods, and the value is also sent to the shop API as fromway.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromWay {
    }

    View statusBarView;
    ImageButton backButton;
    RelativeLayout mapContainer;
    MapView mapView;
    ImageButton zoomInButton;
    ImageButton zoomOutButton;
    ImageButton myLocationButton;
    TextView shopCountText;
    CardView bottomSheet;
    Button searchButton;
    LinearLayout emptyLayout;
    CoordinatorLayout coordinatorLayout;
    RecyclerView shopListView;
    View deleteButton;
    ImageView shopLogo;
    TextView shopName;
    RatingStar ratingStar;
    TextView avgPriceText;
    TextView distanceText;
    TextView addressText;
    TextView addressErrorText;
    LinearLayout popupLayout;
    HomeShopListTagView tagView;
    /**
     * Zoom used whenever the map centres on a fix, the city default or a fresh result set.
     */
    private final float defaultZoom = 15.5f;
    /**
     * Zoom applied after searchThisArea, one step wider than defaultZoom.
     */
    private final float refreshZoom = 15.0f;
    /**
     * Set by onTouch and cleared by searchThisArea. It gates onMapStatusChangeStart so that
     * programmatic animations leave the sheet alone.
     */
    private boolean mapTouched = false;
    /**
     * Half the screen height, computed once per instance; a 1920 px screen gives 960. It is the
     * peek height after each new result set.
     */
    private final int peekHeight = (int) (DM.getScreenHeight() * 0.5);
    private int listType;
    /**
     * Id of the current city, forced to 0 when location permission is missing. Zero makes locateMe
     * return early and sends initData down its no-city branch.
     */
    private int cityId;
    /**
     * Entry point read from the intent. It is passed to the shop API and selects the analytics
     * event.
     */
    private int fromWay;
    /**
     * Half-coordinator height recorded by onSlide when the sheet sits in the lower half. It is
     * re-applied after each result set and in onResume. 0 means nothing has been recorded yet.
     */
    private int sheetHeight;
    /**
     * Last state reported by the sheet callback. It stays 0 until the first change, and the delete
     * and cluster handlers treat 0 like expanded.
     */
    int sheetState;
    private CommonPopupWindow popupWindow;
    private BottomSheetBehavior<CardView> sheetBehavior;
    private BottomSheetBehavior.BottomSheetCallback sheetCallback;
    /**
     * Enlarged overlay drawn over a tapped single-shop marker. It is removed when the popup closes
     * or another marker or cluster is tapped.
     */
    Marker lastMarker;
    /**
     * Enlarged overlay drawn over a tapped cluster. It is removed on sheet collapse, at the end of
     * any map move, and on the next tap.
     */
    private Marker clusterMarker;
    /**
     * Inflated once in initBottomSheet and rendered into a fresh bitmap for each single-marker
     * tap.
     */
    private View largeMarkerView;
    private MapStatus mapStatus;
    private MapShopAdapter shopAdapter;
    /**
     * When true, the next sheet slide or user map drag shrinks the peek to 50dp instead of
     * collapsing the sheet. It is re-armed by new searches and by cluster taps.
     */
    boolean peekPending = true;
    /**
     * Fallback centre from the cached city config. It stays 0.0 when no config is cached.
     */
    private double defaultLat;
    private double defaultLng;

    private LocationClient locationClient;
    /**
     * Last accepted own location fix; only the location listener writes it.
     */
    private double myLatitude;
    private double myLongitude;
    /**
     * Query centre for loadShops. Each fix overwrites it, and searchThisArea replaces it with the
     * map centre.
     */
    private double userLatitude;
    private double userLongitude;
    /**
     * Target of the last finished map move. It is null until a move finishes, and searchThisArea
     * does nothing while it is null.
     */
    private LatLng lastCenter;
    private ClusterManager<CustomMarkerVo> clusterManager;
    private PDialog permissionDialog;
    private MyLocationListenner locationListener;
    /**
     * Cleared on the first accepted fix and never reset. Later fixes, including those from a
     * restarted client, only update the location dot.
     */
    private boolean firstLocate = true;

    /**
     * 地图初始化配置
     */
    private void initMap() {
        // The location layer must be on for setMyLocationData in the listener to draw the dot.
        mapView.getMap().setMyLocationEnabled(true);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location);
        // NORMAL mode leaves the camera where it is when location data arrives. The two hex values
        // are the accuracy circle's fill and stroke colours.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmap, 0xAAFFFF88, 0xAA00FF00);
        mapView.getMap().setMyLocationConfiguration(config);

        // Only a position with both coordinates above zero counts as known. Anything else,
        // including 0/0 before any fix, centres on the cached city default.
        com.fenterel.client.util.loc.LatLng latLng = LocationManager.Companion.getInstance().getLatLng();
        if (latLng.getLat() > 0 && latLng.getLng() > 0) {
            LatLng ll = new LatLng(latLng.getLat(), latLng.getLng());
            mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, defaultZoom));
        } else {
            LatLng ll = new LatLng(defaultLat, defaultLng);
            mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, defaultZoom));
        }

        // The ClusterManager is bound to this map, so it must be created after the map view exists
        // and before the listeners below reference it.
        clusterManager = new ClusterManager<>(this, mapView.getMap());

        mapView.showScaleControl(true);
        mapView.showZoomControls(false);

        // Marker clicks go to the ClusterManager, which reports them through the item and cluster
        // callbacks registered further down.
        mapView.getMap().setOnMarkerClickListener(clusterManager);
        mapView.getMap().setOnMapTouchListener(this);
        mapView.getMap().setOnMapLoadedCallback(this);
        // Map status changes go to the ClusterManager, and this activity's onMapStatusChange
        // callbacks are registered with it below rather than with the map.
        mapView.getMap().setOnMapStatusChangeListener(clusterManager);

        clusterManager.setOnClusterItemClickListener(this);
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnMapStatusChangeListener(this);
    }

    /**
     * 打开地图页面
     */
    public static void startWithWay(Context context, @FromWay int fromWay) {
        // Arguments travel in a nested Bundle under "bundle", which readIntentArgs unpacks. With
        // this variant, type reads back as 0 there.
        Intent intent = new Intent(context, MapShopListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromway", fromWay);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Same as startWithWay, but it also passes a list type under "type".
     */
    public static void startWithWayAndType(Context context, @FromWay int fromWay, int type) {
        Intent intent = new Intent(context, MapShopListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromway", fromWay);
        bundle.putInt("type", type);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Logs a failure event chosen by entry point. fromWay values other than 1, 2 and 3, including
     * the default 0, log nothing.
     */
    private void reportSearchFailure() {
        switch (fromWay) {
            case 1:
                UMEvent uMEvent1 = UMEvent.EVENT_MAP_SEARCH_FAILURE_TYPE_1;
                MobclickAgent.onEvent(this, uMEvent1.key, uMEvent1.name);
                break;
            case 2:
                UMEvent uMEvent2 = UMEvent.EVENT_MAP_SEARCH_FAILURE_TYPE_2;
                MobclickAgent.onEvent(this, uMEvent2.key, uMEvent2.name);
                break;
            case 3:
                UMEvent uMEvent3 = UMEvent.EVENT_MAP_SEARCH_FAILURE_TYPE_3;
                MobclickAgent.onEvent(this, uMEvent3.key, uMEvent3.name);
                break;
            default:
                break;
        }
    }

    /**
     * Logs the success counterpart of reportSearchFailure, chosen by the same fromWay values.
     */
    private void reportSearchSuccess() {
        switch (fromWay) {
            case 1:
                UMEvent uMEvent1 = UMEvent.EVENT_MAP_SEARCH_SUCCESS_TYPE_1;
                MobclickAgent.onEvent(this, uMEvent1.key, uMEvent1.name);
                break;
            case 2:
                UMEvent uMEvent2 = UMEvent.EVENT_MAP_SEARCH_SUCCESS_TYPE_2;
                MobclickAgent.onEvent(this, uMEvent2.key, uMEvent2.name);
                break;
            case 3:
                UMEvent uMEvent3 = UMEvent.EVENT_MAP_SEARCH_SUCCESS_TYPE_3;
                MobclickAgent.onEvent(this, uMEvent3.key, uMEvent3.name);
                break;
            default:
                break;
        }
    }

    /**
     * 加载附近商铺
     */
    private void loadShops() {
        double fitLat;
        double fitLng;
        // Prefers the last fix or searched centre. Otherwise it queries the cached city default
        // and animates the map there, so the results match the visible area.
        if (userLatitude > 0 && userLongitude > 0) {
            // Truncates toward zero at six decimals before sending. For example, 31.2304567
            // becomes 31.230456.
            fitLat = new BigDecimal(userLatitude).setScale(6, BigDecimal.ROUND_DOWN).doubleValue();
            fitLng = new BigDecimal(userLongitude).setScale(6, BigDecimal.ROUND_DOWN).doubleValue();
        } else {
            fitLat = new BigDecimal(defaultLat).setScale(6, BigDecimal.ROUND_DOWN).doubleValue();
            fitLng = new BigDecimal(defaultLng).setScale(6, BigDecimal.ROUND_DOWN).doubleValue();
            LatLng latLng = new LatLng(defaultLat, defaultLng);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(defaultZoom);
            mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }

        Map<String, Object> params = new HashMap<>();
        params.put("fromway", fromWay);
        params.put("mapLatitude", fitLat);
        params.put("mapLongitude", fitLng);
        // onError covers exceptions and onFailed a non-success response. Both run the base
        // handling first and then log a failure event.
        Rest.api().getMapShops(params).continueWith(new RestContinuation<List<ShopMapVo>>(this) {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                reportSearchFailure();
            }

            @Override
            public void onFailed(Response response) {
                super.onFailed(response);
                reportSearchFailure();
            }

            @Override
            public void onSuccess(List<ShopMapVo> shops, String msg) {
                // The popup describes a shop from the previous result set, so it is closed before
                // new results appear.
                popupWindow.hide();

                // Shows the sheet and hides the search button until the map is touched again.
                bottomSheet.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);

                // A non-empty list replaces the list and markers. An empty one collapses the
                // sheet, shows a zero count and the empty layout, and clears the old list.
                if (shops.size() > 0) {
                    showShopsOnMap(shops);
                } else {
                    reportSearchFailure();

                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    shopCountText.setText("共0家餐厅");
                    emptyLayout.setVisibility(View.VISIBLE);

                    // The adapter is still null if no result set has been shown yet.
                    if (shopAdapter != null) {
                        shopAdapter.clear();
                    }

                    MapShopListActivity.this.showToast("该区域无匹配结果");
                }
            }
        });
    }

    private void setupStatusBar() {
        // Sizes the spacer view to the status bar height so content starts below a transparent
        // bar.
        statusBarView.getLayoutParams().height = StatusBarCompat.getStatusBarHeight(this);
        StatusBarCompat.setStatusBarStyle(this, StatusBarCompat.StatusBarStyle.TRANSPARENT_BLACK, true);
    }

    /**
     * Rebuilds only the list from a cluster's shops and logs a success event. Map markers and zoom
     * are left untouched.
     */
    private void showClusterShops(List<ShopMapVo> shops) {
        reportSearchSuccess();

        // Restores the half-screen peek. Because the caller sets peekPending, the next slide or
        // drag drops it to 50dp.
        sheetBehavior.setPeekHeight(peekHeight);
        shopCountText.setText("共" + shops.size() + "家餐厅");
        emptyLayout.setVisibility(View.GONE);

        // A new adapter and layout manager are installed on each call, so the list scroll position
        // resets.
        shopAdapter = new MapShopAdapter(this, shops);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        shopListView.setLayoutManager(layoutManager);
        shopListView.setItemAnimator(new DefaultItemAnimator());
        shopListView.setHasFixedSize(true);
        shopListView.setAdapter(shopAdapter);
        shopAdapter.notifyDataSetChanged();
        shopAdapter.setOnItemClickListener(new MapShopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShopMapVo shopInfo) {
                // Shops whose viewUrl SchemeHelper rejects open the native detail route with name
                // and id; the rest open in the hybrid web activity.
                if (!SchemeHelper.isValid(shopInfo.getViewUrl())) {
                    ARouter.getInstance().build("/shop/shop_detail")
                            .withString("shopName", shopInfo.getShopName())
                            .withInt("shopId", shopInfo.getShopId())
                            .navigation(MapShopListActivity.this);
                } else {
                    HybridActivity.start(MapShopListActivity.this, shopInfo.getViewUrl(), false);
                }
            }
        });

        // Keeps the half-coordinator height recorded by onSlide rather than the layout default.
        if (sheetHeight > 0) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            params.height = sheetHeight;
            bottomSheet.setLayoutParams(params);
        }
    }

    private void releaseResources() {
        // Tears down in this order: sheet callback, dialog, location updates, cluster items, and
        // finally the map view that the cluster manager and overlays draw on.
        if (sheetCallback != null) {
            sheetBehavior.removeBottomSheetCallback(sheetCallback);
        }

        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }

        if (locationClient != null) {
            // The listener is unregistered before stop, and the listener also ignores fixes once
            // mapView is null.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }

        if (clusterManager != null) {
            // Clears items and runs one last clustering pass before dropping the reference.
            clusterManager.clearItems();
            clusterManager.cluster();
            clusterManager = null;
        }

        if (mapView != null) {
            // Turns off the location layer and clears overlays before destroying the view. mapView
            // is then nulled so late location fixes are ignored.
            mapView.getMap().setMyLocationEnabled(false);
            mapView.getMap().clear();
            mapView.cancelRenderMap();
            mapView.removeAllViews();
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * 底部弹出框的状态监听及popup设置
     */
    private void initBottomSheet() {
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Any drag of the sheet hides the search button.
                searchButton.setVisibility(View.GONE);

                // On the first slide after new results, the peek shrinks from half screen to a
                // 50dp strip, so a later collapse leaves only that strip.
                if (peekPending) {
                    sheetBehavior.setPeekHeight((int) DM.dp2px(50));
                    peekPending = false;
                }

                // With the sheet's top below the coordinator's midpoint, height is fixed at half
                // the coordinator and remembered in sheetHeight. For example, a 1800 px
                // coordinator with top at 1000 gives height 900 and sheetHeight 900. Otherwise it
                // grows to full height minus status bar, back button and 15dp, which is not
                // remembered.
                if (bottomSheet.getTop() > coordinatorLayout.getHeight() / 2) {
                    // The callback parameter shadows the field, so the CardView field is reached
                    // through the outer instance.
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) MapShopListActivity.this.bottomSheet.getLayoutParams();
                    params.height = coordinatorLayout.getHeight() / 2;
                    MapShopListActivity.this.bottomSheet.setLayoutParams(params);
                    sheetHeight = params.height;
                } else {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) MapShopListActivity.this.bottomSheet.getLayoutParams();
                    params.height = (int) (coordinatorLayout.getHeight() - statusBarView.getHeight() - backButton.getHeight() - DM.dp2px(15));
                    MapShopListActivity.this.bottomSheet.setLayoutParams(params);
                }
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A collapse also removes the enlarged cluster marker, since that cluster's list
                // is no longer in view.
                sheetState = newState;
                if (sheetState == BottomSheetBehavior.STATE_COLLAPSED && clusterMarker != null) {
                    clusterMarker.remove();
                }
            }
        };
        sheetBehavior.addBottomSheetCallback(sheetCallback);

        // Inflated once here and re-rendered for every single-marker tap.
        largeMarkerView = View.inflate(this, R.layout.map_shop_list_layout_larger, null);

        // The popup's views are bound into activity fields here, so bindShopInfo depends on
        // initViews having run.
        popupWindow = new CommonPopupWindow(this, R.layout.bottom_sheet_dialog) {
            @Override
            protected void initViews() {
                deleteButton = getLayoutView().findViewById(R.id.btnDelete);
                shopLogo = (ImageView) getLayoutView().findViewById(R.id.shop_logo);
                shopName = (TextView) getLayoutView().findViewById(R.id.tv_shop_name);
                ratingStar = (RatingStar) getLayoutView().findViewById(R.id.rating_star);
                avgPriceText = (TextView) getLayoutView().findViewById(R.id.avergTv);
                distanceText = (TextView) getLayoutView().findViewById(R.id.tv_bc_num);
                addressText = (TextView) getLayoutView().findViewById(R.id.tv_address_name);
                addressErrorText = (TextView) getLayoutView().findViewById(R.id.tv_address_error);
                popupLayout = (LinearLayout) getLayoutView().findViewById(R.id.linearPopupWindow);
                tagView = (HomeShopListTagView) getLayoutView().findViewById(R.id.shopDetailTagView);
            }

            @Override
            protected void initListeners() {
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the popup removes the enlarged marker and brings back the sheet
                        // that onClusterItemClick may have hidden.
                        hide();
                        if (lastMarker != null) {
                            lastMarker.remove();
                        }
                        // If the sheet was hidden while expanded or before any state change, the
                        // 50dp peek shrink is re-armed for the next slide.
                        if ((sheetState == BottomSheetBehavior.STATE_EXPANDED || sheetState == 0) && bottomSheet.getVisibility() == View.INVISIBLE) {
                            peekPending = true;
                        }
                        bottomSheet.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
    }

    private void showShopsOnMap(List<ShopMapVo> shops) {
        // Logs success and fills the list the same way showClusterShops does, then also replaces
        // the map markers.
        reportSearchSuccess();
        sheetBehavior.setPeekHeight(peekHeight);
        shopCountText.setText("共" + shops.size() + "家餐厅");
        emptyLayout.setVisibility(View.GONE);

        shopAdapter = new MapShopAdapter(this, shops);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        shopListView.setLayoutManager(layoutManager);
        shopListView.setItemAnimator(new DefaultItemAnimator());
        shopListView.setHasFixedSize(true);
        shopListView.setAdapter(shopAdapter);
        shopAdapter.notifyDataSetChanged();
        shopAdapter.setOnItemClickListener(new MapShopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShopMapVo shopInfo) {
                if (!SchemeHelper.isValid(shopInfo.getViewUrl())) {
                    ARouter.getInstance().build("/shop/shop_detail")
                            .withString("shopName", shopInfo.getShopName())
                            .withInt("shopId", shopInfo.getShopId())
                            .navigation(MapShopListActivity.this);
                } else {
                    HybridActivity.start(MapShopListActivity.this, shopInfo.getViewUrl(), false);
                }
            }
        });

        // A zoom-only status keeps the current centre and resets zoom to defaultZoom.
        mapStatus = new MapStatus.Builder().zoom(defaultZoom).build();
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        // Old items are cleared first so each result set replaces the markers rather than adding
        // to them. Each shop is wrapped in CustomMarkerVo for clustering.
        clusterManager.clearItems();
        for (int i = 0; i < shops.size(); i++) {
            ShopMapVo shopData = shops.get(i);
            CustomMarkerVo customMarker = new CustomMarkerVo(shopData);
            clusterManager.addItem(customMarker);
        }

        // Re-applies the remembered sheet height so a new result set does not resize the sheet.
        if (sheetHeight > 0) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            params.height = sheetHeight;
            bottomSheet.setLayoutParams(params);
        }
    }

    private void readIntentArgs(Intent intent) {
        // A missing bundle makes getInt throw a NullPointerException. It is caught here, leaving
        // fromWay and listType at 0.
        try {
            if (intent != null) {
                Bundle bundle = intent.getBundleExtra("bundle");
                fromWay = bundle.getInt("fromway", 0);
                listType = bundle.getInt("type", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The default centre comes from the cached city config. Without a config, the defaults
        // stay 0.0 and initMap and loadShops use them as they are.
        CityConfigBean configBean = CityConfigBean.onReadCache();
        if (configBean != null && configBean.getMapView() != null) {
            defaultLat = configBean.getMapView().getLatitude();
            defaultLng = configBean.getMapView().getLongitude();
        }
    }

    private void startLocation(int locateMode) {
        // Any existing client is stopped and dropped, so only the newest client delivers fixes to
        // this activity.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
        try {
            // Privacy consent is set before construction. If construction throws, locationClient
            // stays null and the setup below is skipped.
            LocationClient.setAgreePrivacy(true);
            locationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // locateMode decides what the first accepted fix does. 0 recentres and loads only inside
        // the current city, 1 only recentres, and 2 recentres and loads.
        locationListener = new MyLocationListenner(locateMode);
        if (locationClient != null) {
            locationClient.registerLocationListener(locationListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // bd09ll matches the SDK coordinate type set in onCreate, and the 1000 ms scan span
            // asks for a fix every second.
            option.setCoorType("bd09ll");
            option.setScanSpan(1000);
            locationClient.setLocOption(option);
            locationClient.start();
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindShopInfo(ShopMapVo shop) {
        // Name plus branch in parentheses; "Noodle House" with branch "East" gives "Noodle
        // House(East)". Either part is skipped when empty.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(shop.getShopName())) {
            sb.append(shop.getShopName());
        }
        if (!TextUtils.isEmpty(shop.getBranchName())) {
            sb.append("(").append(shop.getBranchName()).append(")");
        }
        shopName.setText(sb.toString());

        ratingStar.setGrade(shop.getAvgReview());
        // The price is passed as text so setAvgPrice can hide a "0" and choose the number of
        // decimals.
        setAvgPrice(String.valueOf(shop.getAvgPrice()));

        List<String> tagList = MapShopAdapter.getTags(shop);
        // Without tags the tag row is removed from the layout.
        if (tagList.isEmpty()) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setTags(tagList);
            tagView.setVisibility(View.VISIBLE);
        }

        // The address is filled in but kept hidden.
        addressText.setText(shop.getAddress());
        addressText.setVisibility(View.GONE);

        // Distance is shown only once the location manager reports a fix. Otherwise a "not
        // located" label follows the cuisine.
        if (LocationManager.Companion.getInstance().isLocated()) {
            distanceText.setText(shop.getStyleCooking() + "   " + DistanceUtil.formatDistances(shop.getDistance()));
        } else {
            distanceText.setText(shop.getStyleCooking() + "   " + "未定位");
        }

        // The default logo, rounded by 2dp, serves as placeholder, error and fallback image. Any
        // load exception is only logged, leaving the logo as it was.
        int round = (int) DM.dp2px(2);
        Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.shop_logo_default);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), src);
        drawable.setCornerRadius(round);
        try {
            GlideApp.with(MapShopListActivity.this).load(shop.gettLogo())
                    .placeholder(drawable)
                    .error(drawable)
                    .fallback(drawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(BitmapOverlayTransformation.create(0x7000000, (int) DM.dp2px(2)))
                    .into(shopLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The card opens the shop with the same viewUrl rule as the list items.
        popupLayout.setOnClickListener(new DoubleClickListener() {
            @Override
            protected void onDoubleClick(View v) {
                if (!SchemeHelper.isValid(shop.getViewUrl())) {
                    ARouter.getInstance().build("/shop/shop_detail")
                            .withString("shopName", shop.getShopName())
                            .withInt("shopId", shop.getShopId())
                            .navigation(MapShopListActivity.this);
                } else {
                    HybridActivity.start(MapShopListActivity.this, shop.getViewUrl(), false);
                }
            }
        });

        // The error-report link is hidden. Its handler still needs a logged-in user: it opens
        // directly, or after a successful login callback.
        addressErrorText.setVisibility(View.GONE);
        addressErrorText.setOnClickListener(new DoubleClickListener() {
            @Override
            protected void onDoubleClick(View v) {
                if (UserUtil2.isLogin()) {
                    DianpingNewActivity.launch(MapShopListActivity.this, String.valueOf(shop.getShopId()), 0);
                } else {
                    UserLoginActivity.launch(MapShopListActivity.this, new OnLoginCallback() {
                        @Override
                        public void onLogined(boolean ok) {
                            if (ok) {
                                DianpingNewActivity.launch(MapShopListActivity.this, String.valueOf(shop.getShopId()), 0);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Thin handlers bound in onCreate; each delegates to the matching package-private action.
     */
    private void onBackClick(View view) {
        goBack();
    }

    private void onLocateClick(View view) {
        locateMe();
    }

    private void onZoomInClick(View view) {
        zoomIn();
    }

    private void onZoomOutClick(View view) {
        zoomOut();
    }

    private void onEmptyLayoutClick(View view) {
        onEmptyAreaClick();
    }

    private void onSearchClick(View view) {
        searchThisArea();
    }

    void onEmptyAreaClick() {
    }

    void goBack() {
        onBackPressed();
    }

    void locateMe() {
        // Prompts first: app settings when permission is missing, location settings when both
        // providers are off. The rest of the method still runs.
        if (lacksLocationPermission()) {
            showLocationPermissionDialog(false);
        } else {
            checkGpsEnabled();
        }

        // Compares the location city id with the current city's id, the same check initData makes.
        int oldCityCode = CityManager.Companion.get().getLocationCityId();
        if (CityManager.Companion.get().getCurrCity() != null) {
            cityId = CityManager.Companion.get().getCurrCity().Id;
        }

        // Missing permission forces cityId to 0, which makes the else branch return without moving
        // the map.
        if (lacksLocationPermission()) {
            cityId = 0;
        }

        // When the ids differ, the map centres on the last own fix. When they match, it centres on
        // userLatitude, which may be a searched centre. With no positive coordinates, updates
        // restart in mode 1, which recentres only while firstLocate is still true.
        if (cityId > 0 && cityId != oldCityCode) {
            if (myLatitude > 0 && myLongitude > 0) {
                LatLng ll = new LatLng(myLatitude, myLongitude);
                MapStatus targetMapStatus = new MapStatus.Builder().target(ll).zoom(defaultZoom).build();
                mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(targetMapStatus));
            } else {
                startLocation(1);
            }
        } else {
            if (cityId == 0) {
                return;
            }
            if (userLatitude > 0 && userLongitude > 0) {
                LatLng ll = new LatLng(userLatitude, userLongitude);
                MapStatus targetMapStatus = new MapStatus.Builder().target(ll).zoom(defaultZoom).build();
                mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(targetMapStatus));
            } else {
                startLocation(1);
            }
        }
    }

    void zoomIn() {
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomIn());
        // Disables zoom-in when the new level equals 21. Otherwise it re-enables zoom-out, which
        // zoomOut disables at level 9.
        if (mapView.getMap().getMapStatus().zoom == 21) {
            zoomInButton.setEnabled(false);
            zoomInButton.setImageResource(R.drawable.map_zoom_in_icon_gray);
        } else {
            zoomOutButton.setImageResource(R.drawable.map_zoom_out_icon);
            zoomOutButton.setEnabled(true);
        }
    }

    void zoomOut() {
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomOut());
        // Disables zoom-out when the new level equals 9. Otherwise it re-enables zoom-in.
        if (mapView.getMap().getMapStatus().zoom == 9) {
            zoomOutButton.setImageResource(R.drawable.map_zoom_out_icon_gray);
            zoomOutButton.setEnabled(false);
        } else {
            zoomInButton.setEnabled(true);
            zoomInButton.setImageResource(R.drawable.map_zoom_in_icon);
        }
    }

    void searchThisArea() {
        // The centre of the last finished move becomes the query point. Through userLatitude it
        // also becomes the target of a same-city locateMe.
        if (lastCenter != null) {
            userLatitude = lastCenter.latitude;
            userLongitude = lastCenter.longitude;

            // Clearing the map drops old overlays, including enlarged markers. peekPending re-arms
            // the 50dp shrink, and clearing mapTouched keeps the animations below from collapsing
            // the sheet.
            mapView.getMap().clear();
            peekPending = true;
            mapTouched = false;

            loadShops();
            // Jumps to the searched centre at refreshZoom; the zoom-only animation after it keeps
            // that centre.
            mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(lastCenter, refreshZoom));
            mapStatus = new MapStatus.Builder().zoom(refreshZoom).build();
            mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    }

    @Override
    public boolean onClusterItemClick(CustomMarkerVo customMarker, Marker marker) {
        ShopMapVo shopData = customMarker.getShop();

        // The popup is anchored to the bottom of the map container.
        popupWindow.showAt(mapContainer, Gravity.BOTTOM, 0, 0);

        bindShopInfo(shopData);

        // The sheet is hidden under the popup unless it is collapsed with its peek already shrunk.
        // The popup's close button shows it again.
        if (sheetState != BottomSheetBehavior.STATE_COLLAPSED || peekPending) {
            bottomSheet.setVisibility(View.INVISIBLE);
        }

        // Only one enlarged marker of either kind stays on the map at a time.
        if (clusterMarker != null) {
            clusterMarker.remove();
        }

        if (lastMarker != null) {
            lastMarker.remove();
        }

        // Renders largeMarkerView into a bitmap at the tapped marker's position with z-index 9.
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(largeMarkerView);
        MarkerOptions options = new MarkerOptions().position(marker.getPosition()).icon(markerIcon).zIndex(9).draggable(true);
        lastMarker = (Marker) mapView.getMap().addOverlay(options);
        return false;
    }

    public void setAvgPrice(String avg) {
        // Only the exact text "0" hides the price.
        if ("0".equals(avg)) {
            avgPriceText.setVisibility(View.GONE);
        } else {
            avgPriceText.setVisibility(View.VISIBLE);
        }

        // A fractional value shows two decimals and a whole value none: "35.5" gives ¥35.50/人 and
        // "35" gives ¥35/人. Non-numeric text makes BigDecimal throw.
        if (avg != null) {
            float avgValue = new BigDecimal(avg).floatValue();
            if (avgValue > ((int) avgValue)) {
                avgPriceText.setText(new DecimalFormat("¥0.00/人").format(avgValue));
            } else {
                avgPriceText.setText(new DecimalFormat("¥0/人").format(avgValue));
            }
        }
    }

    public void showLocationPermissionDialog(boolean isGpsMode) {
        String hint;
        // The text asks for the location service in GPS mode and for the app permission otherwise.
        if (isGpsMode) {
            hint = "打开“定位服务”来允许“示例应用”根据您的位置信息展示附近商户及本地生活商品信息";
        } else {
            hint = "开启“定位权限”来允许“示例应用”根据您的位置信息展示附近商户及本地生活商品信息";
        }

        // Any visible dialog is dismissed first, so at most one is shown.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }

        // The settings button opens location settings (1201) or app settings (1200), and
        // onActivityResult handles the return. Cancel only dismisses.
        permissionDialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
            @Override
            public void onClickRightBtn(PDialog dialog) {
                dialog.dismiss();

                if (isGpsMode) {
                    MapShopListActivity.this.openLocationSettings(1201);
                } else {
                    MapShopListActivity.this.openAppSettings(1200);
                }
            }

            @Override
            public void onClickLeftBtn(PDialog dialog) {
                dialog.dismiss();
            }
        }, hint, "取消", "设置");
        // Neither back nor outside taps close it, so only its buttons do.
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
    }

    public void checkGpsEnabled() {
        android.location.LocationManager manager = (android.location.LocationManager) getSystemService(LOCATION_SERVICE);
        // Prompts only when both the GPS and network providers are off. A null manager skips the
        // check.
        if (manager != null && !manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            showLocationPermissionDialog(true);
        }
    }

    @Override
    public boolean onClusterClick(Cluster<CustomMarkerVo> cluster, Marker marker) {
        // Brings back a sheet hidden by an earlier single-marker tap.
        bottomSheet.setVisibility(View.VISIBLE);
        if ((sheetState == BottomSheetBehavior.STATE_EXPANDED || sheetState == 0) && bottomSheet.getVisibility() == View.INVISIBLE) {
            peekPending = true;
        }

        // Closes the shop card and removes both kinds of enlarged marker before showing the
        // cluster.
        if (popupWindow != null) {
            popupWindow.hide();
        }

        if (lastMarker != null) {
            lastMarker.remove();
        }

        if (clusterMarker != null) {
            clusterMarker.remove();
        }

        // Unwraps each item back to its ShopMapVo in the cluster's item order. The cast requires
        // getItems to return a List.
        List<CustomMarkerVo> customList = (List<CustomMarkerVo>) cluster.getItems();
        List<ShopMapVo> shopList = new ArrayList<>();
        for (int i = 0; i < customList.size(); i++) {
            ShopMapVo shopItem = customList.get(i).getShop();
            shopList.add(shopItem);
        }

        // Re-arms the peek shrink before showClusterShops restores the half-screen peek.
        peekPending = true;
        showClusterShops(shopList);

        // The enlarged cluster marker shows the cluster's count, so a twelve-shop cluster reads
        // 12. The view is inflated fresh on each tap.
        View view = View.inflate(this, R.layout.map_shop_cluster_large, null);
        TextView tv = view.findViewById(R.id.text);
        tv.setText(String.valueOf(cluster.getCount()));

        BitmapDescriptor clusterMarkerIcon = BitmapDescriptorFactory.fromView(view);
        MarkerOptions options = new MarkerOptions().position(marker.getPosition()).icon(clusterMarkerIcon).zIndex(9).draggable(true);
        clusterMarker = (Marker) mapView.getMap().addOverlay(options);
        return false;
    }

    private boolean hasLocationPermission() {
        // Fine and coarse location are checked together in one call.
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private boolean lacksLocationPermission() {
        return !hasLocationPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from app settings (1200) restarts location in mode 1 whatever the outcome,
        // then checks GPS if permission is now granted. 1201 returns from location settings and
        // only dismisses the dialog. resultCode is not checked in either case.
        if (requestCode == 1200) {
            // 开启定位权限
            startLocation(1);
            if (hasLocationPermission()) {
                checkGpsEnabled();
            }
        } else if (requestCode == 1201) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Consent and initialization come before setContentView, because inflating the layout
            // creates the MapView.
            SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
            SDKInitializer.initialize(getApplicationContext());
        } catch (BaiduMapSDKException e) {
            e.printStackTrace();
        }
        // BD09LL matches the bd09ll option given to the location client.
        SDKInitializer.setCoordType(CoordType.BD09LL);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.map_shoplist_layout);

        statusBarView = findViewById(R.id.statusBarView);
        backButton = (ImageButton) findViewById(R.id.mapBackTv);
        mapContainer = (RelativeLayout) findViewById(R.id.relativeView);
        mapView = (MapView) findViewById(R.id.mapview);
        zoomInButton = (ImageButton) findViewById(R.id.zoomInBtn);
        zoomOutButton = (ImageButton) findViewById(R.id.zoomOutBtn);
        myLocationButton = (ImageButton) findViewById(R.id.myLocationBtn);
        shopCountText = (TextView) findViewById(R.id.tv_shop_count);
        bottomSheet = (CardView) findViewById(R.id.bottom_sheet);
        searchButton = (Button) findViewById(R.id.btnMapSearch);
        emptyLayout = (LinearLayout) findViewById(R.id.linearVisibleEmpty);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        shopListView = (RecyclerView) findViewById(R.id.recyclerView);
        // Each control delegates to its private handler; initData runs only after all views are
        // bound.
        backButton.setOnClickListener(view -> onBackClick(view));
        myLocationButton.setOnClickListener(view -> onLocateClick(view));
        zoomInButton.setOnClickListener(view -> onZoomInClick(view));
        zoomOutButton.setOnClickListener(view -> onZoomOutClick(view));
        emptyLayout.setOnClickListener(view -> onEmptyLayoutClick(view));
        searchButton.setOnClickListener(view -> onSearchClick(view));

        initData();
    }

    @Override
    public void onDestroy() {
        // Resources are released before the base class finishes destruction.
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onMapLoaded() {
        // Once the map has loaded, it zooms out to 14 while keeping its centre.
        mapStatus = new MapStatus.Builder().zoom(14.0f).build();
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Records the centre for searchThisArea and removes any enlarged cluster marker.
        lastCenter = mapStatus.target;

        if (clusterMarker != null) {
            clusterMarker.remove();
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        // Reacts only to moves that follow a touch. The first shrinks the peek to 50dp if pending,
        // and later ones collapse the sheet.
        if (mapTouched) {
            if (peekPending) {
                sheetBehavior.setPeekHeight((int) DM.dp2px(50));
                peekPending = false;
            } else {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }

    @Override
    protected void onPause() {
        // MapView has to receive the activity's pause and resume calls.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // Restores the remembered sheet height when returning to the screen.
        if (sheetHeight > 0) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            params.height = sheetHeight;
            bottomSheet.setLayoutParams(params);
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch reveals the search button and marks later map moves as user-driven.
        searchButton.setVisibility(View.VISIBLE);
        mapTouched = true;
    }

    /**
     * Receives fixes about every second. Its locateMode is fixed at creation and only affects the
     * first accepted fix.
     */
    public class MyLocationListenner implements BDLocationListener {
        private final int locateMode;

        private MyLocationListenner(int locateMode) {
            this.locateMode = locateMode;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // mapView is null after releaseResources, so late fixes are dropped.
            if (location == null || mapView == null) {
                return;
            }
            int locType = location.getLocType();
            // Only GPS, network, offline and cached fix types are used. Any other type returns
            // without changing state.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
                return;
            }

            // Each accepted fix overwrites both pairs, including a centre chosen by
            // searchThisArea.
            userLatitude = location.getLatitude();
            userLongitude = location.getLongitude();
            myLatitude = location.getLatitude();
            myLongitude = location.getLongitude();

            String currentCity = location.getCity();

            // Updates the location dot, using the fix's radius as the accuracy circle.
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mapView.getMap().setMyLocationData(locData);

            if (firstLocate) {
                firstLocate = false;
                // Mode 0 recentres and loads only when the fix's city name contains the current
                // city name.
                if (currentCity != null && currentCity.contains(CityManager.Companion.get().getCityName()) && locateMode == 0) {
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(defaultZoom);
                    mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    loadShops();
                }

                // Mode 2, started by initData, recentres and loads shops around the fix.
                if (locateMode == 2) {
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(defaultZoom);
                    mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    loadShops();
                }

                // Mode 1, started by locateMe and onActivityResult, only recentres.
                if (locateMode == 1) {
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(defaultZoom);
                    mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        }
    }

    void initData() {
        // Intent arguments and the cached defaults must be read before initMap uses defaultLat and
        // defaultLng.
        setupStatusBar();
        readIntentArgs(getIntent());
        initMap();

        int oldCityCode = CityManager.Companion.get().getLocationCityId();
        if (CityManager.Companion.get().getCurrCity() != null) {
            cityId = CityManager.Companion.get().getCurrCity().Id;
        }

        if (lacksLocationPermission()) {
            cityId = 0;
        }

        // A current city that differs from the location city loads at once. userLatitude is still
        // 0 here, so the query uses the city default. cityId 0 prompts for permission if needed
        // and loads anyway, while a matching city waits for the first mode-2 fix.
        if (cityId > 0 && cityId != oldCityCode) {
            loadShops();
        } else if (cityId == 0) {
            if (lacksLocationPermission()) {
                showLocationPermissionDialog(false);
                loadShops();
            } else {
                loadShops();
            }
        } else {
            startLocation(2);
            checkGpsEnabled();
        }

        // Creates sheetBehavior and popupWindow, which the sheet code and loadShops' success
        // handler use.
        initBottomSheet();

        UMEvent eventMapList = UMEvent.EVENT_MAP_SHOP_LIST;
        // Logs one list-view event per activity creation.
        MobclickAgent.onEvent(this, eventMapList.key, eventMapList.name);
    }
}
