/*
 * Drives a two-tab header over a ViewPager: tapping shopTv or brandTv switches the pager to page 0
 * or 1. A page-change listener then restyles the selected label and slides the indicator image
 * under it. Views are looked up in onFinishInflate, so the inflated layout must contain shopTv,
 * brandTv and indicator. setViewPager must be called before any tab tap or setCurrentItem.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.fenterel.client.R;

public class ShopFavoriteTab extends RelativeLayout {

    private TextView shopTv;

    private TextView brandTv;

    private ViewPager viewPager;

    private ImageView indicator;

    public ShopFavoriteTab(Context context) {
        super(context);
    }

    public ShopFavoriteTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopFavoriteTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        shopTv = findViewById(R.id.shopTv);
        shopTv.setOnClickListener(v -> setCurrentItem(0));

        brandTv = findViewById(R.id.brandTv);
        brandTv.setOnClickListener(v -> setCurrentItem(1));

        indicator = findViewById(R.id.indicator);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        setup();
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
        if (!isAttachedToWindow()) {
            // 未挂载到窗口时手动更新选中状态
            changeState(position);
        }
    }

    private void setup() {
        // Added on every setViewPager call; it keeps labels and indicator in step with both taps
        // and swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                translationIndicator(position, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                changeState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void changeState(int position) {
        // Positions other than 0 and 1 leave both labels as they are.
        if (position == 0) {
            setViewSelected(shopTv, true);
            setViewSelected(brandTv, false);
        }else if (position == 1) {
            setViewSelected(shopTv, false);
            setViewSelected(brandTv, true);
        }
    }

    private void setViewSelected(TextView tv, boolean selected) {
        tv.setSelected(selected);
        // The selected label is 17dp bold and the other 15dp normal.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (selected ? 17f : 15f));
        tv.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
    }

    private void translationIndicator(int position, int positionOffsetPixels) {
        // Fraction of the total scroll run covered so far; e.g. 2 pages, pager 1000px, position 0,
        // offset 500 gives 500/2000 = 0.25, so on an 800px-wide tab bar the indicator moves 200px
        // and reaches 400 at page 1.
        int totalPage= viewPager.getAdapter().getCount();
        int positionAll = position * viewPager.getWidth() + positionOffsetPixels;
        float progress = (float) positionAll / (totalPage * viewPager.getWidth());
        // The indicator is sized to half this view's width, and its layout params are replaced
        // only when the width differs, so scrolling does not request a layout on every callback.
        if (indicator.getWidth() != getWidth()/2) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
            layoutParams.width = getWidth()/2;
            indicator.setLayoutParams(layoutParams);
        }
        float totalPadding = getWidth();
        float movePisition = totalPadding * progress;
        ViewCompat.setTranslationX(indicator, movePisition);
    }
}
