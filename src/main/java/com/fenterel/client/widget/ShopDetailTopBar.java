/*
 * Top bar that cross-fades from a transparent look with white icons to a white bar with dark icons
 * as setTransparency goes from 0 to 1. Each icon is a LayerDrawable of a white and a dark variant
 * whose alphas are set opposite each other. The fave icon holds four layers, a pair for faved and
 * a pair for not faved, and the fave flag picks which pair shows. The status bar tint follows the
 * same alpha. The context must be a BaseActivity, which the back button, status bar height and
 * tint rely on.
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.util.ColorUtil;

public class ShopDetailTopBar extends RelativeLayout {
    private OnClickShopDetailTopBarListener mOnClickShopDetailTopBarListener;
    private LinearLayout topBarBg;
    private View statusBar;

    /**
     * Last value given to setTransparency, kept so a change of fave state fades the right layers.
     */
    private float mAlpha = 0;
    private LayerDrawable backDrawable;
    private LayerDrawable shareDrawable;
    private LayerDrawable favedDrawable;
    private TextView titleTv;
    private ImageButton backBtn;
    private ImageButton shareBtn;
    private ImageButton faveBtn;
    private ProgressBar loadingPb;
    /**
     * 关注
     *
     * 0：没关注，1：关注
     */
    private int fave;

    public ShopDetailTopBar(Context context) {
        super(context);
    }

    public ShopDetailTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public ShopDetailTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up and drawables built only outside edit mode; every setter below
        // depends on them.
        if (!isInEditMode()) {
            initView();
        }

    }

    @SuppressLint("NewApi")
    private void initView() {
        topBarBg = findViewById(R.id.topBarBg);
        statusBar = findViewById(R.id.statusBar);
        titleTv = findViewById(R.id.titleTv);

        backBtn = findViewById(R.id.backBtn);
        backDrawable = new LayerDrawable(new Drawable[]{
                getResources().getDrawableForDensity(R.drawable.icon_shopdetail_back_white, getResources().getDisplayMetrics().densityDpi),
                getResources().getDrawableForDensity(R.drawable.ic_inn_back, getResources().getDisplayMetrics().densityDpi)
        });
        // Mutating keeps the per-layer alpha changes from reaching other drawables loaded from the
        // same resources.
        backDrawable.mutate();
        backBtn.setImageDrawable(backDrawable);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getContext()).onBackPressed();
            }
        });

        shareBtn = findViewById(R.id.shareBtn);

        shareDrawable = new LayerDrawable(new Drawable[]{
                getResources().getDrawableForDensity(R.drawable.icon_shopdetail_share_white, getResources().getDisplayMetrics().densityDpi),
                getResources().getDrawableForDensity(R.drawable.ic_shopdetail_share_black, getResources().getDisplayMetrics().densityDpi)
        });
        shareDrawable.mutate();
        shareBtn.setImageDrawable(shareDrawable);
        shareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickShopDetailTopBarListener != null) {
                    mOnClickShopDetailTopBarListener.onClickShare(v);
                }
            }
        });

        faveBtn = findViewById(R.id.faveBtn);

        // changeFaveState relies on this layer order: 0 faved white, 1 faved dark, 2 unfaved
        // white, 3 unfaved dark.
        favedDrawable = new LayerDrawable(new Drawable[]{
                getResources().getDrawableForDensity(R.drawable.icon_shopdetail_faved_white, getResources().getDisplayMetrics().densityDpi),
                getResources().getDrawableForDensity(R.drawable.ic_faved_black, getResources().getDisplayMetrics().densityDpi),

                getResources().getDrawableForDensity(R.drawable.icon_shopdetail_fave_white, getResources().getDisplayMetrics().densityDpi),
                getResources().getDrawableForDensity(R.drawable.ic_fave_black, getResources().getDisplayMetrics().densityDpi)

        });
        favedDrawable.mutate();
        faveBtn.setImageDrawable(favedDrawable);
        faveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickShopDetailTopBarListener != null) {
                    // The listener gets the current state; the icon changes only when setFave is
                    // called.
                    mOnClickShopDetailTopBarListener.onClickFave(v, fave == 1);
                }
            }
        });

        loadingPb = findViewById(R.id.loadingPb);

        setImmStatusBar();

        // The title starts invisible, matching the starting alpha of 0.
        setTitileTvAlpha(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void changeStatusBarColorWithAlpha(float alpha) {
        // The tint goes from transparent to opaque white with alpha, and the boolean passed
        // becomes true once alpha reaches 0.5.
        StatusBarCompat.setStatusBarStyle((BaseActivity) getContext(),ColorUtil.getCurrentColor(alpha,Color.TRANSPARENT,0xffffffff),!(alpha<0.5f),true);
    }

    public void setTransparency(float alpha) {
        this.mAlpha = alpha;
        titleTv.setAlpha(alpha);

        changeStatusBarColorWithAlpha(alpha);

        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        // With alpha 0.4 this gives 102 for the white background and the dark icons, while the
        // white icons get 255 * 0.6 = 153.
        int iAlpha = (int) (255*alpha);
        colorDrawable.setAlpha(iAlpha);
        topBarBg.setBackground(colorDrawable);

        // 回退按钮
        backDrawable.getDrawable(0).setAlpha((int) (255*(1-alpha)));
        backDrawable.getDrawable(1).setAlpha(iAlpha);
        // 分享按钮
        shareDrawable.getDrawable(0).setAlpha((int) (255*(1-alpha)));
        shareDrawable.getDrawable(1).setAlpha(iAlpha);
        // 关注按钮
        changeFaveState();
    }

    public void setFave(boolean fave) {
        this.fave = fave ? 1 : 0;
        changeFaveState();
    }

    private void changeFaveState() {
        // fave is 0 or 1, so it zeroes one pair. With fave 1 and alpha 0.4, the faved layers get
        // 153 and 102 while both unfaved layers get 0.
        favedDrawable.getDrawable(0).setAlpha((int) (255 * fave * (1 - mAlpha)));
        favedDrawable.getDrawable(1).setAlpha((int) (255 * fave * (mAlpha)));
        favedDrawable.getDrawable(2).setAlpha((int) (255 * (1-fave) * (1 - mAlpha)));
        favedDrawable.getDrawable(3).setAlpha((int) (255 * (1-fave) *( mAlpha)));
    }

    public void showFaveBtn(boolean show) {
        faveBtn.setVisibility(show ? VISIBLE : GONE);
    }

    public void showShareBtn(boolean show) {
        shareBtn.setVisibility(show ? VISIBLE : GONE);
    }

    /** The spinner shown while a pull-to-refresh runs. */
    public void showLoading(boolean show) {
        loadingPb.setVisibility(show ? VISIBLE : GONE);
    }

    /** The screen is going away: the spinner stops and clicks are no longer passed on. */
    public void destroy() {
        showLoading(false);
        mOnClickShopDetailTopBarListener = null;
    }

    public void setOnClickShopDetailTopBarListener(OnClickShopDetailTopBarListener listener) {
        mOnClickShopDetailTopBarListener = listener;
    }

    public void setFaveClickable(boolean faveClickable) {
        this.faveBtn.setClickable(faveClickable);
    }


    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitileTvAlpha(float alpha) {
        ViewHelper.setAlpha(titleTv, alpha);
    }

    public ImageButton getShareBtn() {
        return shareBtn;
    }

    public ImageButton getFaveBtn() {
        return faveBtn;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    private void setImmStatusBar() {
        BaseActivity activity = (BaseActivity) getContext();
        // Sizes the spacer view to the status bar height so the bar's content sits below it, then
        // applies the tint for the current alpha.
        statusBar.getLayoutParams().height = StatusBarCompat.getTopHeight(activity);

        changeStatusBarColorWithAlpha(mAlpha);
    }

    public interface OnClickShopDetailTopBarListener {
        void onClickShare(View v);

        void onClickFave(View v,boolean faved);
    }
}
