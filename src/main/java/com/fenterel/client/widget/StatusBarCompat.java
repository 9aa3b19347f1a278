/*
 * Applies a status bar look to an Activity. A Compat subclass is chosen by SDK level (CompatP from
 * Android P, CompatM from M, otherwise CompatL), is given dark mode, cover and colour through
 * setters, and then compat() runs. compat() works out the top inset height, sets system UI flags
 * through a StatusBarModeSetting, pads android.R.id.content by that height unless cover is set,
 * and makes the status bar colour transparent. Status bar and display cutout heights are cached in
 * SharedPreferences under keys that include the SDK level.
 */
package com.fenterel.client.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import cn.raldelor.report.Rom;

import com.fenterel.client.util.DM;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 沉浸式栏
 */
@Deprecated
public class StatusBarCompat {

    public static void setStatusBarStyle(Activity activity, StatusBarStyle statusBarStyle) {
        setStatusBarStyle(activity,statusBarStyle.getBackgroudColor(),statusBarStyle.isDarkMode(),false);
    }

    public static void setStatusBarStyle(Activity activity, StatusBarStyle statusBarStyle,boolean isCover) {
        setStatusBarStyle(activity,statusBarStyle.getBackgroudColor(),statusBarStyle.isDarkMode(),isCover);
    }

    /**
     * 修改状态栏样式
     */
    public static void setStatusBarStyle(Activity activity, boolean darkmode, boolean isCover) {
        // Cover gives colour 0; otherwise darkmode gives opaque white 0xffffffff and light mode
        // opaque black, e.g. darkmode true with isCover false yields 0xffffffff.
        compat(activity,darkmode,isCover,isCover?0:darkmode?
                0xffffffff:0xff000000);
    }


    /**
     * 修改状态栏样式
     */
    public static void setStatusBarStyle(Activity activity, int color, boolean darkmode, boolean isCover) {
        compat(activity,darkmode,isCover,color);
    }

    /**
     * 获取topView的高度
     * 需要适配类似于 刘海屏
     */
    public static int getTopHeight(Activity activity) {
        // Without an Activity the plain DM status bar height is returned, with no cutout handling.
        if(activity==null){
            return DM.getStatusBarHeight();
        }
        return getCompat(activity).getTopHeight(activity);
    }

    /**
     * MI设置 状态栏黑色字体
     */
    private static void compatMiUiStatusBar(Activity activity, boolean darkmode) {
        //MI自家的，所以得用MI自己的方式实现字体变色
        Class<? extends Window> clazz = activity.getWindow().getClass();
        // Reads the dark-mode flag constant from MIUI's window LayoutParams by reflection and
        // calls setExtraFlags with the flag or 0 as the first argument and the flag as the second;
        // on systems without that class or method the exception is swallowed and nothing changes.
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {

        }
    }

    private static void compat(Activity activity, boolean darkmode, boolean isCover, int color){
        // A null Activity makes every setStatusBarStyle overload a no-op.
        if(activity==null){
            return;
        }
        Compat compat = getCompat(activity);
        // The setters must run before compat(), which reads these fields.
        compat.setDarkmode(darkmode);
        compat.setCover(isCover);
        compat.setColor(color);
        compat.compat();
    }

    /**
     * 获取适配器
     */
    private static Compat getCompat(Activity activity){
        // A fresh adapter is made on each call, so no state carries over between calls.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            return new CompatP(activity);
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            return new CompatM(activity);
        }
        return new CompatL(activity);
    }

    /**
     * 获取高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // The key includes SDK_INT, so a system update makes the size be read again. Zero doubles
        // as not cached: a missing resource returns 0 and is looked up again on the next call.
        // commit() writes synchronously.
        String cache_key = Build.VERSION.SDK_INT+"_status_bar_height.key";
        SharedPreferences sharedPreferences = activity.getSharedPreferences("status_bar_height.sp", Context.MODE_PRIVATE);
        int statusBarHeight = sharedPreferences.getInt(cache_key,0);
        if(statusBarHeight==0){
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
                sharedPreferences.edit().putInt(cache_key,statusBarHeight).commit();
            }
        }
        return statusBarHeight;
    }

    private static StatusBarModeSetting getStatusBarModeSetting() {
        // From M the system UI flag implementation is used; earlier levels use the translucent
        // flag plus the MIUI hook.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            return new StatusBarModeSetting_M_Impl();
        }
        return new StatusBarModeSetting_K_Impl();
    }

    interface StatusBarModeSetting{
        void setMode(Activity activity, boolean darkmode);
    }

    abstract static class Compat{

        private boolean darkmode;
        private boolean cover;
        private int color;
        private final Activity activity;

        public Compat(Activity activity) {
            this.activity = activity;
        }

        public void setDarkmode(boolean darkmode) {
            this.darkmode = darkmode;
        }

        public void setCover(boolean cover) {
            this.cover = cover;
        }

        public void setColor(int color) {
            this.color = color;
        }

        /**
         * getTopHeight runs first because on P it also changes window attributes and installs the
         * insets listener; the padding step then uses the height it returned.
         */
        public void compat() {
            int topHeight = getTopHeight(activity);
            setMode(activity,darkmode);
            adaptCoverView(activity,topHeight);
        }

        /**
         * 适配覆盖状态栏问题
         */
        private void adaptCoverView(Activity activity , int topHeight) {
            ViewGroup contentView = (ViewGroup)activity.findViewById(android.R.id.content);
            // Only the top padding is replaced, so repeated calls do not stack. With cover the top
            // padding is 0 and content draws under the status bar; otherwise content starts below
            // it.
            contentView.setPadding(contentView.getPaddingLeft(), cover?0:topHeight,
                    contentView.getPaddingRight(),contentView.getPaddingBottom());
            // Colour 0 is fully transparent, so the content or the padding area shows through.
            activity.getWindow().setStatusBarColor(0);
        }

        abstract void setMode(Activity activity, boolean darkmode);

        abstract int getTopHeight(Activity activity);

    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    static class CompatP extends Compat {
        private int displayCutoutHeight;
        private final SharedPreferences sharedPreferences;

        public CompatP(Activity activity) {
            super(activity);
            sharedPreferences = activity.getSharedPreferences("status_bar_attr.sp",Context.MODE_PRIVATE);
        }

        @Override
        void setMode(Activity activity, boolean darkmode) {
            getStatusBarModeSetting().setMode(activity,darkmode);
        }

        @Override
        int getTopHeight(Activity activity) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // Short-edges mode lets the window extend into a top display cutout.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
            final String displayCutoutHeightKey = "display_cutout_height.key" + Build.VERSION.SDK_INT;
            displayCutoutHeight = sharedPreferences.getInt(displayCutoutHeightKey,0);
            // With nothing cached, a listener on the content view stores the cutout's safe top
            // inset when insets are later dispatched. The current call still falls through to the
            // status bar height below, and a later call reads the cached inset. Without a cutout,
            // or with a zero top inset, 0 stays cached, so the listener is reinstalled and the
            // fallback is used each time.
            if(displayCutoutHeight==0){
                View decorView = activity.findViewById(android.R.id.content);
                decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        DisplayCutout displayCutout = insets.getDisplayCutout();
                        if(displayCutout!=null){
                            displayCutoutHeight = displayCutout.getSafeInsetTop();
                            sharedPreferences.edit().putInt(displayCutoutHeightKey,displayCutoutHeight).commit();
                        }
                        return insets;
                    }
                });
            }
            if(displayCutoutHeight==0){
                displayCutoutHeight = getStatusBarHeight(activity);
            }
            return displayCutoutHeight;
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    static class CompatM extends Compat {

        public CompatM(Activity activity) {
            super(activity);
        }

        @Override
        void setMode(Activity activity, boolean darkmode) {
            getStatusBarModeSetting().setMode(activity,darkmode);
        }

        @Override
        int getTopHeight(Activity activity) {
            return getStatusBarHeight(activity);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    static class CompatL extends Compat {

        public CompatL(Activity activity) {
            super(activity);
        }

        @Override
        void setMode(Activity activity, boolean darkmode) {
            getStatusBarModeSetting().setMode(activity,darkmode);
        }

        @Override
        int getTopHeight(Activity activity) {
            return getStatusBarHeight(activity);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    static class CompatK extends Compat {

        protected CompatK() {
            super(null);
        }

        @Override
        void setMode(Activity activity, boolean darkmode) {
            getStatusBarModeSetting().setMode(activity,darkmode);
        }

        @Override
        int getTopHeight(Activity activity) {
            return getStatusBarHeight(activity);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    static class StatusBarModeSetting_M_Impl implements StatusBarModeSetting {

        @Override
        public void setMode(Activity activity, boolean darkmode) {
            // Replaces all system UI flags: both modes lay out behind the status bar with stable
            // insets, and darkmode adds LIGHT_STATUS_BAR, which draws dark icons for a light bar.
            int systemUi = darkmode?View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(systemUi);
            decorView.setFitsSystemWindows(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    static class StatusBarModeSetting_K_Impl implements StatusBarModeSetting {

        @Override
        public void setMode(Activity activity, boolean darkmode) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // ORs in the translucent status flag and LAYOUT_STABLE instead of replacing existing
            // flags; dark text is only requested through the MIUI hook below.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
            View decorView = activity.getWindow().getDecorView();
            decorView.setFitsSystemWindows(false);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if(Rom.isMiui()){
                compatMiUiStatusBar(activity,darkmode);
            }
        }
    }

    /**
     * Each constant pairs a background colour with the darkmode flag passed to setMode; the
     * TRANSPARENT styles use alpha 0.
     */
    public enum StatusBarStyle{
        WHITE_BLACK(0xffffffff,true),
        BLACK_WHITE(0xff000000,false),
        TRANSPARENT_WHITE(0x00000000,false),
        TRANSPARENT_BLACK(0x00000000,true);

        private final int backgroudColor;
        private final boolean darkMode;

        StatusBarStyle(int backgroudColor, boolean darkMode) {
            this.backgroudColor = backgroudColor;
            this.darkMode = darkMode;
        }

        public int getBackgroudColor() {
            return backgroudColor;
        }

        public boolean isDarkMode() {
            return darkMode;
        }
    }

}
