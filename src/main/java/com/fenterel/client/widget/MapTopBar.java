/*
 * Map screen top bar made of a back button and three route tabs: drive on the left, transit in the
 * middle and walk on the right. setTabTime writes each tab's label, with a duration or a
 * placeholder, and setSelectedTab turns a tab tap into selection changes and listener callbacks
 * according to the current TabState. After inflation the bar starts with no durations, a working
 * back button and a status bar style set on the host Activity. Both the back button and the status
 * bar call cast the context to Activity.
 */
package com.fenterel.client.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

public class MapTopBar extends RelativeLayout {

    private ImageButton backBtn;
    private LinearLayout tabLayout;
    private TextView rightTv;
    private TextView leftTv;
    private TextView middleTv;

    /**
     * In the default state, taps clear every tab's selection and fire no callback.
     */
    private TabState mTabState = TabState.UNCLICK_UNSELECTED;

    private OnTabListener mOnTabListener;

    public MapTopBar(Context context) {
        super(context);
    }

    public MapTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backBtn = findViewById(R.id.backBtn);
        tabLayout = findViewById(R.id.tabLayout);
        leftTv = findViewById(R.id.leftTv);
        // The three tabs map to positions 0, 1 and 2 from left to right.
        leftTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedTab(0);
            }
        });
        middleTv = findViewById(R.id.middleTv);
        middleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedTab(1);
            }
        });
        rightTv = findViewById(R.id.rightTv);
        rightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedTab(2);
            }
        });
        // All -1 gives a sum of -3, below the -1 threshold, so every tab shows the "无"
        // placeholder.
        setTabTime(-1, -1, -1);
        setSupportBack(true);
        setStatusBarStyle(StatusBarCompat.StatusBarStyle.WHITE_BLACK);

    }

    public void setSupportBack(boolean supportBack){
        // Back invokes onBackPressed on the context, which must be an Activity or the cast fails.
        // When back is disabled, the listener is cleared and the button is GONE.
        backBtn.setOnClickListener(supportBack ? new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) getContext()).onBackPressed();
            }
        } : null);
        backBtn.setVisibility(supportBack ? VISIBLE : GONE);
    }

    public void setStatusBarStyle(StatusBarCompat.StatusBarStyle style){
        StatusBarCompat.setStatusBarStyle((Activity) getContext(), style, true);
    }

    public void setTabTime(int driveDuration, int transitDuration, int walkDuration) {
        boolean visibleRight = false;
        boolean visibleLeft = false;
        boolean visibleMiddle = false;
        // A tab shows a time only when the sum passes this check and its own duration is positive.
        // For example, (600, -1, -1) sums to 598, so only the drive tab shows a time; (-1, -1, -1)
        // shows none.
        if (driveDuration + transitDuration + walkDuration >= -1) {
            visibleRight = walkDuration > 0;
            visibleLeft = driveDuration > 0;
            visibleMiddle = transitDuration > 0;
        }
        setTabText(leftTv, "驾车", visibleLeft ? formatTime(driveDuration) : "无");
        setTabText(middleTv, "公交", visibleMiddle ? formatTime(transitDuration) : "无");
        setTabText(rightTv, "步行", visibleRight ? formatTime(walkDuration) : "无");
    }

    private String formatTime(int time) {
        if (time < 0) return null;
        // Divides by 60 and rounds any remainder up: 125 gives 3分钟 and 120 gives 2分钟. A negative
        // input returns null.
        return String.format("%d分钟", (time % 60 > 0 ? (time / 60 + 1) : time / 60));
    }

    private void setTabText(@NonNull TextView tv, @NonNull String name, String time) {
        // A null or empty time leaves only the tab name.
        if (TextUtils.isEmpty(time)) {
            tv.setText(name);
        } else {
            SpannableString span = new SpannableString(name + "\n" + time);
            // Name at 17dp on the first line and time at 10dp on the second. The second span
            // starts after the newline, so "驾车\n3分钟" styles 0–2 and 3–6.
            span.setSpan(new AbsoluteSizeSpan((int) DM.dpToPx(17)), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan((int) DM.dpToPx(10)), name.length() + 1, name.length() + 1 + time.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(span);
        }
        // Animates the label's size change within the tab row.
        TransitionManager.beginDelayedTransition((ViewGroup) tv.getParent());
    }

    public void setSelectedTab(int position) {
        boolean clickTab = false;
        boolean selectTab = false;
        switch (mTabState) {
            case UNCLICK_UNSELECTED:
                leftTv.setSelected(false);
                middleTv.setSelected(false);
                rightTv.setSelected(false);
                break;
            // The left tab always stays highlighted here. Tapping it reports onSelectedTab(0);
            // tapping the middle or right tab reports onClickTab and leaves the highlight where it
            // is.
            case CLICK_UNSELECTED:
                leftTv.setSelected(true);
                middleTv.setSelected(false);
                rightTv.setSelected(false);
                selectTab = position == 0;
                clickTab = position == 1 || position == 2;
                break;
            // The highlight follows the tapped position, and any position from 0 to 2 reports
            // onSelectedTab.
            case CLICK_SELECTED:
                leftTv.setSelected(position == 0);
                middleTv.setSelected(position == 1);
                rightTv.setSelected(position == 2);
                selectTab = position == 0 || position == 1 || position == 2;
                break;
        }
        // In UNCLICK_UNSELECTED both flags stay false, so no callback fires.
        if (mOnTabListener != null) {
            if (selectTab) {
                mOnTabListener.onSelectedTab(position);
            } else if (clickTab) {
                mOnTabListener.onClickTab(position);
            }
        }
    }

    public void setOnTabListener(OnTabListener onTabListener) {
        mOnTabListener = onTabListener;
    }

    /**
     * Only stores the state; the highlight changes on the next setSelectedTab.
     */
    public void setTabState(TabState state) {
        mTabState = state;
    }

    public enum TabState {
        CLICK_SELECTED,//可以点击、可以选择
        CLICK_UNSELECTED,//可以点击、不可以选择
        UNCLICK_UNSELECTED//不可以点击、不可以选择
    }

    public interface OnTabListener {
        void onSelectedTab(int position);

        void onClickTab(int position);
    }
}
