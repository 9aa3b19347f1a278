/*
 * Turns a deep-link URI that starts this activity into navigation inside the app. The activity
 * first starts the app's launcher entry and closes itself. It then waits for the first resumed
 * activity other than WelcomeActivity and hands the original intent to startTarget. startTarget
 * and historyJumpMethod each apply a login gate before the work is done. newNativeParse maps the
 * URI host to a NativeParser whose execute method reads query parameters and opens a native, web
 * or Flutter screen. Unknown hosts do nothing.
 */
package com.fenterel.client.hybridimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.fenterel.client.V30.api.impl.WebUrl;
import com.fenterel.client.activity.CouponShopActivity;
import com.fenterel.client.activity.DianpingNewActivity;
import com.fenterel.client.activity.GetNumPayActivity;
import com.fenterel.client.activity.QueueListActivity;
import com.fenterel.client.activity.ShopSearchResultActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.activity.WelcomeActivity;
import com.fenterel.client.app.PJConfig;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.bean2.HomeSearchBean;
import com.fenterel.client.bean2.PreNumberBean;
import com.fenterel.client.bean2.QueueInfoBean;
import com.fenterel.client.bean2.QueuePayBean;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.flutter.MwFlutterManager;
import com.fenterel.client.imp.OnLoginCallback;
import com.fenterel.client.router.ARouterManager;
import com.fenterel.client.util.BookHelper;
import com.fenterel.client.util.Logger;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.gson.GsonHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Opened by an external URI. It never shows its own UI, because onCreate finishes it right after
 * scheduling the routing.
 */
public class SchemeRoute2Activity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routing runs later through a lifecycle callback, so calling finish right away does not
        // cut it short. The callback keeps the original intent.
        onIntent(this, getIntent());
        finish();
    }

    /**
     * Returns quietly when there is no intent or no URI. In that case the activity just finishes
     * and the app's main entry is not launched.
     */
    private void onIntent(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getData() == null) {
            return;
        }
        // Starts the app's launcher entry so the normal startup flow runs before the deep-linked
        // screen. Without it, the target would have no home screen beneath it.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        startActivity(launchIntent);
        // The callback is global, so every activity resume in the app reaches it until it removes
        // itself.
        ActivityUtils.addActivityLifecycleCallbacks(new Utils.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Skips the splash screen, so the target opens on top of the first real screen
                // that comes after startup.
                if (activity instanceof WelcomeActivity) {
                    return;
                }
                // Unregisters before routing, so the screens that the route itself opens cannot
                // fire the callback again and start the same target twice.
                ActivityUtils.removeActivityLifecycleCallbacks(this);
                // The resumed activity becomes the context for all later navigation. This is why
                // routes such as commentsShop can cast it to Activity.
                startTarget(activity, intent);
            }
        });
    }

    /**
     * This is the first login gate. It is driven by the caller's "hybrid_login" extra and is
     * separate from each route's own needLogin flag.
     */
    private void startTarget(@NonNull final Activity activity, @NonNull final Intent router) {
        if (router.getData() == null) {
            return;
        }

        // Defaults to false. If the intent has no extras bundle, getExtras() throws, the catch
        // swallows it, and the value stays false.
        boolean isLoginAction = false;
        try {
            isLoginAction = router.getExtras().getBoolean("hybrid_login");
        } catch (Exception ignore) {

        }
        // If login is requested and the user is not logged in, routing waits for the login screen.
        // A cancelled or failed login drops the route.
        if (isLoginAction && !UserUtil2.isLogin()) {
            UserLoginActivity.launch(activity, new OnLoginCallback() {
                @Override
                public void onLogined(boolean isLogined) {
                    if (isLogined) {
                        historyJumpMethod(activity, router);
                    }
                }
            });
        } else {
            historyJumpMethod(activity, router);
        }
    }

    /**
     * Public entry that routes an intent without the launcher step. The intent's data must be
     * non-null, because newNativeParse reads it without a check.
     */
    public static void historyJumpMethod(final Context context, Intent intent) {
        final Uri uri = intent.getData();
        // The URI is captured before parsing, so the login callback below can run execute with the
        // same URI later.
        final NativeParser nativeParser = newNativeParse(intent);
        // A null result means the host is not known or is missing, and nothing is opened.
        if (nativeParser == null) {
            return;
        }
        // This is the second login gate, set per route. If the user already logged in at the
        // hybrid_login gate, this check passes straight away.
        if (nativeParser.isNeedLogin() && !UserUtil2.isLogin()) {
            UserLoginActivity.launch(context, new OnLoginCallback() {
                @Override
                public void onLogined(boolean isLogined) {
                    if (isLogined) {
                        nativeParser.execute(context, uri);
                    }
                }
            });
        } else {
            nativeParser.execute(context, uri);
        }
    }

    /**
     * Returns a parser for the URI host, or null. It also stores the "biz_source" query value in
     * PJConfig.bizSource for every URI, even one with an unknown host, and stores null when the
     * parameter is absent.
     */
    private static NativeParser newNativeParse(Intent routerIntent) {
        Uri routerUri = routerIntent.getData();
        PJConfig.bizSource = routerUri.getQueryParameter("biz_source");
        // The extras are captured here only for the "web" route. With no url parameter, that route
        // builds its page from them.
        Bundle bundle = routerIntent.getExtras();

        // A null host is mapped to the empty string so the switch does not throw. It then falls to
        // default and returns null.
        switch (routerUri.getHost() == null ? "" : routerUri.getHost()) {
            case "home": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        ARouter.getInstance().build("/main/app").navigation(context);
                    }
                };
            }
            case "discovery": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // A missing or non-numeric type reads as 0.
                        int type = getQueryIntParameter(uri, "type");
                        int index = 1;
                        // Maps the URI's type to a zero-based sub-tab: 1 gives 0, 2 gives 1, 3
                        // gives 2. Any other value, including the 0 from a missing parameter,
                        // keeps the default of 1. For example, type=3 gives index 2.
                        switch (type) {
                            case 1:
                                index = 0;
                                break;
                            case 2: {
                                index = 1;
                                break;
                            }
                            case 3: {
                                index = 2;
                                break;
                            }
                        }
                        Bundle data = new Bundle();
                        data.putInt("selection", index);
                        // The main screen always opens on selection 1. The sub-tab index travels
                        // in the nested "fragmentData" bundle.
                        ARouter.getInstance().build("/main/app").withInt("selection", 1).withBundle("fragmentData", data).navigation(context);
                    }
                };
            }
            case "searchView": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        ARouter.getInstance().build("/shop/search").withString("mReferPageId", "").navigation(context);
                    }
                };
            }
            case "myFollowed": {
                return new NativeParser(true) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        ARouter.getInstance().build("/user/attention_account").navigation();
                    }
                };
            }
            case "shopDetail": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        try {
                            // A missing id becomes shop 0. The bookfiltrate and way values may be
                            // null, and they are passed on as they are.
                            int shopId = getQueryIntParameter(uri,"id");
                            String bookFiltrate = uri.getQueryParameter("bookfiltrate");
                            String way = getQueryStringParameter(uri,"way");
                            // If a detail page for this same shop is already on top, nothing
                            // happens. This avoids stacking a duplicate page over it.
                            boolean isTop = ActivityManager.isShopDetailActivityAtTop(shopId);
                            if (isTop) {
                                return;
                            }
                            ARouter.getInstance().build("/shop/shop_detail").withInt("shopId", shopId).withString("bookfiltrate",bookFiltrate).withString("way",way).navigation(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
            case "qrAliPay": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        String aliWapData =  getQueryStringParameter(uri,"aliWapData");
                        // NEW_TASK lets the start work even when the given context is not an
                        // Activity, as can happen through historyJumpMethod.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // If parsing the payment data or starting an activity for it throws, for
                        // example because no app handles the link, the same intent is retried with
                        // a fixed fallback address.
                        try {
                            intent.setData(Uri.parse(aliWapData));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            intent.setData(Uri.parse("https://d.alipay.com"));
                            context.startActivity(intent);
                        }
                    }
                };
            }
            case "authorPage": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // A missing or invalid authorId sends the account id 0.
                        int id = getQueryIntParameter(uri,"authorId");
                        ARouter.getInstance().build("/discovery/account_detail").withInt("accountid", id).navigation();
                    }
                };
            }
            case "sweepQrcode": {
                // Login is required. This opens main tab 0 and asks it, through the "action"
                // extra, to start scanning.
                return new NativeParser(true) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        ARouter.getInstance().build("/main/app").withInt("selection", 0).withString("action","scan").navigation(context);
                    }
                };
            }
            case "bookOrderDetail": {
                return new NativeParser(true) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // The raw id, which may be null, is turned into a web URL by BookHelper.
                        // The page opens in the hybrid container.
                        HybridActivity.launch(context, BookHelper.getBookOrderDetailH5Url(uri.getQueryParameter("id")), true);
                    }
                };
            }
            case "indeBookList": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // Uses the cached user-center data. When it is absent or has no list URL,
                        // the route silently does nothing.
                        UserCenterBean userCenterBean = UserCenterBean.get();
                        if (userCenterBean != null && !TextUtils.isEmpty(userCenterBean.getBookListUrl())) {
                            HybridActivity.launch(context, userCenterBean.getBookListUrl(), true);
                        }
                    }
                };
            }
            case "indexQueueList": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        QueueListActivity.launch(context, "1");
                    }
                };
            }
            case "web": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // When url is empty, the page is built from the extras of the intent that
                        // started routing. When url is present and fails the scheme check, it is
                        // dropped and nothing opens.
                        String url = getQueryStringParameter(uri,"url");
                        if (TextUtils.isEmpty(url)) {
                            context.startActivity(HybridActivity.newIntent(context, bundle));
                        } else if (!SchemeRouteHelper.isUrlScheme(url) || SchemeRouteHelper.isAppWebUrl(url)) {
                            // http、https或file链接只打开当前环境的网页主机
                            HybridActivity.launch(context, url, false);
                        }
                    }
                };
            }
            case "queueYuDingShops": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        Bundle data = new Bundle();
                        data.putString("target", "nearby");
                        // Opens main tab 0 with a "target" of "nearby". The nearShopList route
                        // sends exactly the same request.
                        ARouter.getInstance().build("/main/app").withInt("selection", 0).withBundle("fragmentData", data).navigation(context);
                    }
                };
            }
            case "queuePay": {
                return new NativeParser(true) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        try {
                            // params holds Base64 of UTF-8 JSON for a QueuePayBean. The query
                            // decoding has already turned any '+' in it into a space, which is why
                            // the next line reverses that.
                            String params = uri.getQueryParameter("params");
                            if (!TextUtils.isEmpty(params)) {
                                //把空格转换成“+”
                                byte[] bytes = Base64.decode(params.trim().replace(" ", "+"), Base64.DEFAULT);
                                String deString = new String(bytes, 0, bytes.length, StandardCharsets.UTF_8);
                                // Malformed Base64 or JSON, or a null bean, throws here or in the
                                // getters below. The catch then swallows it and no payment screen
                                // opens.
                                QueuePayBean payBean = GsonHelper.createGson().fromJson(deString, QueuePayBean.class);
                                String getNumberShopName = payBean.getShopName();
                                String shopId = payBean.getShopId();
                                int people = payBean.getPeople();
                                // The flat bean is split into the shape GetNumPayActivity expects.
                                // Table name and VIP go into QueueInfoBean. Expiry text, tips,
                                // title, remaining time and price go into PreNumberBean.
                                QueueInfoBean infoBean = new QueueInfoBean();
                                infoBean.setDeskName(payBean.getTableName());
                                infoBean.setVip(payBean.getVip());
                                PreNumberBean getNumberBean = new PreNumberBean();
                                getNumberBean.setExpireDesc(payBean.getExpireDesc());
                                getNumberBean.setTips(payBean.getTips());
                                getNumberBean.setTitle(payBean.getTitle());
                                getNumberBean.setLeftTime(payBean.getLeftTime());
                                getNumberBean.setPrice(payBean.getPrice());
                                GetNumPayActivity.launch(context, getNumberShopName, shopId, people, infoBean, getNumberBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
            case "searchResult": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // Every filter is copied as a raw string, and any that is absent stays
                        // null.
                        HomeSearchBean searchBean = new HomeSearchBean();
                        searchBean.setAreaid(uri.getQueryParameter("areaid"));
                        searchBean.setBcid(uri.getQueryParameter("bcid"));
                        searchBean.setOrdersortids(uri.getQueryParameter("ordersortids"));
                        searchBean.setCookingstyleid(uri.getQueryParameter("cookingstyleid"));
                        searchBean.setTypeids(uri.getQueryParameter("typeids"));
                        searchBean.setTag(uri.getQueryParameter("tag"));
                        searchBean.setServiceids(uri.getQueryParameter("serviceids"));
                        ShopSearchResultActivity.launch(context, searchBean);
                    }
                };
            }
            case "orderDetail": {
                return new NativeParser(true) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        String id = "";
                        String url = uri.toString();
                        // The key is chosen by a substring test on the whole URI text, not by
                        // checking which parameter is present. For example, "?orderNo=A1" gives id
                        // "A1". If both keys appear, orderId wins. If neither appears, id stays
                        // the empty string.
                        if (url.contains("orderId")) {
                            id = getQueryStringParameter(uri,"orderId");
                        } else if (url.contains("orderNo")) {
                            id = getQueryStringParameter(uri,"orderNo");
                        }
                        FlutterRouteManager.Companion.launchOrderDetail(id);
                    }
                };
            }
            case "commentsShop": {
                return new NativeParser(true) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        String id = uri.getQueryParameter("id");
                        // The context must be an Activity or this cast throws. On the startTarget
                        // path it is the resumed activity.
                        DianpingNewActivity.launch((Activity) context, id, 0);
                    }
                };
            }
            case "vaildOrders": {
                return new NativeParser(true) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // Opens the order screen on tab 0 with an empty second argument.
                        ARouterManager.Companion.enterOrderActivity(0, "");
                    }
                };
            }
            case "validCoupons": {
                return new NativeParser(true) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        FlutterRouteManager.Companion.launchCouponList();
                    }
                };
            }
            case "interested": {
                return new NativeParser(true) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // A missing type reads as 0, so it opens favorites type 0. Values other
                        // than 0, 1 and 2 open nothing.
                        int type = getQueryIntParameter(uri,"type");
                        if (type == 0) {
                            ARouter.getInstance().build("/user/favorite").withInt("type", 0).navigation();
                        } else if (type == 1) {
                            ARouter.getInstance().build("/user/favorite").withInt("type", 1).navigation();
                        } else if (type == 2) {
                            ARouter.getInstance().build("/user/favorite").withInt("type", 2).navigation();
                        }
                    }
                };
            }
            case "nearShopList": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        Bundle data = new Bundle();
                        data.putString("target", "nearby");
                        ARouter.getInstance().build("/main/app").withInt("selection", 0).withBundle("fragmentData", data).navigation(context);
                    }
                };
            }
            case "venue": {
                return new NativeParser(true) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // A missing or invalid id launches venue 0.
                        int venueId = getQueryIntParameter(uri,"id");
                        FlutterRouteManager.Companion.launchVenue(venueId);
                    }
                };
            }
            case "queueOrderDetail": {
                return new NativeParser(true) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        String id = uri.getQueryParameter("id");
                        // The page opens only for a non-empty numeric id. Something like "12a" is
                        // caught and ignored, unlike routes that use getQueryIntParameter and fall
                        // back to 0.
                        if (!TextUtils.isEmpty(id)) {
                            try {
                                FlutterRouteManager.Companion.launchQueueOrderDetail(Integer.parseInt(id));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
            }
            case "orderList": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // A missing tabIndex opens tab 0. This route does not require login,
                        // unlike vaildOrders.
                        int tabIndex = getQueryIntParameter(uri,"tabIndex");
                        ARouterManager.Companion.enterOrderActivity(tabIndex, "");
                    }
                };
            }
            case "topShops": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        HybridActivity.launch(context, WebUrl.getRankingUrl(), true);
                    }
                };
            }
            case "mallDetail": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        int id = getQueryIntParameter(uri,"id");
                        FlutterRouteManager.Companion.launchBusinessArea(id);
                    }
                };
            }
            case "subjectPage": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // When pageType is 2, the route just switches the main screen to tab 1 and
                        // ignores the id, goodId and the ditchId already read.
                        int pageType = getQueryIntParameter(uri,"pageType");
                        int ditchId = getQueryIntParameter(uri,"ditchId");
                        if (pageType == 2) {
                            ARouterManager.Companion.enterMainActivity(1);
                            return;
                        }
                        int id = getQueryIntParameter(uri,"id");
                        int goodId = getQueryIntParameter(uri,"goodId");
                        // Any of id, ditchId or goodId that is missing becomes 0.
                        FlutterRouteManager.Companion.launchSpecial(id, 3, ditchId, goodId);
                    }
                };
            }
            case "mapShopList": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        try {
                            String type = uri.getQueryParameter("type");
                            // Integer.valueOf throws for a missing or non-numeric type, and the
                            // catch turns that into no navigation. A helper default of 0 is not
                            // applied here.
                            FlutterRouteManager.Companion.launchMapShopList(Integer.valueOf(type));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
            case "allGoodsList": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // The sortId parameter feeds the category, and sortTwo feeds the second
                        // id. Each defaults to 0 when missing.
                        int categoryId = getQueryIntParameter(uri,"sortId");
                        int popularId = getQueryIntParameter(uri,"sortTwo");
                        int ditchId = getQueryIntParameter(uri,"ditchId");
                        FlutterRouteManager.Companion.launchAllGoods(categoryId, popularId, ditchId);
                    }
                };
            }
            case "goodsDetail": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // The id is parsed to an int and back to a string. A missing value
                        // therefore becomes "0", and "007" becomes "7".
                        String goodsId = String.valueOf(getQueryIntParameter(uri,"goodId"));
                        String ditchId = getQueryStringParameter(uri,"ditchId");

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("goodsId", goodsId);
                        // The auth flag is true only when the user is both logged in and has a
                        // bound mobile. The route itself does not require login.
                        params.put("isAuthValid", UserUtil2.isBindMobile() && UserUtil2.isLogin());
                        params.put("ditchId", ditchId);
                        // True only when the personalization setting equals 1.
                        params.put("isAuthPersonalize", UserUtil2.getPersonalize() == 1);
                        MwFlutterManager.Companion.startFlutter("/goods/detail", params, null, null);
                    }
                };
            }
            case "brandDetail": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // A missing id sends brand 0, and a missing name sends null.
                        int brandId = getQueryIntParameter(uri,"id");
                        String brandName = getQueryStringParameter(uri,"name");
                        ARouter.getInstance().build("/brand/detail").withInt("brandId", brandId).withString("brandName", brandName).navigation(context);
                    }
                };
            }
            case "moreBrand": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // The "kw" value, possibly null, is passed as the brand-list keyword.
                        String brandName = getQueryStringParameter(uri,"kw");
                        ARouterManager.Companion.enterBrandListActivity(brandName);
                    }
                };
            }
            case "eCommerceHome": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // Switches the main screen to tab 2.
                        ARouterManager.Companion.enterMainActivity(2);
                    }
                };
            }
            case "eCommerceCategory": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // A missing id or sortTwo becomes 0.
                        int categoryId = getQueryIntParameter(uri,"id");
                        int popularId = getQueryIntParameter(uri,"sortTwo");
                        FlutterRouteManager.Companion.launchECommerceCategory(categoryId, popularId);
                    }
                };
            }
            case "eCommerceBrand": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // A missing id launches brand 0.
                        int brandId = getQueryIntParameter(uri,"id");
                        FlutterRouteManager.Companion.launchECommerceBrand(brandId);
                    }
                };
            }
            case "brandList": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        ARouter.getInstance().build("/brand/list").navigation(context);
                    }
                };
            }
            case "carOrderDetail": {
                return new NativeParser(true) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // orderId is filled from orderId or orderNo, using the same substring rule
                        // as orderDetail. The orderNo variable is filled only from parentSn. For
                        // example, "?orderNo=X&parentSn=P" calls the launch with ("X", "P").
                        String orderId = "";
                        String orderNo = "";
                        String url = uri.toString();
                        if (url.contains("orderId")) {
                            orderId = getQueryStringParameter(uri,"orderId");
                        } else if (url.contains("orderNo")) {
                            orderId = getQueryStringParameter(uri,"orderNo") ;
                        }
                        if (url.contains("parentSn")) {
                            orderNo = getQueryStringParameter(uri,"parentSn");
                        }
                        FlutterRouteManager.Companion.launchCartOrderDetail(orderId, orderNo);
                    }
                };
            }
            case "couponByShops": {
                return new NativeParser(true) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        // The raw id string, possibly null, is passed as it is.
                        String shopIds = uri.getQueryParameter("id");
                        CouponShopActivity.launch(context, shopIds);
                    }
                };
            }
            case "shopBranch": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        int brandId = getQueryIntParameter(uri,"id");
                        String partialShopIds = getQueryStringParameter(uri,"partialShopIds");
                        // brandId defaults to 0 when missing. partialShopIds may be null and is
                        // passed as it is.
                        ARouterManager.Companion.enterShopListActivity(brandId, -1, -1, -1, "品牌门店", false, partialShopIds);
                    }
                };
            }
            case "wxMiniProgram": {
                return new NativeParser(false) {
                    @Override
                    public void execute(Context context, Uri uri) {
                        String username = getQueryStringParameter(uri,"userName");
                        String path = getQueryStringParameter(uri,"path");
                        int type = getQueryIntParameter(uri,"miniProgramType");
                        // The mini-program is not launched without a userName; only a debug log is
                        // written.
                        if (TextUtils.isEmpty(username)) {
                            Logger.d("启动微信小程序时username不能为空");
                            return;
                        }
                        // Any type outside 0 to 2 is reset to 0. A missing parameter already reads
                        // as 0.
                        if (type < 0 || type > 2) {
                            type = 0;
                        }
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                        // When the messaging app is not installed, the request is not sent and the
                        // user sees a short toast instead.
                        if (api.isWXAppInstalled()) {
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = username;  //填小程序原始id
                            req.path = path;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType = type;//可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        } else {
                            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
            }
            default:
                // Unknown hosts give null, so historyJumpMethod does nothing.
                return null;
        }
    }

    /**
     * 解析WEB跳转到NATIVE 跳转
     */
    abstract static class NativeParser {

        /**
         * Set once per route in newNativeParse and read by historyJumpMethod's login gate.
         */
        private final boolean needLogin;

        public NativeParser(boolean needLogin) {
            this.needLogin = needLogin;
        }

        public boolean isNeedLogin() {
            return needLogin;
        }

        /**
         * Returns the decoded query value, or null when the key is absent. Callers pass that null
         * on.
         */
        public String getQueryStringParameter(Uri uri,String key) {
            return uri.getQueryParameter(key);
        }

        /**
         * Returns 0 when the key is absent, because parsing null throws NumberFormatException, and
         * also for any non-integer text. For example, "12" gives 12, while "abc" or "1.5" gives 0.
         * Callers therefore cannot tell a 0 sent in the URI from a missing one.
         */
        public int getQueryIntParameter(Uri uri,String key) {
            try {
                return Integer.parseInt(uri.getQueryParameter(key));
            } catch (NumberFormatException e) {

            }
            return 0;
        }

        /**
         * Runs the route with the navigation context, either right away or after a successful
         * login.
         */
        public abstract void execute(Context context, final Uri uri);
    }
}
