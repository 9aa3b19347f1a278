/*
 * Hosts the main screen: a bottom bar that switches among four tab fragments, plus listeners for
 * network, location, city and control-center config. onCreate injects the route extras and
 * restores the saved tab. It then builds the tabs, registers listeners and fires the startup
 * requests (user info, pay config, splash image); onDestroy removes those registrations.
 * selectedTbIndex is shared by the intent, the saved state, the bottom bar and showTab, which
 * reports each tab switch for tracking. Location results are fed to CityManager. City changes
 * reload config and the splash image, and can prompt the user to switch to the located city.
 */
package com.fenterel.client.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.raldelor.library.track.MTrack;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.launcher.LauncherManager;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.FragmentTab;
import com.fenterel.client.bean.AppStartBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.data.City;
import com.fenterel.client.evnet.AppUpdateEvent;
import com.fenterel.client.evnet.LoginStateEvent;
import com.fenterel.client.flutter.FlutterEventManager;
import com.fenterel.client.flutter.MwFlutterManager;
import com.fenterel.client.flutter.fragment.ECommerceFlutterFragment;
import com.fenterel.client.flutter.fragment.HomeFlutterFragment;
import com.fenterel.client.flutter.fragment.MineFlutterFragment;
import com.fenterel.client.flutter.listener.FlutterBuglyListener;
import com.fenterel.client.flutter.listener.FlutterRefreshListener;
import com.fenterel.client.flutter.listener.FlutterTrackListener;
import com.fenterel.client.fragment.GuideFragment;
import com.fenterel.client.fragment.ProtocolFragment;
import com.fenterel.client.fragment.discovery.DiscoverMiddleFragment;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.rest.rx.RxKtSchedulers;
import com.fenterel.client.util.AppControlCenter;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.FixMemLeak;
import com.fenterel.client.util.GestureDetectorMemoryFix;
import com.fenterel.client.util.ScreenDpi;
import com.fenterel.client.util.StringUtils;
import com.fenterel.client.util.click.DoubleClickUtil;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LatLng;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.util.notifyswitch.NotificationSwitchReminderDialogFragment;
import com.fenterel.client.util.sharedPreference.SpManager;
import com.fenterel.client.widget.BottomBar;
import com.fenterel.client.widget.dialog.CommDialogFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import io.flutter.embedding.engine.FlutterEngineCache;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 主界面
 */
@Route(path = "/main/app")
public class MainActivity extends BaseActivity implements CityManager.OnCityChangedListener, CityManager.OnLocationCityListener,
        NetworkUtils.OnNetworkStatusChangedListener, AppControlCenter.OnAppControlCenterLoadCompletedListener, LocationManager.OnLocationCallback {

    /**
     * Losing the network needs no action here; only reconnecting reloads config, in onConnected.
     */
    @Override
    public void onDisconnected() {
    }

    /**
     * Filled by ARouter injection. parseAction acts only on the value "scan" and clears it once it
     * has opened the scanner.
     */
    @Autowired(name = "action", desc = "将要执行的动作，目前仅有'action', 表示打开扫描页面", required = false)
    String mAction;

    /**
     * Handed out once through getDataForFragment, which clears it; onNewIntent can fill it again
     * from a new intent.
     */
    @Autowired(name = "fragmentData", desc = "携带这fragment中所需的数据，", required = false)
    Bundle fragmentData;

    /**
     * Index of the shown tab, from 0 to 3, one per fragment added in initView. It is set from the
     * intent, then overridden by any saved state, then updated by each showTab call.
     * onSaveInstanceState stores it.
     */
    @Autowired(name = "selection", desc = "选中的tab的索引", required = false)
    int selectedTbIndex = 0;

    BottomBar bottomBar;
    /**
     * Holds the tab fragments in the order they are added, so fragment index n matches bottom bar
     * index n.
     */
    private FragmentTab fragmentTab;

    /**
     * True when onCreate received a saved state; initView then skips the guide overlay so it is
     * not shown again after recreation.
     */
    private boolean isRestart = false;

    private long lastShowTabTime = 0;

    @Override
    protected void transitionOut() {
        // 退出时不执行过渡动画
    }

    @Override
    protected void transitionIn() {
        super.transitionIn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Entered before the SDKs were set up: relaunch through WelcomeActivity and stop here, so
        // no view, listener or request below runs. No saved state is handed on, so no tab fragment
        // is restored either.
        if (!WelcomeActivity.isInitSDK) {
            super.onCreate(null);
            WelcomeActivity.launch(PJComApp.getInstance());
            finish();
            return;
        }

        // Window features must be requested before any content is added, so this call precedes
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        // Runs before setContentView and initView, so the default engine is already in the cache
        // when the tab fragments are created.
        ensureFlutterEngineReady();
        // Runs before the restore: a saved tab overrides "selection" from the intent, and without
        // a saved state the intent's index is kept.
        ARouter.getInstance().inject(this);
        if (savedInstanceState != null) {
            isRestart = true;
            selectedTbIndex = savedInstanceState.getInt("selectedTbIndex", 0);
        }
        setContentView(R.layout.main);
        // initView must run before initListeners, because the control-center callback uses
        // bottomBar, which initView assigns.
        initView();
        initListeners();
        setUserInfo();
        initPayConfig();
        requestStartImage();
        initFlutterListener();
        startAdPage();
        boolean isAgreed = ProtocolFragment.Companion.isAgreed();
        // Push start is signaled only after the user has agreed to the protocol.
        if (isAgreed) {
            PushAgent.getInstance(this).onAppStart();
        }       
    }

    /**
     * 确保 Flutter 默认引擎已初始化。
     */
    private void ensureFlutterEngineReady() {
        // Any Throwable, Errors included, is printed and swallowed, so onCreate carries on even if
        // the engine fails to start.
        try {
            if (!FlutterEngineCache.getInstance().contains("flutter_boost_default_engine")) {
                MwFlutterManager.Companion.initFlutter();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册 flutter 侧事件监听
     */
    private void initFlutterListener() {
        //上报异常
        FlutterBuglyListener.Companion.getInstance().register();
        //埋点上报
        FlutterTrackListener.Companion.getInstance().register();
        //刷新
        FlutterRefreshListener.Companion.getInstance().register();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState == null) return;
        // Read back in onCreate, where it overrides the "selection" extra of the intent.
        outState.putInt("selectedTbIndex", selectedTbIndex);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 更新getIntent()，否则下面的inject()会出错
        setIntent(intent);
        ARouter.getInstance().inject(this);
        // Moves the bar to the tab the new intent asks for; with no "selection" extra the current
        // index is kept.
        bottomBar.setSelected(this.selectedTbIndex);
        // Opens the scanner if the new intent carries the action "scan".
        parseAction();
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Up navigation always leads to WelcomeActivity rather than to a parent on the back stack.
        return new Intent(this, WelcomeActivity.class);
    }

    private void initView() {
        bottomBar = findViewById(R.id.bottomBar);
        bottomBar.addOnSelectedChangedListener(new BottomBar.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(int selectIndex) {
                // Every selection on the bar is routed through showTab, which also reports the
                // switch.
                showTab(selectIndex);
            }
        });
        // Fragments are added in bottom bar order, and showTab uses one index for both.
        fragmentTab = new FragmentTab(this, R.id.content);
        fragmentTab.addFragment(HomeFlutterFragment.Companion.newInstance());
        fragmentTab.addFragment(new DiscoverMiddleFragment());
        fragmentTab.addFragment(ECommerceFlutterFragment.Companion.newInstance());
        fragmentTab.addFragment(MineFlutterFragment.Companion.newInstance());
        // 复位上次退出时的选择状态
        bottomBar.setSelected(selectedTbIndex);
        // On a fresh start only, the guide overlay goes into R.id.container. Closing it posts an
        // update check and may show the notification reminder.
        if (!isRestart) {
            GuideFragment.launch(this, R.id.container, new GuideFragment.OnCloseListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public void onClose() {
                    // 检查应用更新
                    EventBus.getDefault().post(new AppUpdateEvent(0));
                    showNotificationSwitchReminderDialog();
                }
            });
        }
        // Subscribes to LoginStateEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Handles the action carried by the intent that launched the activity.
        parseAction();
    }

    private void initListeners() {
        // Each listener added here is removed again in onDestroy.
        NetworkUtils.registerNetworkStatusChangedListener(this);
        CityManager.Companion.get().addOnLocationCityListener(this);
        CityManager.Companion.get().addOnCityChangedListener(this);
        LocationManager.Companion.get().addOnLocationCallback(this);
        AppControlCenter.Companion.get().registerOnAppControlCenterLoadCompletedListener(this);
        // This is the first config load; its result arrives in onAppControlCenterLoadCompleted.
        AppControlCenter.Companion.get().loadConfig();
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    public interface FromWay {
    }

    private void showNotificationSwitchReminderDialog() {
        // The public flag records whether showReminder reported that the reminder was shown.
        isShowingReminderDialog = NotificationSwitchReminderDialogFragment.showReminder(this,
            getSupportFragmentManager());
    }

    private void parseAction() {
        if (TextUtils.equals(mAction, "scan")) {
            // Both the field and the intent extra are cleared, so a later inject from this same
            // intent does not open the scanner a second time.
            mAction = null;
            getIntent().removeExtra("action");
            CaptureActivity.launch(this, 0);
        }
    }

    /**
     * 显示一个指定index的Tab，并上报点击事件
     *
     * @param selectedTbIndex Tab的Index
     */
    private void showTab(int selectedTbIndex) {
        // Re-selecting the shown tab does nothing. The null check still lets the first display
        // through when the index already matches, for example index 0 with no fragment shown yet.
        if (this.selectedTbIndex == selectedTbIndex && fragmentTab.getCurrentFragment() != null) {
            return;
        }
        EventVo eventVo = new EventVo();
        // The parameter shadows the field, hence this.
        this.selectedTbIndex = selectedTbIndex; // 记录
        fragmentTab.showFragment(selectedTbIndex); // 显示
        // Cases 0, 1 and 3 fill in the page and click of the EventVo. Case 2 leaves them unset and
        // sends an MTrack action for R.id.squareTab instead. Cases 1 to 3 also log a MobclickAgent
        // event.
        switch (selectedTbIndex) {
            case 0:// 首页
                eventVo.setPage("tb_home");
                eventVo.setClick("首页");
                break;
            case 1:
                eventVo.setPage("tb_near");
                eventVo.setClick("发现");
                UMEvent queueChointEvent = UMEvent.EVENT_QUEUE_CLICK;
                MobclickAgent.onEvent(this,queueChointEvent.key, queueChointEvent.name);
                break;
            case 2:
                MTrack.withAction()
                        .setView(findViewById(R.id.squareTab))
                        .setName("bottom_nav_discovery")
                        .track();
                UMEvent rankingCountEvent = UMEvent.EVENT_RANKING_COUNT;
                MobclickAgent.onEvent(this,rankingCountEvent.key, rankingCountEvent.name);
                break;
            case 3:
                eventVo.setPage("tb_me");
                eventVo.setClick("我的");
                UMEvent meClickEvent = UMEvent.EVENT_ME_CLICK;
                MobclickAgent.onEvent(this,meClickEvent.key, meClickEvent.name);
                break;
        }

        // Every switch saves a TabBar event, including case 2 and any index outside 0 to 3.
        eventVo.setEtype(1);
        eventVo.setEvent("TabBar");
        BigdataUtils.save(eventVo);
    }

    public boolean isShowingHome() {
        // True while index 0 is selected, the tab showTab reports as "tb_home".
        return selectedTbIndex == 0;
    }

    /**
     * 登录消息的监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent loginState) {
        // After a login, the WelcomeActivity request is run again and the user info is re-sent.
        // Config reloads on every login-state event, logged in or not.
        if (loginState.isLogin()) {
            WelcomeActivity.requestAndroid(this);
            setUserInfo();
        }
        AppControlCenter.Companion.get().loadConfig();
    }

    @Override
    public void onCityChanged(@Nullable City oldCity, @NotNull City newCity, int way) {
        // Only way 0 reloads config and the splash image; any other way does nothing here. Way 0
        // is also the only way this class passes to changeCity.
        switch (way) {
            case 0:
                AppControlCenter.Companion.get().loadConfig();
                requestStartImage();
                break;
        }
    }

    @Override
    public void onLocationCityChanged(@Nullable City oldCity, @NotNull City newCity) {
        // With a cached city, the user is asked before switching; with none, the located city is
        // applied at once with way 0.
        if (CityManager.Companion.get().isHasCacheCity()) {
            showLocCityChangeDialog(newCity);
        } else {
            CityManager.Companion.get().changeCity(newCity, 0);
        }
    }

    @Override
    public void onLocationCityUnsupported(String message) {
        showNonsupportCityDialog(message);
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Each reconnect reloads the control-center config.
        AppControlCenter.Companion.get().loadConfig();
    }

    @Override
    public void onAppControlCenterLoadCompleted(@NotNull UserCenterBean bean) {
        bottomBar.detectDynamicIconUpdate();
        // The app icon URL from the loaded config's tab bar data goes to LauncherManager.
        String appIconUrl = bean.getTarbar().getAppIcon();
        LauncherManager.INSTANCE.prepareAppIcon(appIconUrl);
    }

    @Override
    public void onLocationCompleted(int errorCode, @Nullable String locationMessage, @Nullable LatLng coordinate,
                                    @Nullable Throwable err) {
        // Only a successful fix (errorCode 0) with a coordinate is forwarded, to CityManager and
        // to the Flutter side. Failed fixes are dropped without notice.
        if (errorCode ==0 && coordinate != null) {
            CityManager.Companion.get().onLocation(coordinate);
            FlutterEventManager.Companion.sendLocation(coordinate);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragmentTab is null when onCreate took the early exit to WelcomeActivity, since initView
        // never ran.
        if (fragmentTab != null) {
            fragmentTab.onFragmentResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failure while unregistering is ignored, so the remaining clean-up steps still run.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
        LocationManager.Companion.get().removeOnLocationCallback(this);
        LocationManager.Companion.get().clearAllCallbacks();
        CityManager.Companion.get().removeOnCityChangedListener(this);
        CityManager.Companion.get().removeOnLocationCityListener(this);
        AppControlCenter.Companion.get().unrigsterOnAppControlCenterLoadCompletedListener(this);
        FlutterBuglyListener.Companion.getInstance().unregister();
        FlutterTrackListener.Companion.getInstance().unregister();
        FlutterRefreshListener.Companion.getInstance().unregister();
        // 修复内存泄漏
        FixMemLeak.fixLeak(this);
        // 修复 DecorView 手势检测器导致的内存泄漏
        GestureDetectorMemoryFix.fixDecorViewPressGestureDetectorLeak(this);
    }

    /**
     * 取出一份 fragment 所需数据的拷贝，取出后清空
     */
    public Bundle getDataForFragment() {
        // Returns a clone, so the caller owns its copy. A second call returns null until a new
        // intent injects fragmentData again.
        Bundle data = null;
        if (this.fragmentData != null) {
            data = (Bundle) this.fragmentData.clone();
            this.fragmentData = null;
        }
        return data;
    }

    /**
     * Set when the notification reminder is shown after the guide closes; false otherwise.
     */
    public boolean isShowingReminderDialog =false;
    /**
     * 提示是否切换到定位城市
     *
     */
    private void showLocCityChangeDialog(@NotNull City newCity) {
        City currCity = CityManager.Companion.get().getCurrCity();
        // No prompt is shown without a current city, or when the located city already is the
        // current one.
        if (currCity ==null) {
            return;
        }
        if (newCity.Id == currCity.Id) return; // 相同的城市id
        // 弹窗间隔为一天一次
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SPUtils spUtils = SPUtils.getInstance("loc_city_changed_prompt", Context.MODE_PRIVATE);
        String lastPromptTime = spUtils.getString("prompt_time");
        int lastCityId = spUtils.getInt("local_city");
        // Skips only when this same city was already prompted today. For example, if city 5 was
        // prompted today, locating city 5 again shows nothing, but locating city 7 prompts and
        // stores 7.
        if (lastCityId == newCity.Id && TimeUtils.isToday(lastPromptTime, simpleDateFormat)) {
            return;
        }
        // The date and city are saved before the dialog is built, so a prompt counts for the day
        // even if no FragmentActivity is on top to show it.
        spUtils.put("prompt_time", TimeUtils.millis2String(System.currentTimeMillis(), simpleDateFormat), true);
        spUtils.put("local_city", newCity.Id, true);

        final String message = String.format("定位到您当前所在的城市为“%s”，是否要切换到%s", newCity.Name, newCity.Name);

        // The dialog goes on whichever activity is on top, which need not be this one.
        Activity top = ActivityUtils.getTopActivity();
        if (top != null && top instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) top;
            CommDialogFragment fragment = new CommDialogFragment()
                .setMessage(message)
                .setLeftBtn("取消", layer -> layer.dismiss())
                .setRightBtn("切换", layer -> {
                    layer.dismiss();
                    // Switching uses way 0, the same way onCityChanged handles by reloading config
                    // and the splash image.
                    CityManager.Companion.get().changeCity(newCity, 0);
                }).setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            fragment.show(fragmentActivity.getSupportFragmentManager());

        }
    }

    /**
     * 不支持的城市
     *
     */
    private void showNonsupportCityDialog(String message) {

        // A null or empty message falls back to the default text.
        String displayMsg = TextUtils.isEmpty(message) ? "很抱歉，暂时无法为您提供海外服务" : message;
        // Back and outside touches are disabled, so only the button closes this dialog.
        new CommDialogFragment()
                .setTitle("您当前定为在海外")
                .setMessage(displayMsg)
                .setSingleBtn("知道了", layer -> layer.dismiss())
                .setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
                .setCanceledOnTouchOutside(false)
                .supportCancelable(false)
                .show(this.getSupportFragmentManager());
    }

    public static void launch(Context context) {
        // Opens the first tab with no action.
        launch(context, 0);
    }

    public static void launch(Context context, int selection) {
        // Opens the given tab with no action.
        launch(context, selection, null);
    }

    /**
     * Opens the main screen on the tab of the given index; action "scan" then opens the scanner.
     */
    public static void launch(Context context, int selection, String action) {
        // A null action is still added as an extra; parseAction ignores any value other than
        // "scan".
        ARouter.getInstance().build("/main/app").withInt("selection", selection).withString("action", action).navigation(context);
    }

    /** The window y of the bottom bar's top edge: where the content above it ends. */
    public int getBottomBarLocation() {
        int[] location = new int[2];
        bottomBar.getLocationInWindow(location);
        return location[1];
    }

    public interface KeepOrderConfirmLister {
        void confirm();
    }

    /**
     * Shows a non-cancelable notice about keeping a queue ticket. It uses CommDialogFragment on a
     * FragmentActivity and a platform AlertDialog otherwise. The listener, if non-null, runs after
     * the button dismisses the dialog.
     */
    public static void showKeepOrderAgreeOrRefuseDialog(Activity activity, boolean canKeepOrder, String
            tradeNo, String WaitTime,
                                                        final KeepOrderConfirmLister listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (canKeepOrder) {
            builder.append("恭喜，您的排队号单");
            // preLen and afterLen bracket the text just appended, so StringUtils.format styles
            // only tradeNo (and later WaitTime) with the red color and 18. For example, the
            // nine-character prefix makes a four-character tradeNo span 9 to 13.
            int preLen = builder.length();
            builder.append(tradeNo);
            int afterLen = builder.length();
            builder = StringUtils.format(builder,
                    ContextCompat.getColor(activity, R.color.cor1_F03C3C), 18, preLen, afterLen);

            builder.append("申请保留成功！请在叫号后");
            preLen = builder.length();
            builder.append(WaitTime);
            afterLen = builder.length();
            builder = StringUtils.format(builder,
                    ContextCompat.getColor(activity, R.color.cor1_F03C3C), 18, preLen, afterLen);

            builder.append("分钟内到达商家就餐！如超时，商家有权做过号处理。");

        } else {

            builder.append("抱歉，该商家等位火爆，不能为您保留号单，为保证就餐顺利，请在过号前到达商家就餐。");
        }

        // Without a FragmentActivity there is no support fragment manager, so the platform dialog
        // is used instead.
        if (activity instanceof FragmentActivity) {
            new CommDialogFragment()
                    .setTitle("提示")
                    .setMessage(builder)
                    .setSingleBtn("知道了", layer -> {
                        layer.dismiss();
                        if (listener != null) {
                            listener.confirm();
                        }
                    })
                    .supportCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
                    .show(((FragmentActivity) activity).getSupportFragmentManager());
        } else {
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage(builder)
                    .setPositiveButton("知道了", (dialog, which) -> {
                        dialog.dismiss();
                        // 知道了回调
                        if (listener != null) {
                            listener.confirm();
                        }
                    }).show();
        }

    }

    /**
     * 设置用户信息设置
     */
    private void setUserInfo() {
        // The response is not read here; the request is only sent.
        Rest.api().setUserInfo()
                .compose(RxKtSchedulers.transform(this))
                .subscribe(RxKtSchedulers.getObservable());
    }

    /*
     * 手机支付一些设置
     */
    private void initPayConfig() {
        Rest.api().getPayConfig()
                .compose(RxKtSchedulers.transform(this))
                .doOnNext(data -> {
                    // Only errno 0 stores the data, serialized back to JSON, through SpManager.
                    // Any other errno leaves the stored pay config untouched.
                    if (data.getErrno() == 0) {
                        Gson gson = new Gson();
                        String payConfig = gson.toJson(data.getData());
                        SpManager.Companion.setPayConfig(payConfig);
                    }
                })
                .subscribe(RxKtSchedulers.getObservable());
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        // Back never simply finishes this activity. Only when DoubleClickUtil.isDoubleClick
        // returns true is the app quit through PJComApp; otherwise the press is swallowed.
        if (DoubleClickUtil.isDoubleClick()) {
            PJComApp.getInstance().quit();
        }
    }

    /**
     * 请求开屏图的
     */
    private void requestStartImage() {
        Map<String, Object> data = new HashMap<>();
        data.put("dpi", ScreenDpi.screenRate());
        Rest.api().getStartad(data).continueWith(new RestContinuation<AppStartBean>(this) {
            @Override
            public void onSuccess(AppStartBean appStartBean, String message) {
                // On success, the bean is cached under WelcomeActivity's key and its image is
                // prefetched.
                if (appStartBean != null) {
                    Cache.put(WelcomeActivity.CacheKey.getAppStartKey(), appStartBean);
                    loadImageForCache(appStartBean.getImg());
                }
            }

            @Override
            public void onFailed(Response response) {
                // Only errno 35 removes the cached splash bean; other failures keep the previous
                // one.
                if (response.getErrno() == 35) {// 清空开屏图缓存
                    Cache.remove(WelcomeActivity.CacheKey.getAppStartKey());
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    private void loadImageForCache(String url) {
        // The bitmap is loaded with DiskCacheStrategy.ALL only to fill Glide's disk cache; the
        // empty onResourceReady discards it.
        GlideApp.with(this).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {

                    }
                });
    }

    private void startAdPage() {
        Intent intent = getIntent();
        // The target URL of the splash ad arrives as the "ad_intent_url" extra; if it is missing
        // or empty, nothing is opened.
        final String url = intent.getStringExtra("ad_intent_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 延迟打开开屏广告的h5页面
        Handler handler = new Handler();
        // The page opens one second later, on top of the main screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HybridActivity.launch(MainActivity.this, url, false);
            }
        }, 1000);
    }


    @Override
    public void onStartLocation() {
        
    }

    /** The page id the native home views send as refer_pageid, under the names they call. */
    public String getCurrentPageId() {
        return referPageId;
    }

    public String currentPageId() {
        // Returns the same value as getCurrentPageId.
        return referPageId;
    }

    public String getPageId() {
        // Returns the same value as getCurrentPageId.
        return referPageId;
    }
}
