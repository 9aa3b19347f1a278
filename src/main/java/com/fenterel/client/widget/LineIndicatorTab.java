/*
 * Builds a three-button tab strip over a ViewPager, with a sliding indicator line. The left,
 * middle and right buttons select pages 0, 1 and 2. setViewPager installs an internal OnPageChange
 * that moves the indicator while the pager scrolls. OnPageChange also forwards every event to an
 * optional outside listener. setViewPager must run before any tab click, because setCurrentItem
 * uses the stored pager.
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

public class LineIndicatorTab extends RelativeLayout {

    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    private LinearLayout tabLayout;
    private View indicator;
    private Button leftBtn;
    private Button rightBtn;
    private Button middleBtn;
    private ViewPager viewPager;
    /**
     * Last indicator offset computed in onPageScrolled.
     */
    private float translX;


    public LineIndicatorTab(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineIndicatorTab(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LineIndicatorTab(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            return;
        }

        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clicks go through setCurrentItem, so each one needs the ViewPager from
                // setViewPager.
                setCurrentItem(0);
            }
        });

        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                setCurrentItem(2);
            }
        });

        middleBtn = (Button) findViewById(R.id.middleBtn);
        middleBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                setCurrentItem(1);
            }
        });

        tabLayout = (LinearLayout) findViewById(R.id.tabLayout);

        indicator = findViewById(R.id.indicator);
        LayoutParams lp = ((LayoutParams) indicator.getLayoutParams());
        // The indicator is a third of DM.getWidthPixels() wide, one slot per tab; onPageScrolled
        // scales its offset by the same value.
        lp.width = DM.getWidthPixels() / 3;

        indicator.setLayoutParams(lp);


    }

    public void setLeftTabText(String text) {
        this.leftBtn.setText(text);

    }

    public void setRightTabText(String text) {
        this.rightBtn.setText(text);
    }

    public void setMiddleTabText(String text) {
        this.middleBtn.setText(text);
    }

    public void setCurrentItem(int item) {
        // true asks the ViewPager for a smooth scroll to the page.
        this.viewPager.setCurrentItem(item, true);


    }

    public void setViewPager(ViewPager vp) {
        this.viewPager = vp;
        // This single-listener setter replaces any listener set the same way on vp before. Outside
        // code should register with this tab's setOnPageChangeListener, which OnPageChange
        // forwards to.
        vp.setOnPageChangeListener(new OnPageChange());
    }

    class OnPageChange implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

            // Scroll progress across all pages times DM.getWidthPixels(). Example: a pager 1080 px
            // wide with 3 pages, at position 1 and 540 px offset, gives 1620 / 3240 = 0.5, so the
            // indicator sits at half of that width. It reads the adapter's count, so the pager
            // needs an adapter.
            translX = (viewPager.getWidth() * position + positionOffsetPixels) / (float) (viewPager.getWidth() * viewPager.getAdapter().getCount()) * DM.getWidthPixels();

            ViewHelper.setTranslationX(indicator, translX);

            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }

        @Override
        public void onPageSelected(int position) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position);
            }
        }

    }

    /**
     * May be set before or after setViewPager, because OnPageChange reads this field on each
     * event; null only stops the forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mOnPageChangeListener = listener;
    }

}
