/*
 * Drives the settings screen: it shows the cache size, clears the cache, shares the app, opens
 * settings and web pages, and logs the user out. onCreate binds the views, wires each click to a
 * same-named method, then runs AfterViews, which registers this activity on EventBus; onDestroy
 * unregisters it. Cache work runs on an RxJava io thread and posts results to the main thread.
 * Logout goes through a confirm dialog, then a REST call, then clears user state and finishes. A
 * LoginStateEvent hides the rows that need a login and closes the screen unless the event says the
 * account was closed.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.fenterel.client.R;
import com.fenterel.client.V30.api.impl.WebUrl;
import com.fenterel.client.activity.mine.UserAuthVerifyActivity;
import com.fenterel.client.activity.mine.UserInfoListActivity;
import com.fenterel.client.app.PJConfig;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.evnet.LoginStateEvent;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.pages.search.SearchHistoryView;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.share.Platform;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.share.SharePanel;
import com.fenterel.client.share.WeiXin;
import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.util.FileUtils;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.UserLogoutLogUtil;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.ClearCachePopupwindow;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.OptionItemLayout;
import com.fenterel.client.widget.OverScrollView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetActivity extends BaseActivity {

    ImmTopBar topBar;
    TextView cacheSizeTv;
    LinearLayout clearCacheLayout;
    OptionItemLayout logoff;
    View logoffLine;
    Button logoutBtn;
    OverScrollView scrollview;
    OptionItemLayout mOlInfoCollection;
    View mLineCollection;
    OptionItemLayout mOlThirdInfo;
    TextView share;
    OptionItemLayout privacyLayout;
    TextView about;
    TextView help;
    TextView opinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        topBar = (ImmTopBar) findViewById(R.id.topBar);
        cacheSizeTv = (TextView) findViewById(R.id.cacheSizeTv);
        clearCacheLayout = (LinearLayout) findViewById(R.id.clearCacheLayout);
        logoff = (OptionItemLayout) findViewById(R.id.logoff);
        logoffLine = (View) findViewById(R.id.logoffLine);
        logoutBtn = (Button) findViewById(R.id.logoutBtn);
        scrollview = (OverScrollView) findViewById(R.id.scrollview);
        mOlInfoCollection = (OptionItemLayout) findViewById(R.id.mOlInfoCollection);
        mLineCollection = (View) findViewById(R.id.mLineCollection);
        mOlThirdInfo = (OptionItemLayout) findViewById(R.id.mOlThirdInfo);
        share = (TextView) findViewById(R.id.share);
        privacyLayout = (OptionItemLayout) findViewById(R.id.privacyLayout);
        about = (TextView) findViewById(R.id.about);
        help = (TextView) findViewById(R.id.help);
        opinion = (TextView) findViewById(R.id.opinion);

        // Each listener only forwards to the method of the same name, so click behaviour is
        // changed in those methods, not here.
        share.setOnClickListener(view -> share());
        privacyLayout.setOnClickListener(view -> privacyLayout());
        logoff.setOnClickListener(view -> logoff());
        logoutBtn.setOnClickListener(view -> logoutBtn());
        mOlInfoCollection.setOnClickListener(view -> mOlInfoCollection());
        mOlThirdInfo.setOnClickListener(view -> mOlThirdInfo());
        clearCacheLayout.setOnClickListener(view -> clearCacheLayout());
        about.setOnClickListener(view -> about());
        help.setOnClickListener(view -> help());
        opinion.setOnClickListener(view -> opinion());
        // AfterViews must run after every findViewById above, because it reads logoff, logoffLine,
        // mOlInfoCollection and mLineCollection.
        AfterViews();
    }

    void AfterViews() {
        topBar.setTitle("设置");
        topBar.showBackBtn(true);
        calculateCacheSize();
        // The account-safety row, the info-collection row and their divider lines are shown only
        // while a user is logged in; the logout button is handled separately in onResume.
        logoff.setVisibility(UserUtil2.isLogin() ? View.VISIBLE : View.GONE);
        logoffLine.setVisibility(UserUtil2.isLogin() ? View.VISIBLE : View.GONE);
        mOlInfoCollection.setVisibility(UserUtil2.isLogin() ? View.VISIBLE : View.GONE);
        mLineCollection.setVisibility(UserUtil2.isLogin() ? View.VISIBLE : View.GONE);
        scrollview.setFillViewport(true);
        // This registration is paired with the unregister in onDestroy; onEventMainThread receives
        // events only between the two.
        EventBus.getDefault().register(this);
    }

    void clear() {
        // The confirm popup is only offered when the root directory holds something; an empty
        // directory gets a toast and the method returns.
        long size = FileUtils.getFileSumSize(PJConfig.getRootDir(this));
        if (size == 0) {
            showToast("您刚刚已清过缓存了");
            return;
        }
        // The popup is anchored to the clear-cache row, and the actual deletion only starts from
        // its confirm callback.
        new ClearCachePopupwindow(this, new ClearCachePopupwindow.OnClearCacheListener() {
            @Override
            public void onClearCache() {
                clearCache();
            }
        }).show(clearCacheLayout);
    }

    void clearCache() {
        showLoading();
        // The string passed to just is never used; it only starts a chain whose map step does the
        // blocking work on the io thread.
        Observable.just("清除缓存")
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    SearchHistoryView.HistoryCache.INSTANCE.clearHistory(1);
                    // Glide's disk-cache clear must run off the main thread, which the
                    // subscribeOn(Schedulers.io()) above ensures.
                    Glide.get(getApplicationContext()).clearDiskCache();
                    // The boolean from deleteFile becomes the success flag that showClearResult
                    // turns into one of two toasts.
                    return FileUtils.deleteFile(PJConfig.getRootDirFiles(this));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::showClearResult)
                .doOnError(Throwable::printStackTrace)
                .doFinally(this::cancelLoading)
                .subscribe(success -> { }, error -> { });
    }

    void showClearResult(boolean success) {
        // The size is recomputed from disk rather than set to zero, so any files that were left
        // behind still appear.
        calculateCacheSize();
        showToast(success ? "缓存已清除" : "缓存清除失败");
    }

    void share() {
        // Every platform picked from the panel gets the same title, description, logo and share
        // URL; only the analytics event depends on the platform.
        SharePanel panel = new SharePanel(this, null);
        panel.setOnSelectedListener(new SharePanel.OnSelectedListener() {
            @Override
            public void onSelected(Platform platform) {
                String title = getResources().getString(R.string.share_app_title);
                String content = getResources().getString(R.string.share_app_content);
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(title);
                shareBean.setDescription(content);
                shareBean.setThumbResId(R.drawable.mw_share_logo);
                shareBean.setUrl(WebUrl.getAppShareUrl());


                WeiXin wx = new WeiXin(SetActivity.this);
                wx.share(platform, shareBean);

                // Only WX_FRIEND and WX_CILCLE record an analytics event; other platforms are
                // shared without one.
                if (platform == Platform.WX_FRIEND) {
                    MobclickAgent.onEvent(SetActivity.this, "share_app_MM_friend");
                } else if (platform == Platform.WX_CILCLE) {
                    MobclickAgent.onEvent(SetActivity.this, "share_app_MM_timeline");
                }
            }
        });
        panel.show(findViewById(R.id.share));
    }

    void privacyLayout() {
        ARouter.getInstance().build("/setting/privacy")
                .navigation(this);
    }

    void logoff() {
        ARouter.getInstance().build("/setting/account_safety")
                .navigation(this);
    }

    void logoutBtn() {
        // The right button confirms and the left one cancels; both dismiss the dialog before
        // anything else runs.
        PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
            @Override
            public void onClickRightBtn(PDialog dialog) {
                dialog.dismiss();
                logout();
            }

            @Override
            public void onClickLeftBtn(PDialog dialog) {
                dialog.dismiss();
            }
        }, "您确定要退出登录状态吗？", "取消", "退出").show();
    }

    void mOlInfoCollection() {
        // A logged-in user with a bound mobile number goes to the verify screen first; everyone
        // else opens the info list directly.
        if (UserUtil2.isLogin() && UserUtil2.isBindMobile())
            UserAuthVerifyActivity.Companion.enterActivity(this);
        else
            UserInfoListActivity.Companion.enterActivity(this);
    }

    void mOlThirdInfo() {
        // The URL is built from the current environment's base web URL plus a fixed path, so it
        // follows whichever environment is active.
        HybridActivity.launch(this, AppEnvironmentManager.getCurrent().getBaseWebNewUrl() + "c_normalweb/c_privacyagreement/now/ds", false);
    }

    public void logout() {
        // Local sign-out runs only in onSuccess, so a failed request leaves the user logged in;
        // onStart and onFinished show and hide the loading indicator around the call.
        Rest.api().logout().continueWith(new RestContinuation<Object>(this) {

            @Override
            public void onSuccess(Object response, String msg) {
                MobclickAgent.onProfileSignOff();
                // The button is hidden at once so it cannot be tapped again before finish takes
                // effect.
                logoutBtn.setVisibility(View.INVISIBLE);
                UserLogoutLogUtil.saveLogoutLog(SetActivity.this, 1);
                UserUtil2.logout();

                SetActivity.this.finish();
            }

            @Override
            public void onStart() {
                super.onStart();
                SetActivity.this.showLoading();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                SetActivity.this.cancelLoading();
            }
        });
    }

    void clearCacheLayout() {
        clear();
    }

    void about() {
        AboutActivity.launch(this);
    }

    void help() {
        HybridActivity.launch(this, "帮助", WebUrl.getHelpUrl(), false);
    }

    void opinion() {
        TuCaoActivity.launch(this, 0);
    }

    void calculateCacheSize() {
        Observable.just("计算缓存大小")
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    long size = FileUtils.getFileSumSize(PJConfig.getRootDir(this));
                    return size > 0 ? getFormatSize(size) : "";
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::showCacheSize)
                .doOnError(Throwable::printStackTrace)
                .subscribe(sizeText -> { }, error -> { });
    }

    void showCacheSize(String sizeText) {
        cacheSizeTv.setText(sizeText);
    }

    /**
     * Each step divides by 1024 and the first unit whose next division drops below 1 is used,
     * rounded half-up to two places. Example: 1536 gives 1.5 kilobytes, which prints "1.50KB"; 500
     * prints "500.0Byte" because size is a double.
     */
    public String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Values of one terabyte or more fall through to here, with no larger unit after it.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so the button matches the login state after the user returns
        // from another screen.
        logoutBtn.setVisibility(UserUtil2.isLogin() ?
                View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent event) {
        // Login events change nothing; on logout the login-only rows are hidden, and the screen
        // closes unless the event marks the account as closed.
        if (!event.isLogin()) {
            logoff.setVisibility(View.GONE);
            logoffLine.setVisibility(View.GONE);
            logoutBtn.setVisibility(View.GONE);
            if (!event.isCloseAccount()) {
                finish();
            }
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought forward and
        // anything above it is removed, rather than stacking a second settings screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
