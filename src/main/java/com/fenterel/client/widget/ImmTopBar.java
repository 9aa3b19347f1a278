/*
 * Builds a top bar from the child views of its inflated layout. onFinishInflate looks up the
 * children by id and styles the hosting Activity's status bar through StatusBarCompat. It then
 * shows the back button and hides the icon and text buttons. Clicks on the three buttons go to one
 * shared OnClickTopBtnListener. The back button has a default action
 * (SystemUtil.forceCloseSoftInput, then Activity.onBackPressed) that the listener can replace by
 * returning true. The other two buttons have no default action.
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.util.SystemUtil;

public class ImmTopBar extends LinearLayout {

    /**
     * Read at click time, not when a button is shown, so the listener may be set before or after
     * the show calls; while it is null, each button falls back to its default.
     */
    private OnClickTopBtnListener mOnClickTopBtnListener;

    private View statusBar;
    private ImageButton backBtn;
    private MarqueeTextView titleTv;
    private TextView textBtn;
    private ImageButton iconBtn;
    private LinearLayout rightLayout;
    private View topBarLine;
    private ThreeCenterHorizontalLayout threeCenterLayout;

    @SuppressLint("NewApi")
    public ImmTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImmTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ImmTopBar(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor the lookups and the status bar call are skipped, so every view
        // field stays null there.
        if (isInEditMode()) {
            return;
        }

        statusBar = this.findViewById(R.id.statusBar);
        backBtn = (ImageButton) this.findViewById(R.id.backBtn);
        titleTv = (MarqueeTextView) this.findViewById(R.id.titleTv);
        textBtn = (TextView) this.findViewById(R.id.textBtn);
        iconBtn = (ImageButton) this.findViewById(R.id.immIconBtn);
        rightLayout = (LinearLayout) this.findViewById(R.id.rightLayout);
        topBarLine = findViewById(R.id.topBarLine);

        this.threeCenterLayout = (ThreeCenterHorizontalLayout) this.findViewById(R.id.threeCenterLayout);

        // getContext() is cast to Activity here and in the back handler, so the bar must be
        // inflated with an Activity context.
        this.setImmStatusBar();

        // These are the starting states; callers change them afterwards with the same show
        // methods.
        this.showBackBtn(true);
        this.showIconBtn(false);
        this.showTextBtn(false);
    }

    private void setImmStatusBar() {

        Activity context = ((Activity) getContext());

        StatusBarCompat.setStatusBarStyle((Activity) this.getContext(), StatusBarCompat.StatusBarStyle.WHITE_BLACK);
    }

    public void setTitle(String title) {
        this.titleTv.setText(title);
    }

    public void showBackBtn(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden.
        this.backBtn.setVisibility(visible ? VISIBLE : INVISIBLE);

        // Hiding also clears the click handler, so a hidden button made visible through
        // getBackBtn() does nothing until showBackBtn(true) runs again.
        this.backBtn.setOnClickListener(visible ? new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The default runs unless a listener exists and onClickBackBtn returns true. A
                // listener that returns false is still called first, and then the soft input call
                // and onBackPressed follow.
                if (!(mOnClickTopBtnListener != null && mOnClickTopBtnListener.onClickBackBtn(v))) {
                    SystemUtil.forceCloseSoftInput(getContext());
                    ((Activity) getContext()).onBackPressed();
                }

            }
        } : null);
    }

    public void showTextBtn(boolean visible) {
        this.textBtn.setVisibility(visible ? VISIBLE : INVISIBLE);

        this.textBtn.setOnClickListener(visible ? new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnClickTopBtnListener != null) {
                    mOnClickTopBtnListener.onClickTextBtn(v);
                }
            }
        } : null);
    }


    public void setTopBarLineVisible(boolean visible) {
        this.topBarLine.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setTextBtnText(String text) {
        this.textBtn.setText(text);
    }

    public void setTextBtnTextColor(int color) {
        this.textBtn.setTextColor(color);
    }

    public void setTextBtnTextColor(ColorStateList csl) {
        this.textBtn.setTextColor(csl);
    }

    public TextView getTextBtn() {
        return this.textBtn;
    }

    public ImageButton getBackBtn() {
        return backBtn;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public View getTopBarLine() {
        return topBarLine;
    }

    /**
     * Same rules as showBackBtn, except that a visible icon button only reports to the listener
     * and has no default action.
     */
    public void showIconBtn(boolean visible) {
        this.iconBtn.setVisibility(visible ? VISIBLE : INVISIBLE);

        this.iconBtn.setOnClickListener(visible ? new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mOnClickTopBtnListener != null) {
                    mOnClickTopBtnListener.onClickIconBtn(v);
                }
            }
        } : null);
    }

    public void setIconBtnIcon(int resId) {
        this.iconBtn.setImageResource(resId);
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public void setOnClickTopBtnListener(OnClickTopBtnListener listener) {
        this.mOnClickTopBtnListener = listener;
    }

    /**
     * A plain class with no-op defaults, so callers override only the callbacks they need; the
     * false result from onClickBackBtn keeps the default back action.
     */
    public static class OnClickTopBtnListener {
        public boolean onClickBackBtn(View v) {
            return false;
        }
        public void onClickIconBtn(View v) {
        };
        public void onClickTextBtn(View v) {
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
