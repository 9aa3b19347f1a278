/*
 * Builds a custom top bar with three parts: a status-bar spacer, a left back button, a centred
 * title and a right-hand row of buttons that callers can swap out. onFinishInflate looks up the
 * child views from the inflated layout and sizes the spacer. It must run before any public setter,
 * because they all use those looked-up fields. showLocalShareBtn and createRightBtns each clear
 * the right row and refill it through the create* helpers, which add every new view to that row
 * themselves. A collect entry keeps its counter label in tv_collect, so startCollectAnimation can
 * play a "+1" or "-1" fade on it later.
 */
package com.fenterel.client.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.hybrid.jn.navbar.SetNavBarRightParams;
import com.fenterel.client.util.DM;

import java.util.List;

public class HybridTopBar extends LinearLayout {
    private View statusBar;
    private RelativeLayout topNavBar;
    private ImageButton topNavBarLeftBtn;
    private TextView topNavBarTitleTv;
    private LinearLayout topNavBarLeftLL;
    private LinearLayout topNavBarRightLL;
    /**
     * Counter label inside the most recently created collect layout; it stays null until
     * createRightBtns meets a tag-4 button, and startCollectAnimation does nothing while it is
     * null.
     */
    TextView tv_collect;

    public HybridTopBar(Context context) {
        super(context);
    }

    public HybridTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HybridTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor preview, skip the view lookups and status-bar setup, because they
        // need DM and an Activity context.
        if (isInEditMode()) {
            return;
        }

        statusBar = findViewById(R.id.statusBar);
        topNavBar = (RelativeLayout) findViewById(R.id.topNavBar);
        topNavBarLeftBtn = (ImageButton) findViewById(R.id.topNavBarLeftBtn);
        topNavBarTitleTv = (TextView) findViewById(R.id.topNavBarTitleTv);
        topNavBarLeftLL = (LinearLayout) findViewById(R.id.topNavBarLeftLL);
        topNavBarRightLL = (LinearLayout) findViewById(R.id.topNavBarRightLL);

        // 设置沉浸式状态栏
        setImmStatusBar();
    }
    // 设置沉浸式状态栏
    private void setImmStatusBar() {
        // Below KitKat the spacer stays at height 0, so the nav bar sits directly at the top.
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DM.getStatusBarHeight();
        }
        // The height is written straight into the existing layout params, which works because this
        // runs during inflation, before the first layout pass.
        statusBar.getLayoutParams().height = statusBarHeight;

        // Casts the context to Activity, so this bar must be inflated with an Activity context or
        // a ClassCastException is thrown here.
        StatusBarCompat.setStatusBarStyle((Activity) getContext(), StatusBarCompat.StatusBarStyle.WHITE_BLACK);

    }

    public void setLeftBtnClick(OnClickListener listener) {
        // INVISIBLE rather than GONE keeps the button's 48dp space, so a null listener hides the
        // button without moving the title.
        topNavBarLeftBtn.setVisibility(listener == null ? View.INVISIBLE : View.VISIBLE);
        topNavBarLeftBtn.setOnClickListener(listener);
    }

    public void setLeftBtnLongClick(OnLongClickListener listener) {
        topNavBarLeftBtn.setOnLongClickListener(listener);
    }

    public void setTitle(String title) {
        topNavBarTitleTv.setText(title);
    }

    public void showLocalShareBtn(boolean visible, OnClickListener shareBtnListener) {
        // Clears any earlier right-side buttons so that repeated calls do not stack up duplicates.
        topNavBarRightLL.removeAllViews();
        topNavBarRightLL.setGravity(Gravity.CENTER_VERTICAL);

        if (visible) {
            // createImageButton already adds the button to topNavBarRightLL, so only the listener
            // is attached here.
            ImageButton shareBtn = createImageButton(R.drawable.icon_share_red);
            shareBtn.setOnClickListener(shareBtnListener);
        }

        // With children, the row wraps them. When empty, for example with visible false, it keeps
        // a fixed 48dp slot.
        if (topNavBarRightLL.getChildCount() > 0) {
            topNavBarRightLL.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            topNavBarRightLL.getLayoutParams().width = (int) DM.dpToPx(48);
        }
    }

    public void createRightBtns(List<SetNavBarRightParams.ButtonBean> buttons, List<OnClickListener> listeners) {
        topNavBarRightLL.removeAllViews();
        topNavBarRightLL.setGravity(Gravity.CENTER_VERTICAL);

        View btn;
        int index = 0;
        for (SetNavBarRightParams.ButtonBean b : buttons) {
            // Tags 1, 2 and 4 map to share, customer-service and collect views. Any other tag,
            // such as 3, becomes a text button showing getName().
            switch (b.getTag()) {
                case 1:
                    btn = createImageButton(R.drawable.icon_share_red);
                    // listeners is read by the same index as buttons, so it must have at least as
                    // many entries as buttons, in matching order, or get throws
                    // IndexOutOfBoundsException.
                    btn.setOnClickListener(listeners.get(index));
                    break;
                case 2:
                    btn = createImageButton(R.drawable.customer_service);
                    btn.setOnClickListener(listeners.get(index));
                    break;
                case 4:
                    btn = createCollectLayout();
                    btn.setOnClickListener(listeners.get(index));
                    break;
                default:
                    btn = createTextButton(b.getName());
                    btn.setOnClickListener(listeners.get(index));
                    break;
            }
            index++;
        }

        // Same sizing rule as showLocalShareBtn: an empty button list still reserves a 48dp slot.
        if (topNavBarRightLL.getChildCount() > 0) {
            topNavBarRightLL.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            topNavBarRightLL.getLayoutParams().width = (int) DM.dpToPx(48);
        }
    }

    private View createCollectLayout() {
        View parentLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_hybrid_topbar_collect, null);

        // Each new collect layout replaces tv_collect, so only the last tag-4 button's label is
        // animated.
        tv_collect = (TextView) parentLayout.findViewById(R.id.tv_collect);
        // The label starts GONE and only appears when startCollectAnimation's listener makes it
        // VISIBLE.
        tv_collect.setVisibility(View.GONE);
        parentLayout.setPadding((int) DM.dpToPx(5), 0, (int) DM.dpToPx(15), 0);
        topNavBarRightLL.addView(parentLayout);
        return parentLayout;
    }

    public void startCollectAnimation(boolean isPlus) {
        if (tv_collect != null) {
            if (isPlus) {
                tv_collect.setText("+1");
            } else {
                tv_collect.setText("-1");
            }
            // Cancels a fade already in progress so that a quick second tap restarts it from zero
            // opacity.
            tv_collect.clearAnimation();

            // The true argument makes the set's linear interpolator apply to both child alphas.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setInterpolator(new LinearInterpolator());
            animationSet.setRepeatCount(0);

            // Fade-in runs for 666 ms. Fade-out starts at the 666 ms offset and runs 1333 ms, so
            // the label is gone after about 2 seconds in total.
            long introDuration = 666;
            long exitDuration = 1333;
            AlphaAnimation alphaIn = new AlphaAnimation(0.0f, 1.0f);
            alphaIn.setDuration(introDuration);
            alphaIn.setFillAfter(true);
            alphaIn.setRepeatCount(0);
            animationSet.addAnimation(alphaIn);

            AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
            alphaOut.setDuration(exitDuration);
            alphaOut.setFillAfter(true);
            alphaOut.setStartOffset(introDuration);
            alphaOut.setRepeatCount(0);
            animationSet.addAnimation(alphaOut);

            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (tv_collect != null) {
                        tv_collect.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (tv_collect != null) {
                        // INVISIBLE, not GONE, keeps the label's space after the first run so the
                        // collect icon does not shift.
                        tv_collect.setVisibility(View.INVISIBLE);
                    }
                }
            });

            animationSet.setRepeatCount(0);
            tv_collect.startAnimation(animationSet);
        }
    }

    private ImageButton createImageButton(int icon) {
        ImageButton iBtn = new ImageButton(getContext());
        // A 0 colour is fully transparent, which removes the default button background. The 2dp
        // top padding nudges the centred icon down.
        iBtn.setBackgroundColor(0);
        iBtn.setPadding(0, (int) DM.dpToPx(2), 0, 0);
        iBtn.setImageResource(icon);
        iBtn.setScaleType(ImageView.ScaleType.CENTER);
        // A fixed 48dp by 48dp touch target, matching the empty-row width used above.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) DM.dpToPx(48), (int) DM.dpToPx(48));
        iBtn.setLayoutParams(llp);

        topNavBarRightLL.addView(iBtn);
        return iBtn;
    }

    private Button createTextButton(String title) {
        Button btn = new Button(getContext());
        btn.setBackgroundColor(0);
        btn.setPadding((int) DM.dpToPx(5), 0, (int) DM.dpToPx(5), 0);
        btn.setText(title);
        btn.setTextColor(0xFFF03C3C);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth gives the text's natural
        // width with padding.
        btn.measure(0, 0);
        int width = btn.getMeasuredWidth();

        int minWidth = (int) DM.dpToPx(48);
        // Short labels are widened to 48dp. For example, a measured 30dp becomes 48dp, while a
        // measured 70dp stays 70dp.
        if (width < minWidth) {
            width = minWidth;
        }

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, (int) DM.dpToPx(48));
        btn.setLayoutParams(llp);

        topNavBarRightLL.addView(btn);
        return btn;
    }

    public void setEnableLeftBtn(boolean isEnable) {
        // Same INVISIBLE choice as setLeftBtnClick, so toggling the button never moves the title.
        if (isEnable) {
            topNavBarLeftBtn.setVisibility(VISIBLE);
        } else {
            topNavBarLeftBtn.setVisibility(INVISIBLE);
        }
    }
}
