package com.fenterel.client.util.notifyswitch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.transition.TransitionManager;

import com.fenterel.client.R;
import com.fenterel.client.util.SpanHelper;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Hint bar about the system notification switch, hidden for the rest of the day once closed. It
 * must be inflated from a layout holding the three child ids below.
 */
public class NotificationSwitchHintLayout extends RelativeLayout {

    RelativeLayout notificationHintLayout;

    TextView notificationHintTv;

    ImageButton notificationHintCloseBtn;

    public NotificationSwitchHintLayout(Context context) {
        super(context);
    }

    public NotificationSwitchHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationSwitchHintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These stay null unless the view is inflated from a layout containing them, and init
        // would then fail on them.
        notificationHintLayout = findViewById(R.id.notificationHintLayout);
        notificationHintTv = findViewById(R.id.notificationHintTv);
        notificationHintCloseBtn = findViewById(R.id.notificationHintCloseBtn);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // init runs on attach and again whenever the window becomes visible, so coming back from
        // settings re-checks the state; click listeners are replaced, not stacked.
        if (visibility == VISIBLE) {
            init();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        init();
    }

    private void init() {
        if (enableShow()) {
            setVisibility(VISIBLE);
            if (NotificationSettingUtil.areNotificationsEnabled()) {
                //系统通知设置已开启
                notificationsEnabled();
            } else {
                //系统通知设置未开启
                notificationsDisenabled();
            }

            notificationHintCloseBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeHint();
                }
            });
        } else {
            setVisibility(GONE);
        }
    }

    private void notificationsEnabled() {
        notificationHintTv.setText("系统通知已开启，可实时获取排队、预订更新进展，优惠活动等通知");
        // Removing the listener stops taps from reopening settings once notifications are on.
        notificationHintTv.setOnClickListener(null);

    }

    private void notificationsDisenabled() {


        SpannableStringBuilder builder = SpanHelper.create()
                .addSection("打开系统通知，避免错过排队、预订更新进展，优惠活动等通知")
                .addForeColorSection(" 去开启>", 0xFFF03C3C).getSpanStrBuilder();
        notificationHintTv.setText(builder);

        notificationHintTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationSettingUtil.gotoNotificationSetting(mNotificationSettingCallback);
            }
        });
    }

    private final NotificationSettingUtil.NotificationSettingCallback mNotificationSettingCallback = new NotificationSettingUtil.NotificationSettingCallback() {
        @Override
        public void onSettingCallback(boolean newStatus) {
            // A result that is still disabled leaves the prompt and its click handler unchanged.
            if (newStatus) {
                //系统通知已开启
                notificationsEnabled();
            }
        }
    };


    private boolean enableShow() {

        String SP_NAME = "notification_switch_hint.sp";

        final String KEY_LAST_SHOW_TIME = "last_show_time.key";
        SharedPreferences sp = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        // The stored value is the close time; 0 means never closed, and that day is never today,
        // so the hint shows.
        long lastShowTime = sp.getLong(KEY_LAST_SHOW_TIME, 0);

        // Compared by calendar day in the default time zone, e.g. closed at 23:50, it shows again
        // just after midnight.
        boolean isSame = DateUtils.isSameDay(new Date(), new Date(lastShowTime));
        return !isSame;
    }


    /**
     * commit writes synchronously, so the next enableShow already sees today's close time.
     */
    private void closeHint() {

        String SP_NAME = "notification_switch_hint.sp";
        final String KEY_LAST_SHOW_TIME = "last_show_time.key";
        // Only the inner layout is hidden; this view itself stays VISIBLE until the next init.
        notificationHintLayout.setVisibility(GONE);

        TransitionManager.beginDelayedTransition((ViewGroup) notificationHintLayout.getParent());

        //保存关闭时间
        getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(KEY_LAST_SHOW_TIME, System.currentTimeMillis())
                .commit();
    }
}
