package cn.raldelor.hybrid.api.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationManagerCompat;

import cn.raldelor.hybrid.R;
import cn.raldelor.hybrid.api.controller.IBaseContainer;
import cn.raldelor.hybrid.api.controller.util.AppInfoResult;
import cn.raldelor.hybrid.core.client.other.AppInfo;
import cn.raldelor.hybrid.core.client.other.ITopBarClient;
import cn.raldelor.hybrid.core.util.viewutil.ViewUtil;

/**
 * 容器与controller共用的工具：App信息、导航栏按钮/标题、颜色解析、通知权限
 */
public final class Util {
    private Util() {
    }

    /**
     * 由宿主的AppInfo加上App版本生成给H5的信息
     */
    public static AppInfoResult getAppInfoResult(IBaseContainer container) {
        Activity activity = container.getActivity();
        AppInfoResult result = new AppInfoResult();
        AppInfo appInfo = container.getHybridSetting().getAppInfo(activity);
        if (appInfo != null) {
            result.setCityid(appInfo.getCityid());
            result.setDeviceid(appInfo.getDeviceid());
            result.setLat(appInfo.getLat());
            result.setLng(appInfo.getLng());
            result.setStatusBarHeight(appInfo.getStatusBarHeight());
        }
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            result.setAppVersion(packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.setPlatform("android");
        return result;
    }

    /**
     * 左侧按钮：type为1时关闭页面，其余按返回键处理；client没有该type的图标时返回null
     */
    public static AppCompatImageButton createLeftBtn(final Activity activity, ITopBarClient topBarClient, final int type) {
        int icon = topBarClient.getLeftIcon(type);
        if (icon == 0) {
            return null;
        }
        AppCompatImageButton button = new AppCompatImageButton(activity);
        button.setImageResource(icon);
        ViewUtil.padding(button).setLeft(15).setRight(15).set();
        button.setBackgroundResource(R.drawable.selector_btn_foreground);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    activity.finish();
                } else {
                    activity.onBackPressed();
                }
            }
        });
        return button;
    }

    public static AppCompatTextView createTitleTv(Activity activity, ITopBarClient topBarClient, String title) {
        return createTitleTv(activity, topBarClient, title, null);
    }

    /**
     * 标题：txtColor（#RRGGBB）优先，其次client的颜色，默认#333333；字号取client，默认17sp
     */
    public static AppCompatTextView createTitleTv(Activity activity, ITopBarClient topBarClient, String title, String txtColor) {
        AppCompatTextView textView = new AppCompatTextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setEllipsize(TruncateAt.END);
        int color = parseColor(txtColor);
        if (color == 0) {
            color = topBarClient.getTitleTextColor() != 0 ? topBarClient.getTitleTextColor() : 0xff333333;
        }
        textView.setTextColor(color);
        if (topBarClient.getTitleTextSize() > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, topBarClient.getTitleTextSize());
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
        textView.setText(title);
        return textView;
    }

    /**
     * 解析颜色字符串（可不带#），无法解析时返回0
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        String value = color.trim();
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页（不支持时打开应用详情页）
     *
     * @return 是否成功打开
     */
    public static boolean toAppSetting(Activity activity) {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            } else {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            }
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
