/*
 * A bar whose background, divider, status bar, message icon, edit text and badge all fade together
 * with one transparency value from 0 to 1. Views are bound in onFinishInflate. After that,
 * setTransparency stores the value and pushes it to each part, and recoverBefore and setDot reuse
 * the stored value. Message and edit clicks go out through MineTopBar$1 and $2 to the
 * OnClickMineTopBarListener, and a loading icon spins while the bar is attached.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.MsgNumBean;
import com.fenterel.client.widget.observablescrollview.ScrollUtils;

public class MineTopBar extends RelativeLayout {

    private View statusBarSpacer;
    private LinearLayout msgBtnLayout;
    private ImageView msgBtnIcon;
    /**
     * Null until the first setDot call creates it, so badge updates check for null.
     */
    private MsgHintView msgHint;
    private ImageView loadingIcon;
    private TextView editText;
    private View divider;
    // 消息图标图层
    private LayerDrawable backgroundDrawable;
    /**
     * Last value passed to setTransparency; recoverBefore, updateSpacerHeight and a newly made
     * badge reapply it.
     */
    private float transparency = 0f;
    private ObjectAnimator loadingAnimator;
    /**
     * Package-private so MineTopBar$1 and $2 can read it; it may be null.
     */
    OnClickMineTopBarListener clickListener;

    /**
     * None of the constructors bind views; only onFinishInflate does. The bar must therefore be
     * inflated with its children before any public method is used.
     */
    public MineTopBar(Context context) {
        super(context);
    }



    public MineTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 控制图标透明度,0完全透明,1完全不透明
     */
    private void updateIconAlpha(float transparency) {
        // Example: transparency 0.5 gives newAlpha 127, so layer 1 gets 127 and layer 0 gets 128.
        // At 0, layer 1 is fully opaque and layer 0 is hidden; at 1 it is the reverse.
        int newAlpha = (int) (255 * (1 - transparency));
        // 控制msg灰色背景透明度
        backgroundDrawable.getDrawable(1).setAlpha(newAlpha);
        // 控制msg红色有消息图标透明度
        backgroundDrawable.getDrawable(0).setAlpha(255 - newAlpha);
        msgBtnIcon.setImageDrawable(backgroundDrawable);
    }

    /**
     * 更新控制红点坐标颜色
     */
    private void updateBadgeColors(float transparency) {
        if (msgHint != null) {
            // Above 0.1 the badge shows white text on red, both faded by transparency. At 0.1 or
            // below it flips to red text on a solid white badge.
            if (transparency > 0.1f) {
                msgHint.setTextColor(ScrollUtils.getColorWithAlpha(transparency, Color.WHITE));
                msgHint.setBadgeBackgroundColor(ScrollUtils.getColorWithAlpha(transparency, 0XFFF03C3C));
            } else {
                msgHint.setTextColor(0XFFF03C3C);
                msgHint.setBadgeBackgroundColor(Color.WHITE);
            }

        }
    }

    /**
     * 控制状态栏
     */
    private void updateStatusBar(float transparency) {

        // getContext() must be a BaseActivity or this cast throws. The third argument turns true
        // once transparency passes 0.3.
        StatusBarCompat.setStatusBarStyle((BaseActivity) getContext(), ScrollUtils.getColorWithAlpha(transparency, Color.WHITE), transparency > .3f, true);
    }

    /**
     * 创建Mine的icon图片图层
     *
     * @return LayerDrawable
     */
    private LayerDrawable createMsgDrawable() {
        // Layer order matters: updateIconAlpha fades index 1 out and index 0 in as transparency
        // rises.
        Drawable[] layers = new Drawable[2];
        layers[0] = getResources().getDrawable(R.drawable.mine_icon_msg_red);
        layers[1] = getResources().getDrawable(R.drawable.mine_icon_msg);
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        return layerDrawable;
    }

    /**
     * 控制布局资源
     */
    private void initViews() {

        statusBarSpacer = findViewById(R.id.status_bar_spacer);
        msgBtnLayout = findViewById(R.id.msgBtn);
        msgBtnIcon = findViewById(R.id.msgBtnIcon);

        // The icon starts hidden but its animator starts at once, so showLoading only changes
        // visibility.
        loadingIcon = findViewById(R.id.topLoading);
        loadingIcon.setVisibility(View.GONE);
        loadingIcon.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        startLoadingAnimation();
        editText = findViewById(R.id.editTextView);
        divider = findViewById(R.id.line);
        msgBtnLayout.setOnClickListener(new MineTopBar$1(this));
        editText.setOnClickListener(new MineTopBar$2(this));
        // Must exist before setTransparency, because updateIconAlpha draws with it.
        backgroundDrawable = createMsgDrawable();
        updateSpacerHeight();

        // msgHint is still null here, so the badge colors wait until setDot creates the badge.
        setTransparency(0f);

        // The buttons keep their space but stay hidden until onLoginShow.
        msgBtnLayout.setVisibility(View.INVISIBLE);
        editText.setVisibility(View.INVISIBLE);
    }//initViews

    /**
     * 开始loading动画
     */
    private void startLoadingAnimation() {
        // Ends at 359 so the restart at 0 does not repeat an angle; one turn per 500 ms while the
        // bar is attached, even while the icon is GONE.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(loadingIcon,
                "rotation", 0.0f, 359.0f);
        // Infinite repeats with a linear interpolator give a steady spin with no easing at each
        // turn.
        rotate.setRepeatCount(ObjectAnimator.INFINITE);
        rotate.setDuration(500);
        rotate.setInterpolator(new LinearInterpolator());
        loadingAnimator = rotate;
        rotate.start();
    }//startLoadingAnimation

    /**
     * 更新背景色及分割线
     */
    public void updateBackground(float transparency) {
        setBackgroundColor(ScrollUtils.getColorWithAlpha(transparency, Color.WHITE));
        divider.setBackgroundColor(ScrollUtils.getColorWithAlpha(transparency, getResources().getColor(R.color.cor4_DCDCDC)));
    }

    /**
     * 更新编辑文字颜色
     */
    public void updateTitleColor(float transparency) {
        // The threshold here is 0.1 inclusive, while updateBadgeColors switches only above 0.1.
        // Below it, the text is plain white.
        if (transparency >= 0.1) {
            editText.setTextColor(ScrollUtils.getColorWithAlpha(transparency, 0X55555555));
        } else {
            editText.setTextColor(Color.WHITE);
        }
    }

    /**
     * 设置statusBarSpacer的高度为状态栏高度
     */
    public void updateSpacerHeight() {
        BaseActivity baseActivity = (BaseActivity) getContext();
        statusBarSpacer.getLayoutParams().height = StatusBarCompat.getStatusBarHeight(baseActivity);
        updateStatusBar(transparency);
    }

    /**
     * 布局加载完成后执行初始化
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor, since initViews casts the context to BaseActivity and
        // starts an animator.
        if (!isInEditMode()) {
            initViews();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the spin after a detach cancelled it; isStarted stops a second start right
        // after initViews.
        if (loadingAnimator != null && !loadingAnimator.isStarted()) {
            loadingAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loadingAnimator != null) {
            // Cancelled before super so the infinite animation stops while detached.
            loadingAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 对外公开接口,接受透明度参数,透明度范围[0,1]
     *
     * @param transparency 0完全透明,1完全不透明
     */
    public void setTransparency(float transparency) {
        // Stored first so recoverBefore, updateSpacerHeight and setDot can reuse it. Needs
        // initViews to have run, since updateIconAlpha uses backgroundDrawable.
        this.transparency = transparency;
        updateBackground(transparency);
        updateStatusBar(transparency);
        updateIconAlpha(transparency);
        updateTitleColor(transparency);
        updateBadgeColors(transparency);
    }


    /**
     * Shows or hides the spinning loading icon (a pull-to-refresh in progress).
     */
    public void showLoading(boolean show) {
        loadingIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the unread message count as a badge at the bar's top right corner; parent is the layout
     * the bar sits in, which holds the badge. A count of 0 hides it.
     */
    public void setDot(MsgNumBean bean, RelativeLayout parent) {
        // The badge is created once. parent is used only on this first call, and later calls reuse
        // the badge wherever it was added.
        if (msgHint == null) {
            msgHint = new MsgHintView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // These rules align the badge with this bar by id, so the bar needs an id within
            // parent.
            params.addRule(RelativeLayout.ALIGN_TOP, getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, getId());
            parent.addView(msgHint, params);
            // Colors the new badge for the stored transparency, since earlier setTransparency
            // calls skipped it while it was null.
            updateBadgeColors(transparency);
        }
        // A null bean counts as 0. The text is set even when the badge is then hidden: 3 shows
        // "3", and 0 hides it.
        int total = bean == null ? 0 : bean.getTotal();
        msgHint.setText(String.valueOf(total));
        if (total > 0) {
            msgHint.show();
        } else {
            msgHint.hide();
        }
    }

    /**
     * Logged in: the message and edit buttons show.
     */
    public void onLoginShow() {
        msgBtnLayout.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
    }

    /**
     * Logged out: the message and edit buttons and the message badge hide, keeping their space.
     */
    public void unLoginHidden() {
        msgBtnLayout.setVisibility(View.INVISIBLE);
        editText.setVisibility(View.INVISIBLE);
        if (msgHint != null) {
            msgHint.hide();
        }
    }

    /**
     * Puts the bar and the status bar back as they were at the last transparency, when the page
     * shows again.
     */
    public void recoverBefore() {
        setTransparency(transparency);
    }

    public void setOnClickMineTopBarListener(OnClickMineTopBarListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickMineTopBarListener {

        /**
         * 编辑按钮点击事件
         */
        void onEditClick();

        /**
         * 消息按钮点击事件
         */
        void onMsgClick();
    }
}
