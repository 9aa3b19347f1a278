/*
 * Shows a reminder dialog about the app's notification switch and limits how often it appears.
 * showReminder decides using the system notification state and a last-shown timestamp kept in
 * private SharedPreferences. With notifications on, it shows only if no timestamp was ever saved;
 * with them off, it shows at most once per calendar day. Once the view exists, the dialog picks
 * the enabled or disabled layout and stores the current time as the new timestamp. In the disabled
 * layout, the main button requests the runtime permission on API 33 and above, and opens system
 * notification settings below that.
 */
package com.fenterel.client.util.notifyswitch;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.raldelor.client.permission.PermissionCallback;
import cn.raldelor.client.permission.PermissionManager;
import cn.raldelor.client.permission.PermissionRequest;

import com.fenterel.client.R;
import com.fenterel.client.widget.popup.PermissionTipPopup;

import java.lang.reflect.Field;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

/**
 * 通知开关提醒
 */
public class NotificationSwitchReminderDialogFragment extends DialogFragment {
    private TextView titleTv, msgTv, bottomBtn;
    private ImageButton closeBtn;

    /**
     * 展示通知开关提醒
     *
     * @return true:已展示 false:未展示
     */
    public static boolean showReminder(Context context, FragmentManager fm) {
        // Example of the off branch: nothing stored gives 0, the epoch, which is never the same
        // day as today, so the reminder shows; a timestamp from earlier today blocks it until the
        // next day.
        boolean canShow;
        if (NotificationSettingUtil.areNotificationsEnabled()) {
            // 开启了通知
            canShow = canShowNotificationSwitchReminder(context);
        } else {
            // 未开启通知
            canShow = !DateUtils.isSameDay(new Date(), new Date(lastShowTime(context)));
        }
        if (canShow) {
            NotificationSwitchReminderDialogFragment fragment = new NotificationSwitchReminderDialogFragment();
            // Any exception from showing is printed and swallowed, and the method still returns
            // true.
            try {
                fragment.showAllowingStateLoss(fm, "NotificationSwitchReminderDialogFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Neither back nor an outside touch closes the reminder; only its own buttons or the
        // settings and permission flows dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_switch_reminder_dialog_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTv = view.findViewById(R.id.titleTv);
        msgTv = view.findViewById(R.id.msgTv);
        bottomBtn = view.findViewById(R.id.bottomBtn);
        closeBtn = view.findViewById(R.id.closeBtn);

        if (NotificationSettingUtil.areNotificationsEnabled()) {
            notificationSwitchOpened();
        } else {
            notificationSwitchUnopened();
        }

        // Saving the time here, when the view is built, makes later showReminder calls return
        // false in the enabled state and wait a day in the disabled state; it runs again if the
        // view is recreated.
        setShownNotificationSwitchReminder(getActivity());
    }

    /**
     * 开启了通知
     */
    private void notificationSwitchOpened() {
        titleTv.setText("消息通知已开启");
        msgTv.setText("您可实时接收排队叫号、预订信息提醒、优惠活动等通知");
        bottomBtn.setText("知道了");
        bottomBtn.setTextColor(0xFF323232);
        bottomBtn.setBackgroundResource(R.drawable.bg_notification_reminder_bottom_gray_btn);
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With notifications already on there is nothing to act on, so only the acknowledge button
        // closes the dialog.
        closeBtn.setVisibility(View.GONE);
    }

    /**
     * 未开启通知
     */
    private void notificationSwitchUnopened() {
        titleTv.setText("开启消息通知");
        msgTv.setText("您可实时接收排队叫号、预订信息提醒、优惠活动等通知");
        bottomBtn.setText("去开启");
        bottomBtn.setTextColor(0xFFFFFFFF);
        bottomBtn.setBackgroundResource(R.drawable.bg_notification_reminder_bottom_red_btn);
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // POST_NOTIFICATIONS is a runtime permission from API 33; on older versions
                // notifications can only be switched on in system settings.
                if (Build.VERSION.SDK_INT >= 33) {
                    // 申请通知权限
                    requestNotificationPermission();
                } else {
                    // 打开通知设置
                    openNotificationSetting();
                }
            }
        });
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 申请通知权限
     */
    private void requestNotificationPermission() {
        String notificationPermission = "android.permission.POST_NOTIFICATIONS";
        PermissionTipPopup permissionPopup = new PermissionTipPopup(requireActivity(), "通知权限使用说明");
        // The explanation popup is shown up front only on its first appearance; after that it
        // appears only through onShowRationale.
        if (permissionPopup.isFirstShow()) {
            permissionPopup.show();
        }
        PermissionManager.with(requireActivity()).addPermission(notificationPermission).callback(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // 授予权限
                permissionPopup.dismiss();
            }

            @Override
            public void onPermissionDenied() {
                // 拒绝权限
                permissionPopup.dismiss();
            }

            @Override
            public void onShowRationale(FragmentActivity context, PermissionRequest request) {
                // 展示权限说明后继续申请
                permissionPopup.show();
                // process() resumes the pending permission request once the rationale popup is
                // visible.
                request.process();
            }

            @Override
            public void onNeverAskAgain(FragmentActivity context, PermissionRequest request) {
                // 不再询问
                permissionPopup.dismiss();
                // When the system will no longer prompt, the user is sent to notification settings
                // instead.
                openNotificationSetting();
            }
        }).request();
        // The reminder closes right after the request is issued, without waiting for a result, so
        // the callbacks only manage the tip popup or the jump to settings.
        dismiss();
    }

    /**
     * 打开通知设置
     */
    private void openNotificationSetting() {
        NotificationSettingUtil.gotoNotificationSetting(new NotificationSettingUtil.NotificationSettingCallback() {
            @Override
            public void onSettingCallback(boolean hadOpenedNotifySwitch) {
                // 打开了通知开关
                if (hadOpenedNotifySwitch) {
                    dismiss();
                } else {
                    // If the user comes back without enabling notifications the reminder stays
                    // open, except on API 23 (M), where it is closed anyway.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                        dismiss();
                    }
                }
            }
        });
    }

    /* 防止频繁展示通知开关提醒的判断 */
    private static final String IS_SHOWN_NOTIFICATION_SWITCH_REMINDER = "notification_switch_last_show_time.key";
    /**
     * Private preferences file that holds one long under the key above: the epoch milliseconds of
     * the last reminder display, with 0 meaning never shown.
     */
    private static final String FILE_NAME = "notification_switch.sp";

    /**
     * 可以展示通知开关提醒
     */
    private static boolean canShowNotificationSwitchReminder(Context context) {
        // Only a stored 0 passes, so in the enabled state the reminder appears once and never
        // again after any timestamp is saved.
        return lastShowTime(context) == 0;
    }

    /**
     * 获取上次通知开关提醒时间
     */
    private static long lastShowTime(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(IS_SHOWN_NOTIFICATION_SWITCH_REMINDER, 0);
    }

    /**
     * 设置展示了通知开关提醒
     */
    private static void setShownNotificationSwitchReminder(Context context) {
        // commit writes synchronously, so the timestamp is persisted before any later showReminder
        // reads it.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putLong(IS_SHOWN_NOTIFICATION_SWITCH_REMINDER, System.currentTimeMillis()).commit();
    }

    /**
     * 展示弹窗，允许状态丢失
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // 将DialogFragment内部的mDismissed置为false
        try {
            // These private flags are set by reflection to the values DialogFragment's own show
            // method sets, because the transaction below is used instead of that method; a missing
            // field is only printed and the commit still happens.
            Field field = DialogFragment.class.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // 将DialogFragment内部的mShownByMe置为true
        try {
            Field field = DialogFragment.class.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the add go through even after the host's state was saved,
        // where a plain commit would throw IllegalStateException; the state from this transaction
        // may then be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
