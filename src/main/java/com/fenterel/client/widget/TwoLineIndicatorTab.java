/*
 * Drives a two-tab header for a ViewPager: tapping the left or right button selects page 0 or 1,
 * and an indicator view slides in step with the pager's scrolling. onFinishInflate finds the child
 * views and sets the indicator's width, and setViewPager installs the internal page listener. That
 * listener forwards every callback to any listener given through setOnPageChangeListener.
 * setViewPager must be called before a button is tapped or setCurrentItem is used.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;
import com.fenterel.client.R;
import com.fenterel.client.util.DM;

/**
 * #文件描述：# 左右切换的indicator
 */
public class TwoLineIndicatorTab extends RelativeLayout
{
    private Button leftBtn;
    private Button rightBtn;
    private LinearLayout tabLayout;
    private View indicator;
    private ViewPager viewPager;
    private RelativeLayout.LayoutParams indicatorParams;

    public TwoLineIndicatorTab(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public TwoLineIndicatorTab(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TwoLineIndicatorTab(Context context)
    {
        super(context);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // In the layout editor the children are not looked up and no click listeners are set.
        if (isInEditMode())
        {
            return;
        }
        // These ids must exist among the inflated children, or the calls on the returned views
        // fail.
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                viewPager.setCurrentItem(0);
            }
        });
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                viewPager.setCurrentItem(1);
            }
        });
        tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
        indicator = findViewById(R.id.indicator);
        indicatorParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        indicatorParams.leftMargin = 0;
        // The params are edited in onFinishInflate, before the first layout pass, so the indicator
        // starts at the left with half of DM.getWidthPixels() as its width.
        indicatorParams.width = DM.getWidthPixels() / 2;
    }


    public void setLeftTabText(String txt)
    {
        leftBtn.setText(txt);
    }

    public void setRightTabText(String text)
    {
        rightBtn.setText(text);
    }

    public void setCurrentItem(int index)
    {
        viewPager.setCurrentItem(index, true);
    }


    public void setViewPager(ViewPager viewPager)
    {
        this.viewPager = viewPager;
        // The pager's setOnPageChangeListener replaces any listener already set, so other code
        // should register through this view's setOnPageChangeListener instead.
        this.viewPager.setOnPageChangeListener(new OnPageChange());
    }


    /**
     * This optional listener receives every callback, in onPageScrolled after the indicator has
     * moved.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        this.mOnPageChangeListener = listener;
    }

    private void setIndicator(int offsetX)
    {
        // Scales the scroll distance into indicator widths. With a 540 px indicator and
        // DM.getWidthPixels() of 1080, an offset of 1080 gives a factor of 1 and a translation of
        // 540.
        float factor = (float) offsetX / DM.getWidthPixels();
        float offset = indicator.getWidth() * factor;
        ViewHelper.setTranslationX(indicator, offset);
    }

    class OnPageChange implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(int i, float v, int offSet)
        {
            // Combines the page index and pixel offset into the total scroll distance. For
            // example, page 0 with a 540 px offset on a 1080 px pager gives 540, which moves the
            // indicator half its width.
            int realOffset = viewPager.getWidth() * i + offSet;
            setIndicator(realOffset);
            if (mOnPageChangeListener != null)
                mOnPageChangeListener.onPageScrolled(i, v, offSet);
        }

        @Override
        public void onPageSelected(int i)
        {
            if (mOnPageChangeListener != null)
                mOnPageChangeListener.onPageSelected(i);
        }

        @Override
        public void onPageScrollStateChanged(int i)
        {
            if (mOnPageChangeListener != null)
                mOnPageChangeListener.onPageScrollStateChanged(i);
        }
    }

}
