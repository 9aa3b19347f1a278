/*
 * Common activity base. It sets a white window background, sets up the background library and a
 * LoadingMaster, and listens for app-wide foreground and background switches while it lives. It
 * applies slide transitions when starting other activities and when finishing, and gives an
 * ImageWatcher overlay the first chance to handle Back. It serves resources built from a default
 * configuration. Before starting an activity whose class carries @Login, it sends a logged-out
 * user to the login screen first. Page start and end go to the analytics helper on resume and
 * pause.
 */
package com.fenterel.client.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.noober.background.BackgroundLibrary;
import com.fenterel.client.R;
import com.fenterel.client.activity.MainActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.backstack.BackStackActivity;
import com.fenterel.client.imp.OnLoginCallback;
import com.fenterel.client.monitor.OnProcessChangedListener;
import com.fenterel.client.util.GroundSwitchHelper;
import com.fenterel.client.util.FixMemLeak;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.annotations.Login;
import com.fenterel.client.widget.PJLoadingView;
import com.fenterel.client.widget.imagewatcher.ImageWatcher;

public class BaseActivity extends BackStackActivity implements LoadingMaster.ILoadingPage, OnProcessChangedListener {

    /**
     * Example: an instance of MainActivity gets the TAG "MainActivity".
     */
    protected final String TAG = getClass().getSimpleName().replace(".class", "");

    protected String referPageId = "";
    protected String pageId = "";


    private LoadingMaster mLoadingManager;

    private boolean isStop;

    // Tells this screen when the whole app comes back from the background or leaves it.
    private final GroundSwitchHelper.OnGroundSwitchListener mGroundSwitchListener = new GroundSwitchHelper.OnGroundSwitchListener() {
        @Override
        public void onGroundSwitchToForeground() {
            // Both listener methods forward to the overridable hooks below, which do nothing here.
            onBackgroundToForeground(BaseActivity.this);
        }

        @Override
        public void onGroundSwitchToBackground() {
            onForegroundToBackground(BaseActivity.this);
        }
    };

    //-----------------------------------------Activity Life Method-------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        BackgroundLibrary.inject(this);
        mLoadingManager = new LoadingMaster(this);
        // Added per instance and removed in onDestroy, so the listener, which holds this activity,
        // is released along with it.
        GroundSwitchHelper.addListener(mGroundSwitchListener);

    }

    @Override
    protected void onResume() {
        super.onResume();

        //-----------【友盟统计】页面展示调用(Activity)-------------
        UmengPageStatistic.onPageStart(this);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // isStop is true from onStop until the next onStart.
        isStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    /**
     * True while the screen is stopped (between onStop and the next onStart).
     */
    public boolean isStop() {
        return isStop;
    }

    @Override
    protected void onPause() {
        super.onPause();

        //-----------【友盟统计】页面退出调用(Activity)-------------
        UmengPageStatistic.onPageEnd(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addListener in onCreate.
        GroundSwitchHelper.removeListener(mGroundSwitchListener);

        FixMemLeak.fixLeak(this);
        SystemUtil.closeSoftInput(this);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        // Called after the start, so overridePendingTransition applies to the activity just
        // launched.
        transitionIn();
    }

    @Override
    public void finish() {
        super.finish();

        // Called after super.finish, so the slide-out applies to this closing activity;
        // finish(false) skips it.
        transitionOut();
    }

    public void finish(boolean animate) {
        if (animate) {
            finish();
        } else {
            super.finish();
        }
    }

    protected void transitionIn() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void transitionOut() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Toast提醒
     *
     * @param text
     */
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        ImageWatcher imageWatcher = findImageWatcher();
        // An open image viewer on the decor view handles Back first, e.g. it closes the viewer and
        // the screen stays.
        if (imageWatcher != null && imageWatcher.handleBackPressed()) {
            return;
        }
       super.onBackPressed();
    }

    @Nullable
    private ImageWatcher findImageWatcher() {
        // Only direct children of the decor view are searched, and the cast treats the decor view
        // as a FrameLayout.
        FrameLayout rootView = (FrameLayout) getWindow().getDecorView();
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            if (view instanceof ImageWatcher) {
                return (ImageWatcher) view;
            }
        }
        return null;
    }

    //--------------------------------------------异步消息处理--------------------------------------------


    public void showLoading() {
        showLoading(null);
    }
    public void showLoading(String loadingMsg) {
        // onCreate must have run first, because mLoadingManager is created there.
        mLoadingManager.showLoading(loadingMsg);
    }
    public void cancelLoading() {
        mLoadingManager.cancelLoading();
    }



    @Override
    public PJLoadingView getLoadingView() {
        // Returns null when the layout has no view with id loading; LoadingMaster then skips
        // showing.
        return (PJLoadingView) findViewById(R.id.loading);
    }


    //------------------------------------------------以默认配置加载资源------------------------------------------------------------
    private Resources resources;

    @Override
    public Resources getResources() {
        try{
            // Built once and cached. setToDefaults resets values such as the font scale to 1.0, so
            // text ignores the system font size. Any exception falls back to the normal resources.
            if (resources==null) {
                resources = super.getResources();
                Configuration config = new Configuration();
                config.setToDefaults();
                resources.updateConfiguration(config,resources.getDisplayMetrics());
            }
            return resources;
        }catch (Exception e){
            return super.getResources();
        }
    }

    //------------------------------------------------override navigateUpTo------------------------------------------------------------
    @Override
    public Intent getSupportParentActivityIntent() {
        // Up navigation leads to MainActivity whichever screen is showing.
        return new Intent(this, MainActivity.class);
    }


    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, @Nullable final Bundle options) {

        try {
            // Only explicit intents have a component; implicit ones, such as the settings intents
            // below, skip the login check.
            if(intent.getComponent() != null) {
                // Class.forName throws for an unknown class name; the catch then falls through to
                // a normal start.
                Class activityClass = Class.forName(intent.getComponent().getClassName());
                Login login = (Login) activityClass.getAnnotation(Login.class);
                // 目标页需要登录且未登录时，先跳转登录
                if (login != null && !UserUtil2.isLogin()) {
                    // The original start is retried only when login succeeds. BaseActivity.super
                    // calls the parent's version directly, so the login check is not run again.
                    UserLoginActivity.launch(this, new OnLoginCallback() {
                        @Override
                        public void onLogined(boolean isLogined) {
                            if (isLogined) {
                                BaseActivity.super.startActivityForResult(intent, requestCode,options);
                            }
                        }
                    });
                    // Without this return the target would open at once, before login.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for targets without @Login, for logged-in users, for implicit intents and after
        // any exception in the check.
        super.startActivityForResult(intent, requestCode,options);
    }

    @Override
    public void onBackgroundToForeground(Activity activity) {
    }

    @Override
    public void onForegroundToBackground(Activity activity) {
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getReferPageId() {
        return referPageId;
    }

    public void setReferPageId(String referPageId) {
        this.referPageId = referPageId;
    }

    /** Opens the system location settings; the result comes back to onActivityResult with requestCode. */
    public void openLocationSettings(int requestCode) {
        // Goes through the two-argument startActivityForResult, so the slide-in transition is
        // applied too.
        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    /** Opens this app's page in the system settings (its permissions); the result comes back with requestCode. */
    public void openAppSettings(int requestCode) {
        startActivityForResult(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", getPackageName(), null)), requestCode);
    }
}
