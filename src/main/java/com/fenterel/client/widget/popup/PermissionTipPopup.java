package com.fenterel.client.widget.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 申请系统权限时浮在页面顶部的用途说明（标题如“相机权限使用说明”及对应用途）。
 * isFirstShow表示这类说明此前是否从未显示过（按标题记在本地，创建时确定，整个申请流程内不变）
 */
public class PermissionTipPopup {

    public static final String[] STORAGE_PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] LOCATION_PERMISSION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 供Java代码以PermissionTipPopup.Companion.getXXX()取常量
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public String[] getSTORAGE_PERMISSION() {
            return STORAGE_PERMISSION;
        }

        public String[] getLOCATION_PERMISSION() {
            return LOCATION_PERMISSION;
        }

        public boolean isShowingPermission() {
            return PermissionTipPopup.isShowingPermission();
        }
    }

    private static final String SP_NAME = "permission_tip_popup";

    private static int showingCount;

    private final Activity activity;
    private final String title;
    private final boolean firstShow;
    private PopupWindow popupWindow;
    private boolean counted;

    public PermissionTipPopup(Activity activity, String title) {
        this.activity = activity;
        this.title = title == null ? "" : title;
        this.firstShow = !prefs().contains(this.title);
    }

    /**
     * 是否有权限说明正在显示
     */
    public static boolean isShowingPermission() {
        return showingCount > 0;
    }

    private SharedPreferences prefs() {
        return activity.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstShow() {
        return firstShow;
    }

    public void show() {
        if (activity.isFinishing() || (popupWindow != null && popupWindow.isShowing())) {
            return;
        }
        prefs().edit().putBoolean(title, true).apply();
        if (popupWindow == null) {
            popupWindow = new PopupWindow(createContent(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
        }
        final View decor = activity.getWindow().getDecorView();
        if (!counted) {
            counted = true;
            showingCount++;
        }
        decor.post(() -> {
            if (popupWindow == null || activity.isFinishing() || decor.getWindowToken() == null) {
                return;
            }
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(decor, Gravity.TOP, 0, statusBarHeight());
            }
        });
    }

    public void dismiss() {
        if (counted) {
            counted = false;
            showingCount--;
        }
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private View createContent() {
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (14 * density);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        card.setBackground(bg);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#323232"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(titleView);

        TextView contentView = new TextView(activity);
        contentView.setText(purposeOf(title));
        contentView.setTextColor(Color.parseColor("#646464"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setPadding(0, (int) (6 * density), 0, 0);
        card.addView(contentView);

        LinearLayout wrapper = new LinearLayout(activity);
        int margin = (int) (12 * density);
        wrapper.setPadding(margin, margin, margin, margin);
        wrapper.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return wrapper;
    }

    private static String purposeOf(String title) {
        if (title.contains("位置")) {
            return "用于获取您所在的城市和附近的餐厅，计算您与餐厅的距离";
        } else if (title.contains("相机")) {
            return "用于扫描二维码、拍摄照片";
        } else if (title.contains("存储")) {
            return "用于选择、上传和保存图片";
        } else if (title.contains("麦克风")) {
            return "用于录制语音";
        } else if (title.contains("通知")) {
            return "用于及时提醒您排队、订座和订单的状态变化";
        } else if (title.contains("日历")) {
            return "用于把预订的就餐时间添加到日历提醒";
        }
        return "用于实现当前功能";
    }
}
