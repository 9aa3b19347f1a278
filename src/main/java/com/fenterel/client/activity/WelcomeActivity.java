/*
 * Runs the app's startup screen. onCreate closes duplicate launcher starts and restored instances;
 * otherwise afterViews shows the protocol dialog. Once the user agrees, the screen waits for the
 * device ID. initApp then starts services and analytics and reports the device. It either posts
 * mShowMainTask with a 300 ms delay or shows a cached startup ad through WelcomeAdFragment, whose
 * callbacks pick an immediate, delayed or ad-link launch of the main screen. The pending task sits
 * on startFragmentLayout and is cancelled on destroy and on ad click. A move to the background
 * retries the protocol-agreement report.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenterel.client.R;
import com.fenterel.client.activity.launcher.LauncherManager;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean.AppStartBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.db.entity.ADEntity;
import com.fenterel.client.fragment.GuideFragment;
import com.fenterel.client.fragment.ProtocolFragment;
import com.fenterel.client.fragment.WelcomeAdFragment;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.rest.restview.RestView;
import com.fenterel.client.service.MwService;
import com.fenterel.client.util.AppInit;
import com.fenterel.client.util.AppUtil;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.DebugLog;
import com.fenterel.client.util.DeviceID;
import com.fenterel.client.util.GroundSwitchHelper;
import com.fenterel.client.util.MyTrackConfigFactory;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.track.MTrackUtil;
import com.fenterel.client.xmpp.umeng.UMPushManager;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends BaseActivity implements GroundSwitchHelper.OnGroundSwitchListener {
    LinearLayout startFragmentLayout;

    /**
     * Only set to true here, in initApp, after the device ID callback; being static it stays set
     * after this activity is gone.
     */
    public static boolean isInitSDK = false;//启动页面初始化sdk是否完成

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.layer_welcome);
        setContentView(R.layout.welcome);
        startFragmentLayout = (LinearLayout) findViewById(R.id.startFragmentLayout);

        // When this activity is not the root of its task and the intent is a plain launcher start,
        // the app is already running, so this instance closes and the existing task stays in front
        // instead of rerunning the startup flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // A restored instance is closed instead of replaying the protocol and ad flow.
        if (savedInstanceState != null) {
            finish(false);
            return;
        }
        afterViews();
        // 设置图标标记
        String iconTag = appIconTag();
        LauncherManager.INSTANCE.setLocalAppIconTag(iconTag);

    }

    void afterViews() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // The protocol fragment calls back once the user agrees; the flag decides whether
        // signAgree runs after device-ID setup.
        ProtocolFragment.AgreedCallback callback = new ProtocolFragment.AgreedCallback() {
            @Override
            public void agreed(boolean needReportAgreedProtocol) {
                initDeviceId(needReportAgreedProtocol);
            }
        };

        ProtocolFragment.Companion.show(this, callback);
        // Registered here and removed in onDestroy, so a move to the background can retry
        // signAgree while this screen exists.
        GroundSwitchHelper.addListener(this);
    }

    private void initDeviceId(boolean needReportAgreedProtocol) {
        // The loading indicator stays up until DeviceID reports completion, so initApp and any
        // agreement report run only after the device ID is ready.
        showLoading();
        DeviceID.initDeviceId(new DeviceID.OnDeviceIDCallback() {
            @Override
            public void onInitCompleted() {
                cancelLoading();
                initApp();
                if (needReportAgreedProtocol) {
                    signAgree();
                }
            }
        });
    }

    private void initApp() {
        isInitSDK = true;
        AppInit.init(this);
        MwService.launchService(this);
        MyTrackConfigFactory.openMTrack();
        requestAndroid(this);
        // A device that has not opened the guide yet skips the ad check and goes to the main
        // screen after the usual delay.
        if (!GuideFragment.isOpened(this)) {
            showMainActivityDelayed();
            return;
        }
        // 判断广告是否在有效期
        noInterceptorAd();
    }

    /**
     * 不拦截广告
     */
    private void noInterceptorAd() {
        // The cached ad is keyed by the current city. It is shown only when AppStartBean.check
        // accepts it and it carries a non-empty ad id; every other case falls through to the
        // delayed main-screen launch.
        AppStartBean bean = getAppStartImgInfo();
        if (AppStartBean.check(bean)) {
            final String adId = bean.getAdId();
            if (TextUtils.isEmpty(adId)) {
                showMainActivityDelayed();
                return;
            }
            final ADEntity adEntity = new ADEntity();
            adEntity.ADId = adId;
            // 显示启动页广告
            startAdFragment(bean.getImg(), bean.getShowTime(), adEntity);
            return;
        }
        showMainActivityDelayed();
    }

    private void startAdFragment(String imgUrl, long showTime, final ADEntity adEntity) {
        WelcomeAdFragment adFrag = new WelcomeAdFragment();
        Bundle args = new Bundle();
        args.putString("img_url", imgUrl);
        args.putLong("show_time", showTime);
        adFrag.setArguments(args);
        // Skip and countdown end open the main screen at once with no ad link, a failed image load
        // takes the 300 ms delayed path, and a tap on the ad opens it with the ad's link.
        adFrag.setCallback(new WelcomeAdFragment.ActionCallback() {
            @Override
            public void onClickSkip() {
                Map<String, Object> object = new HashMap<>();
                object.put("advertise_id", adEntity.ADId);
                object.put("bhv_type", "skip");
                MTrackUtil.INSTANCE.track("mw.app.home.launch-action", "03000001", object);
                showMainActivity("");
            }

            @Override
            public void onClickAd() {
                startHybridActivity();
            }

            @Override
            public void onTimeDown() {
                showMainActivity("");
            }

            @Override
            public void onImageLoadFailed() {
                showMainActivityDelayed();
            }
        });
        // commitAllowingStateLoss lets the ad be added even if the activity state has already been
        // saved by the time device-ID setup completes.
        getSupportFragmentManager().beginTransaction().add(R.id.startFragmentLayout, adFrag).commitAllowingStateLoss();
    }

    private void startHybridActivity() {
        // Cancels any delayed launch already posted so the main screen is not opened a second time
        // without the ad link.
        startFragmentLayout.removeCallbacks(mShowMainTask);
        String url = "";
        String actionUrl = null;
        // Re-reads the same per-city cache entry that chose the ad, to pick up its action and page
        // links.
        AppStartBean appInfo = Cache.getAsObject(CacheKey.getAppStartKey(), AppStartBean.class);
        if (appInfo != null) {
            actionUrl = appInfo.getActionUrl();
            url = appInfo.getUrl();
        }
        // Example: actionUrl "a?x=1" and url "b" give "a?x=1&originalUrl=b". An empty actionUrl
        // gives "", which the main screen receives as no ad link even if url is set.
        final String intentUrl = TextUtils.isEmpty(actionUrl) ? "" : actionUrl + "&originalUrl=" + url;
        Map<String, Object> object = new HashMap<>();
        object.put("advertise_id", appInfo != null ? appInfo.getAdId() : null);
        object.put("bhv_type", "click");
        MTrackUtil.INSTANCE.track("mw.app.home.launch-action", "03000001", object);
        new Thread(new Runnable() {
            @Override
            public void run() {
                showMainActivity(intentUrl);
            }
        }).start();

    }

    private void showMainActivityDelayed() {
        startFragmentLayout.postDelayed(mShowMainTask, 300);
    }

    @Override
    public void onDestroy() {
        // Stops a pending launch from firing after this screen is destroyed and drops the
        // background-switch listener added in afterViews.
        startFragmentLayout.removeCallbacks(mShowMainTask);
        GroundSwitchHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        return null;
    }

    @Override
    protected void transitionIn() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void transitionOut() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static class CacheKey {
        public static String getAppStartKey() {
            // Example: city id 12 gives "appStart_12.cache"; the key follows the city current at
            // call time.
            return "appStart_" + CityManager.Companion.get().getCityId() + ".cache";
        }
    }

    private static AppStartBean getAppStartImgInfo() {
        return Cache.getAsObject(CacheKey.getAppStartKey(), AppStartBean.class);
    }

    /**
     * 设备信息统计
     *
     * @param view
     */
    public static void requestAndroid(RestView view) {
        // Reports the app version and the push client id. Success is only logged, and errors or
        // failed responses are ignored, so nothing in startup depends on the outcome.
        final Map<String, Object> params = new HashMap<>();
        params.put("version", AppUtil.getVersionName());
        params.put("getuiToken", UMPushManager.Companion.getClientId());
        Rest.api().reportDevice(params).continueWith(new RestContinuation<Object>(view) {
            @Override
            public void onSuccess(Object data, String message) {
                DebugLog.d("Android设备统计接口调取成功...");
            }

            @Override
            public void onError(Exception error) {

            }

            @Override
            public void onFailed(Response response) {
            }

        });
    }

    /**
     * Kept as one instance so the removeCallbacks calls can find and cancel the copy posted by
     * showMainActivityDelayed.
     */
    private final Runnable mShowMainTask = new Runnable() {
        @Override
        public void run() {
            showMainActivity("");
        }
    };

    @Override
    public void onGroundSwitchToBackground() {
        signAgree();
    }

    @Override
    public void onGroundSwitchToForeground() {

    }

    private void signAgree() {
        // A stored agree time of zero or less means nothing is pending. The time is cleared only
        // after the server accepts it, so errors and failed responses leave it for the next
        // background retry.
        long agreeTime = ProtocolFragment.Companion.getAgreeTime(this);
        if (agreeTime <= 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("agreeTime", agreeTime);

        Rest.api().signagree(params).continueWith(new RestContinuation(this) {
            @Override
            public void onSuccess(Object data, String message) {
                ProtocolFragment.Companion.clearAgreeTime(WelcomeActivity.this);
            }

            @Override
            public void onError(Exception error) {

            }

            @Override
            public void onFailed(Response response) {
            }
        });
    }

    private void showMainActivity(String adIntentUrl) {
        // NEW_TASK with CLEAR_TASK starts the main route in a fresh task and removes this welcome
        // screen, so back does not return here; an empty adIntentUrl means no ad link.
        ARouter.getInstance()
                .build("/main/app")
                .withString("ad_intent_url", adIntentUrl)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(this);
    }

    /**
     * 启动
     *
     * @param preActivity
     */
    public static void launch(Context preActivity) {
        Intent welcome = new Intent(preActivity, WelcomeActivity.class);
        welcome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        preActivity.startActivity(welcome);
    }

    /**
     * 获得图标标记
     */
    public String appIconTag() {
        return "";
    }

}
