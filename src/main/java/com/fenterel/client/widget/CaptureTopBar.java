/*
 * Top bar of a capture screen that wires its back and flash buttons after inflation and pads
 * itself for a see-through status bar. Back calls the host activity's onBackPressed, and flash
 * forwards to an optional listener. The host context must be a BaseActivity, both for the back
 * button and for the status-bar styling.
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.util.DM;

public class CaptureTopBar extends LinearLayout {
    private View statusBar;
    private TextView titleTv;
    private ImageButton backBtn;
    private ImageButton flashBtn;


    public CaptureTopBar(Context context) {
        super(context);
    }

    public CaptureTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public CaptureTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor the child lookups and the activity cast are skipped, so the preview
        // renders without them.
        if (isInEditMode()) {
            return;
        }
        statusBar = findViewById(R.id.statusBar);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getContext()).onBackPressed();
            }
        });

        flashBtn = (ImageButton) findViewById(R.id.flashBtn);
        flashBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickTopListener != null) {
                    mOnClickTopListener.onClickFlash();
                }
            }
        });
        // Needs statusBar to be found first, so it must follow the lookups above.
        setImmStatusBar();


    }

    /**
     * Valid only after inflation has finished; titleTv is null before that.
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setImmStatusBar() {
        int statusBarHeight = DM.getStatusBarHeight();
        // Sets the placeholder view's height to the system status bar height so the content starts
        // below it; the existing layout params are changed in place.
        statusBar.getLayoutParams().height = statusBarHeight;
        StatusBarCompat.setStatusBarStyle(((BaseActivity) getContext()), StatusBarCompat.StatusBarStyle.TRANSPARENT_WHITE,
                true);
    }

    public void setOnClickTopListener(OnClickTopListener mOnClickTopListener) {
        this.mOnClickTopListener = mOnClickTopListener;
    }

    private OnClickTopListener mOnClickTopListener;

    public interface OnClickTopListener {
        public void onClickFlash();
    }

}
