/*
 * Shows one shop on a Baidu map with driving, transit and walking routes to it from the user's
 * location. onCreate sets up the SDK and views, reads the shop from the launching Intent and waits
 * for onMapLoaded. onMapLoaded places the info window and markers, creates the route searcher and
 * starts all three searches if the user is in the currently selected city. Each successful result
 * stores its first route and duration, the top-bar tab picks which stored route is drawn, and
 * overlayManager holds the overlay currently on the map. fitMapToPoints frames the view around
 * mapCenter, which the location button toggles between shop and user.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.data.City;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.StringUtils;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.util.maputil.BmZoomLevel;
import com.fenterel.client.util.maputil.overlayutil.BikingRouteOverlay;
import com.fenterel.client.util.maputil.overlayutil.DrivingRouteOverlay;
import com.fenterel.client.util.maputil.overlayutil.MassTransitRouteOverlay;
import com.fenterel.client.util.maputil.overlayutil.OverlayManager;
import com.fenterel.client.util.maputil.overlayutil.TransitRouteOverlay;
import com.fenterel.client.util.maputil.overlayutil.WalkingRouteOverlay;
import com.fenterel.client.widget.MapTopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback {
    MapView mapView;
    ImageButton myLocationBtn;
    ImageButton zoomInBtn;
    ImageButton zoomOutBtn;
    RelativeLayout locatingTipLayout;
    TextView locatingTipTv;
    TextView openLocationBtn;

    MapTopBar topBar;

    private BaiduMap baiduMap;

    private RoutePlanSearch routePlanSearch;
    private OverlayManager overlayManager;
    /**
     * Set from the Intent extras; initMap makes mapCenter refer to this same object, and
     * toggleMapCenter relies on that identity.
     */
    LatLng shopLocation;
    /**
     * Either the shopLocation object itself or a LatLng built from the user's location;
     * fitMapToPoints centres the map here and returns early while it is null.
     */
    private LatLng mapCenter;
    private PlanNode shopNode;
    String shopName;
    String shopAddress;

    /**
     * Inflated on the first showInfoWindow call and reused afterwards.
     */
    private View infoView;
    /**
     * Selected tab: 0 driving, 1 transit, 2 walking, matching showRouteByMode and the route
     * listener; starts at 0.
     */
    private int tabIndex;
    /**
     * Set at the end of onMapLoaded so onResume refreshes the locating tip only once the map is
     * ready.
     */
    private boolean mapLoaded;
    /**
     * Route lines keyed "drive", "transit" and "walk". An absent key means that search has not
     * succeeded, and the matching show method then falls back to the shop markers.
     */
    private final Map<String, RouteLine> routeLines = new HashMap<>();
    /**
     * Durations passed to the top bar; each stays -1 until its search returns a route.
     */
    private int driveDuration = -1;
    private int transitDuration = -1;
    private int walkDuration = -1;

    /**
     * Each of the three handled callbacks accepts only an error-free result with at least one
     * route. It takes the first route, shows its duration, stores the line and redraws only when
     * its own tab is selected. Failed results change nothing, and mass transit, indoor and biking
     * results are ignored.
     */
    private final OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR &&
                    walkingRouteResult.getRouteLines().size() > 0) {
                WalkingRouteLine routeLine = walkingRouteResult.getRouteLines().get(0);
                walkDuration = routeLine.getDuration();
                updateDurations();

                routeLines.put("walk", routeLine);
                if (tabIndex == 2) {
                    showSelectedRoute();
                }
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR &&
                    transitRouteResult.getRouteLines().size() > 0) {
                TransitRouteLine routeLine = transitRouteResult.getRouteLines().get(0);
                transitDuration = routeLine.getDuration();
                updateDurations();

                routeLines.put("transit", routeLine);
                if (tabIndex == 1) {
                    showSelectedRoute();
                }
            }
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR &&
                    drivingRouteResult.getRouteLines().size() > 0) {
                DrivingRouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
                driveDuration = routeLine.getDuration();
                updateDurations();

                routeLines.put("drive", routeLine);
                if (tabIndex == 0) {
                    showSelectedRoute();
                }
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }

    };

    /**
     * Puts the shop into the extras that readShopExtras reads back, so the key names must match
     * there.
     */
    public static void start(Context context, String name, double latitude, double longitude, String address) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("shopName", name);
        intent.putExtra("shopAddress", address);
        intent.putExtra("shopLatitude", latitude);
        intent.putExtra("shopLongitude", longitude);
        context.startActivity(intent);
    }

    /**
     * Per-tab messages, in tab order (driving, transit, walking), for a route that could not be
     * found; shown by onClickTab.
     */
    private static final String[] tips = {"未获取到驾车路径", "未获取到公交地铁信息", "未获取到步行路径"};

    /**
     * readShopExtras must run first, because initMap copies shopLocation into mapCenter and
     * shopNode.
     */
    void initialize() {
        readShopExtras(getIntent());
        initMap();
        setupTabListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The privacy agreement is set before initialize, and both run before setContentView
            // inflates the MapView in the layout.
            SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
            SDKInitializer.initialize(getApplicationContext());
        } catch (BaiduMapSDKException e) {
            e.printStackTrace();
        }
        // Makes the SDK treat the coordinates passed in, including the shop's, as GCJ02.
        SDKInitializer.setCoordType(CoordType.GCJ02);
        setContentView(R.layout.map_activity);
        topBar = findViewById(R.id.mapTopBar);
        mapView = findViewById(R.id.mapview);
        locatingTipLayout = findViewById(R.id.openLocatingTipLayout);
        locatingTipTv = findViewById(R.id.openLocatingTipTv);
        myLocationBtn = findViewById(R.id.myLocationBtn);
        zoomInBtn = findViewById(R.id.zoomInBtn);
        zoomOutBtn = findViewById(R.id.zoomOutBtn);
        openLocationBtn = findViewById(R.id.openLocationBtn);
        // Method references send each button to its handler, which delegates to the matching
        // package-level method.
        myLocationBtn.setOnClickListener(this::onMyLocationClick);
        zoomInBtn.setOnClickListener(this::onZoomInClick);
        zoomOutBtn.setOnClickListener(this::onZoomOutClick);
        openLocationBtn.setOnClickListener(this::onOpenLocationClick);

        initialize();
    }

    @Override
    public void onDestroy() {
        // routePlanSearch is created only in onMapLoaded, so it is still null if the activity
        // closes before the map loads.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Runs once the map has loaded, because initMap registered this activity as the callback; the
     * rest of the setup depends on it.
     */
    @Override
    public void onMapLoaded() {
        myLocationBtn.setVisibility(View.VISIBLE);
        zoomInBtn.setVisibility(View.VISIBLE);
        zoomOutBtn.setVisibility(View.VISIBLE);
        baiduMap.setCompassEnable(false);

        // Leaves a ShopPositionOverlay in overlayManager, so the first route drawn later can
        // remove it.
        showInfoWindow();

        // The searcher and its listener must exist before searchAllRoutes starts any search.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(routePlanListener);

        // Example: with a location in the selected city, the tabs become CLICK_SELECTED and tab 0
        // is marked selected; with no location they are UNCLICK_UNSELECTED.
        MapTopBar.TabState state = getTabState();
        topBar.setTabState(state);
        topBar.setSelectedTab(tabIndex);

        searchAllRoutes();

        mapLoaded = true;
        updateLocatingTip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView is resumed after the activity and paused before it in onPause.
        mapView.onResume();
        if (mapLoaded)
            updateLocatingTip();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    private void hideLocatingTip() {
        locatingTipLayout.setVisibility(View.GONE);
    }

    private void setupTabListener() {
        topBar.setOnTabListener(new MapTopBar.OnTabListener() {
            @Override
            public void onClickTab(int index) {
                // Only tabs 1 and 2 get a toast here; tab 0 and any index outside the tips array
                // show nothing.
                if (index > 0 && index < tips.length) {
                    ToastCompat.makeText(MapActivity.this, tips[index], Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSelectedTab(int index) {
                // Stored before drawing because showSelectedRoute reads tabIndex.
                tabIndex = index;
                showSelectedRoute();
            }
        });
    }

    private void updateLocatingTip() {
        // The tip is hidden when a location is already known or location services are on;
        // otherwise it asks the user to open location settings.
        if (LocationManager.Companion.getInstance().hasLocation() || SystemUtil.isLocationEnabled(this)) {
            hideLocatingTip();
        } else {
            showLocatingTip();
        }
    }

    /**
     * Compares by reference, so mapCenter matches only when it was assigned shopLocation itself
     * and never matches a LatLng built from the user's location. Example: with the user in the
     * selected city, the first press centres on the user and the next press returns to the shop.
     * Outside that city, every press centres on the shop.
     */
    void toggleMapCenter() {
        if (mapCenter == shopLocation && isLocatedInShopCity()) {
            LocationManager.Companion companion = LocationManager.Companion;
            mapCenter = new LatLng(
                    companion.getInstance().getLatitude(),
                    companion.getInstance().getLongitude()
            );
        } else {
            mapCenter = shopLocation;
        }
        fitMapToPoints();
    }

    void zoomIn() {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    void zoomOut() {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    void openLocationSettings() {
        SystemUtil.openLocationSettings(this);
    }


    private void onMyLocationClick(View view) {
        toggleMapCenter();
    }

    private void onZoomInClick(View view) {
        zoomIn();
    }

    private void onZoomOutClick(View view) {
        zoomOut();
    }

    private void onOpenLocationClick(View view) {
        openLocationSettings();
    }

    private void updateDurations() {
        // Sends all three durations at once, so tabs whose search has not returned still get -1.
        topBar.setTabTime(driveDuration, transitDuration, walkDuration);
    }

    private void fitMapToPoints() {
        if (mapCenter == null) return;
        // Screen point where the target is placed: half the screen width and half the map view's
        // measured height.
        Point targetScreen = new Point(DM.getScreenWidth() / 2, mapView.getMeasuredHeight() / 2);
        // Used when the user is not in the selected city; then only the centre changes and the
        // zoom is fixed at 12.
        int zoom = 12;

        if (isLocatedInShopCity()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            LatLngBounds bounds = builder
                    .include(shopLocation)
                    .include(new LatLng(
                            LocationManager.Companion.getInstance().getLatitude(),
                            LocationManager.Companion.getInstance().getLongitude()))
                    .build();

            // Example with shop (30.0, 120.0) and user (30.1, 120.2). Centred on the shop, which
            // is the south-west corner, endP is (29.9, 119.8), so the bounds run from (29.9,
            // 119.8) to (30.1, 120.2) with the shop in the middle. Centred on the user, endP is
            // (30.2, 120.4), so the bounds run from (30.0, 120.0) to (30.2, 120.4) with the user
            // in the middle. The builder still holds both original points when endP is added.
            LatLng endP;
            if (bounds.southwest.latitude == mapCenter.latitude && bounds.southwest.longitude == mapCenter.longitude) {
                // 原点在中心
                endP = new LatLng(
                        mapCenter.latitude - (bounds.northeast.latitude - bounds.southwest.latitude),
                        mapCenter.longitude - (bounds.northeast.longitude - bounds.southwest.longitude)
                );
            } else {
                // 终点在中心
                endP = new LatLng(
                        bounds.northeast.latitude - bounds.southwest.latitude + mapCenter.latitude,
                        bounds.northeast.longitude - bounds.southwest.longitude + mapCenter.longitude
                );
            }

            // Mirror the bounds around the center so both points stay visible
            zoom = BmZoomLevel.getZoomLevel(builder
                    .include(endP)
                    .build());
        }
        // Animated instead of set directly, so the view moves smoothly to the new centre and zoom.
        MapStatus ms = new MapStatus.Builder().target(mapCenter).targetScreen(targetScreen).zoom(zoom).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    private void showLocatingTip() {
        // Returning early keeps the text from being rebuilt and the enter transition from
        // replaying while the tip is already shown.
        if (locatingTipLayout.getVisibility() == View.VISIBLE) return;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("定位服务未开启");
        // The first line is white at size 15. The second starts after the newline and is size 12
        // in white with alpha 0xBB.
        builder = StringUtils.setColorAndSize(builder, Color.WHITE, 15, 0, builder.length());

        builder.append("\n");

        int start = builder.length();
        builder.append("开启定位可获得更精确的位置服务");
        builder = StringUtils.setColorAndSize(builder, 0xBBFFFFFF, 12, start, builder.length());

        locatingTipTv.setText(builder);
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.fade_and_slide_enter);
        // The delayed transition on the parent animates the visibility change that follows.
        TransitionManager.beginDelayedTransition((ViewGroup) locatingTipLayout.getParent(), transition);
        locatingTipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Is false without a location, or when either the local city or CityManager's current city is
     * null.
     */
    private boolean isLocatedInShopCity() {
        boolean hasLocation = LocationManager.Companion.getInstance().hasLocation();
        if (!hasLocation) return false;
        City locCity = CityManager.Companion.get().getLocalCity();
        City selectedCity = CityManager.Companion.get().getCurrCity();
        // Compares ids, so two different City objects for the same city still match.
        return locCity != null && selectedCity != null && locCity.getId() == selectedCity.getId();
    }

    private void searchAllRoutes() {
        // Searches start only when the user is in the selected city; otherwise no routes are
        // stored and every tab shows the shop markers.
        if (isLocatedInShopCity()) {
            searchDrivingRoute();
            searchTransitRoute();
            searchWalkingRoute();
        }
    }

    private void searchWalkingRoute() {
        WalkingRoutePlanOption option = new WalkingRoutePlanOption();
        option.from(PlanNode.withLocation(new LatLng(
                LocationManager.Companion.getInstance().getLatitude(),
                LocationManager.Companion.getInstance().getLongitude())))
                .to(shopNode);
        routePlanSearch.walkingSearch(option);
    }

    private void searchTransitRoute() {
        LocationManager.Companion companion = LocationManager.Companion;
        // TextUtils.isEmpty also treats null as empty. The transit option needs a city name, so
        // without one no transit search runs and its duration stays -1.
        if (TextUtils.isEmpty(companion.getInstance().getLatLng().getCity())) return;

        TransitRoutePlanOption option = new TransitRoutePlanOption();
        option.city(companion.getInstance().getLatLng().getCity());
        option.from(PlanNode.withLocation(new LatLng(
                companion.getInstance().getLatitude(),
                companion.getInstance().getLongitude())))
                .to(shopNode);
        routePlanSearch.transitSearch(option);
    }

    private void searchDrivingRoute() {
        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        option.from(PlanNode.withLocation(new LatLng(
                LocationManager.Companion.getInstance().getLatitude(),
                LocationManager.Companion.getInstance().getLongitude())))
                .to(shopNode);
        routePlanSearch.drivingSearch(option);
    }

    /**
     * Called from onMapLoaded once the map is ready.
     */
    private void showInfoWindow() {
        if (infoView == null) {
            infoView = View.inflate(this, R.layout.map_shop_infowindow_layout, null);
            ((TextView) infoView.findViewById(R.id.titleTv)).setText(shopName);
            ((TextView) infoView.findViewById(R.id.shopAddressTv)).setText(shopAddress);
        }
        // A new listener instance is attached on each call.
        infoView.setOnClickListener(new MapActivity$2(this));
        // The window is anchored on the shop with a y offset of -30dp.
        InfoWindow infoWindow = new InfoWindow(infoView, shopLocation, -(int) DM.dp2px(30));
        baiduMap.showInfoWindow(infoWindow);
        overlayManager = new ShopPositionOverlay(baiduMap);
        overlayManager.addToMap();
        // Starts at zoom 18 on the shop; the first route drawn later reframes the map through
        // fitMapToPoints.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(shopLocation, 18));
    }

    /** Shows the shop on the map with the routes to it from the user's location. */
    public static void launch(Context context, String shopName, double latitude, double longitude, String shopAddress) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("shopName", shopName);
        intent.putExtra("shopAddress", shopAddress);
        intent.putExtra("shopLatitude", latitude);
        intent.putExtra("shopLongitude", longitude);
        context.startActivity(intent);
    }

    /**
     * Missing coordinates default to 0, giving LatLng(0, 0); a missing name or address is null.
     */
    private void readShopExtras(@NonNull Intent intent) {
        shopName = intent.getStringExtra("shopName");
        shopAddress = intent.getStringExtra("shopAddress");

        double latitude = intent.getDoubleExtra("shopLatitude", 0d);
        double longitude = intent.getDoubleExtra("shopLongitude", 0d);
        shopLocation = new LatLng(latitude, longitude);
    }

    /**
     * No location gives UNCLICK_UNSELECTED, a location outside the selected city gives
     * CLICK_UNSELECTED, and a location inside it gives CLICK_SELECTED.
     */
    private MapTopBar.TabState getTabState() {
        final MapTopBar.TabState state;
        if (LocationManager.Companion.getInstance().hasLocation()) {
            if (isLocatedInShopCity()) {
                state = MapTopBar.TabState.CLICK_SELECTED;
            } else {
                state = MapTopBar.TabState.CLICK_UNSELECTED;
            }
        } else {
            state = MapTopBar.TabState.UNCLICK_UNSELECTED;
        }
        return state;
    }

    private void initMap() {
        // mapCenter refers to the same object as shopLocation, which toggleMapCenter checks by
        // identity.
        mapCenter = shopLocation;
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Registering the callback defers the overlays and route searches to onMapLoaded.
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.showMapPoi(true);
        shopNode = PlanNode.withLocation(shopLocation);
    }

    private void showSelectedRoute() {
        showRouteByMode(tabIndex);
    }

    private void showRouteByMode(int mode) {
        // Any index other than 0, 1 or 2 draws nothing and leaves the current overlay in place.
        switch (mode) {
            case 0:
                showDrivingRoute();
                break;

            case 1:
                showTransitRoute();
                break;

            case 2:
                showWalkingRoute();
                break;
        }
    }

    /**
     * Removes the current overlay first, so only one is on the map at a time. With no stored
     * walking line, it shows the shop markers instead. The cast holds because only
     * onGetWalkingRouteResult stores under "walk".
     */
    private void showWalkingRoute() {
        RouteLine routeLine = routeLines.get("walk");
        if (overlayManager != null) {
            overlayManager.removeFromMap();
        }
        if (routeLine == null) {
            showShopPosition();
            return;
        }
        WalkingRouteLine line = (WalkingRouteLine) routeLine;
        WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(baiduMap);
        overlayManager = overlay;
        overlay.setData(line);
        overlay.addToMap();
        fitMapToPoints();
    }

    /**
     * Same flow as showWalkingRoute, using the line stored by onGetTransitRouteResult under
     * "transit".
     */
    private void showTransitRoute() {
        RouteLine routeLine = routeLines.get("transit");
        if (overlayManager != null) {
            overlayManager.removeFromMap();
        }
        if (routeLine == null) {
            showShopPosition();
            return;
        }
        TransitRouteLine line = (TransitRouteLine) routeLine;
        TransitRouteOverlay overlay = new MyTransitRouteOverlay(baiduMap);
        overlayManager = overlay;
        overlay.setData(line);
        overlay.addToMap();
        fitMapToPoints();
    }

    /**
     * Same flow as showWalkingRoute, using the line stored by onGetDrivingRouteResult under
     * "drive".
     */
    private void showDrivingRoute() {
        RouteLine routeLine = routeLines.get("drive");
        if (overlayManager != null) {
            overlayManager.removeFromMap();
        }
        if (routeLine == null) {
            showShopPosition();
            return;
        }
        DrivingRouteLine line = (DrivingRouteLine) routeLine;
        DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);
        overlayManager = overlay;
        overlay.setData(line);
        overlay.addToMap();
        fitMapToPoints();
    }

    /**
     * Adds a fresh overlay without removing one, because each caller has already removed the
     * previous overlay.
     */
    private void showShopPosition() {
        ShopPositionOverlay overlay = new ShopPositionOverlay(baiduMap);
        overlayManager = overlay;
        overlay.addToMap();
        fitMapToPoints();
    }

    /**
     * Route overlays here differ from their base classes only in the start and end icons, which
     * are the same drawables ShopPositionOverlay uses.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_line_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_line_end);
        }
    }

    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_line_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_line_end);
        }

    }

    private class MyBikingRouteOverlay extends BikingRouteOverlay {

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_line_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_line_end);
        }

    }

    private class MyTransitRouteOverlay extends TransitRouteOverlay {

        public MyTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_line_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_line_end);
        }

    }

    private class MyMassTransitRouteOverlay extends MassTransitRouteOverlay {

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_line_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_line_end);
        }

    }

    /**
     * Marks the shop with the end icon, and the user with the start icon when the user is in the
     * selected city. The location check runs each time the options are built, so the user marker
     * reflects the state at that moment.
     */
    private class ShopPositionOverlay extends OverlayManager {

        public ShopPositionOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {

            List<OverlayOptions> list = new ArrayList<>();
            list.add(new MarkerOptions()
                    .position(shopLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_line_end))
                    .zIndex(10)
            );
            if (isLocatedInShopCity()) {
                list.add(new MarkerOptions()
                        .position(
                                new LatLng(
                                        LocationManager.Companion.getInstance().getLatitude(),
                                        LocationManager.Companion.getInstance().getLongitude())
                        )
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_line_start))
                        .zIndex(10)
                );
            }
            return list;
        }


        /**
         * Returning false leaves marker and polyline clicks unconsumed.
         */
        @Override
        public boolean onMarkerClick(Marker marker) {
            return false;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline) {
            return false;
        }
    }


}
