/*
 * Draws a row of dots for a RecyclerViewPager, plus one extra dot that slides along the row to
 * mark the current page. Dot size, gap and the two drawables come from styled attributes, with dp
 * defaults. setRecyclerViewPager must be called to build the dots and to register one
 * PageScrollListener for both scroll and page-change callbacks. That listener turns scroll
 * distance into a fraction of the whole page strip, and page changes into selections. Both end in
 * setIndicator, which sets the sliding dot's X translation to that fraction of the row width plus
 * one gap.
 */
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.view.ViewHelper;
import com.fenterel.R;
import com.fenterel.modelview.util.DM;

public class RecyclerPageIndicator extends RelativeLayout {

    private Drawable mFillDrawable, mPageDrawable;
    final private float SIZE = 6;
    final private float GAP = 5;
    /**
     * Pixel defaults from the 6 dp and 5 dp constants; init replaces them, while the one-argument
     * constructor keeps them and leaves both drawables unset until their setters are called.
     */
    private float mSize = DM.dpToPx(SIZE);
    private float mGap = DM.dpToPx(GAP);
    /**
     * Row of fill dots, created by the first createChild call.
     */
    private LinearLayout mChildLayout;
    /**
     * The moving page dot; it sits beside mChildLayout in this RelativeLayout and is positioned
     * only through translationX.
     */
    private ImageView indicatorView;
    private RecyclerViewPager mViewPager;

    public RecyclerPageIndicator(Context context) {
        super(context);
    }

    public RecyclerPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RecyclerPageIndicator(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init(attrs, style);
    }

    private void init(AttributeSet attrs, int style) {
        // Skip resource and attribute lookup in the layout editor preview.
        if (isInEditMode()) return;
        Resources resources = getResources();
        // Loaded first so that any drawable the attributes leave out falls back to these.
        Drawable fill = resources.getDrawable(R.drawable.recyclerpageindicator_filldrawable);
        Drawable page = resources.getDrawable(R.drawable.recyclerpageindicator_pagedrawable);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RecyclerPageIndicator, style, 0);
        mSize = typedArray.getDimension(R.styleable.RecyclerPageIndicator_rpi_size, DM.dpToPx(6));
        mGap = typedArray.getDimension(R.styleable.RecyclerPageIndicator_rpi_gap, DM.dpToPx(5));
        mFillDrawable = typedArray.getDrawable(R.styleable.RecyclerPageIndicator_rpi_fillDrawable);
        mPageDrawable = typedArray.getDrawable(R.styleable.RecyclerPageIndicator_rpi_pageDrawable);
        if (mFillDrawable == null) {
            mFillDrawable = fill;
        }
        if (mPageDrawable == null) {
            mPageDrawable = page;
        }
        typedArray.recycle();
    }

    /**
     * Set the ViewPager this indicator represents
     *
     * @param loopViewPager The ViewPager to represent
     */
    public void setRecyclerViewPager(RecyclerViewPager loopViewPager) {
        mViewPager = loopViewPager;
        // Dots are built from the adapter count at this moment, so the pager needs its adapter
        // first; with none the count is 0 and the indicator goes GONE.
        createChild();
        // One listener serves both callbacks, so the scroll offset and the page-change reset share
        // its mOffestX.
        PageScrollListener pageScrollListener = new PageScrollListener(this,
                loopViewPager);
        loopViewPager.addOnScrollListener(pageScrollListener);
        loopViewPager.addOnPageChangedListener(pageScrollListener);
    }


    /**
     * Set the position of the ViewPager that this indicator represents
     *
     * @param position Position to set
     */
    public void setSelection(int position) {
        // Positions at or past the count are ignored; with 4 pages, position 2 gives the fraction
        // 0.5.
        if (getCount() > position) {

            setIndicator(position, (float) position / getCount());
        }
    }

    /**
     * Set position change
     *
     * @param position Position to set
     * @param offset   Offset to set
     */
    public void setScrollPosition(int position, float offset) {
        setIndicator(position, offset);
    }

    /**
     * Get the size of each dot
     *
     * @return The size of each dot (in pixels)
     */
    public float getSize() {
        return mSize;
    }

    /**
     * Set the size of each dot
     *
     * @param size Size to set (in pixels)
     */
    public void setSize(float size) {
        // Like setGap and the drawable setters, this only stores the value; dots that already
        // exist keep their layout params and backgrounds.
        mSize = size;
    }

    /**
     * Get the size of the gap between each dot
     *
     * @return The size of the gap between each dot (in pixels)
     */
    public float getGap() {
        return mGap;
    }

    /**
     * Set the size of the gap between each dot
     *
     * @param gap Size of the gap to set (in pixels)
     */
    public void setGap(float gap) {
        mGap = gap;
    }

    /**
     * Get the fill drawable
     *
     * @return The drawable used to fill each dot
     */
    public Drawable getDrawable() {
        return mFillDrawable;
    }

    /**
     * Set the drawable used to fill each dot
     *
     * @param drawable Drawable to set
     */
    public void setDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    /**
     * Get the drawable used to represent the page indicator
     *
     * @return The drawable used to represent the page indicator
     */
    public Drawable getPageDrawable() {
        return mPageDrawable;
    }

    /**
     * Set the drawable used to represent the page indicator
     *
     * @param drawable Drawable to set
     */
    public void setPageDrawable(Drawable drawable) {
        mPageDrawable = drawable;
    }





    private void setIndicator(int position, float scrollPosition) {
        // Does nothing until createChild has made the page dot.
        if (indicatorView == null) return;
        // Row width plus one gap, so fraction k/count lands on dot k: 4 dots of 6 px with 5 px
        // gaps make a 39 px row, so the maximum is 44, and 0.5 gives 22, the left edge of the
        // third dot.
        float maxTraslation = mChildLayout.getWidth() + mGap;
        float traslationNow = maxTraslation * scrollPosition;
        // A negative fraction is wrapped by one full span: -0.25 gives -11, which becomes 33, the
        // fourth dot.
        if (traslationNow < 0) {
            traslationNow = traslationNow + mGap + mChildLayout.getWidth();
        }
        ViewHelper.setTranslationX(indicatorView, traslationNow);
    }

    private int getCount() {
        return getCount(mViewPager);
    }

    private void createChild() {
        int count = getCount();
        // No pages hides the whole view; a single page keeps its space but stays invisible.
        if (count <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        // Reused on later calls, so only the number of dots is adjusted.
        if (mChildLayout == null) {
            mChildLayout = new LinearLayout(getContext());
            mChildLayout.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams linearParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, (int) (mSize));
            linearParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mChildLayout.setLayoutParams(linearParams);
            addView(mChildLayout);
        }
        // Negative means dots must be added, positive means dots must be removed.
        int childDifference = mChildLayout.getChildCount() - count;
        if (childDifference < 0) {
            // The current last dot had a zero margin; give it the gap back before appending more.
            if (mChildLayout.getChildCount() > 0) {
                ImageView lastView = (ImageView) mChildLayout.getChildAt(mChildLayout
                        .getChildCount() - 1);
                ((LinearLayout.LayoutParams) lastView.getLayoutParams()).rightMargin = (int) mGap;
            }

            for (int i = 0; i < Math.abs(childDifference); i++) {
                ImageView child = new ImageView(getContext());
                child.setBackgroundDrawable(mFillDrawable);
                LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams((int) (mSize),
                        (int) (mSize));
                childParams.gravity = Gravity.CENTER_VERTICAL;
                childParams.rightMargin = (int) (mGap);
                child.setLayoutParams(childParams);
                mChildLayout.addView(child);
            }
        } else if (childDifference > 0) {
            mChildLayout.removeViews(count - 1, childDifference);
        }
        // The last dot gets no right margin, so the row is count*size + (count-1)*gap, which
        // setIndicator relies on.
        ImageView lastView = (ImageView) mChildLayout.getChildAt(mChildLayout
                .getChildCount() - 1);
        ((LinearLayout.LayoutParams) lastView.getLayoutParams()).rightMargin = 0;
        // Added after the row so it draws on top of it; with no translation it covers the first
        // dot.
        if (indicatorView == null) {
            indicatorView = new ImageView(getContext());
            indicatorView.setBackgroundDrawable(mPageDrawable);
            LayoutParams linearParams = new LayoutParams(
                    (int) (mSize), (int) (mSize));
            linearParams.addRule(RelativeLayout.CENTER_VERTICAL);
            indicatorView.setLayoutParams(linearParams);
            addView(indicatorView);
        }

    }

    public static int getCount(RecyclerViewPager loopViewPager) {
        int count = 0;
        // Loop adapters report their actual item count rather than the repeated looping count; no
        // adapter gives 0.
        if (loopViewPager instanceof RecyclerViewPager) {
            RecyclerViewPagerAdapter adapter = loopViewPager.getWrapperAdapter();
            if (adapter == null) {
                return 0;
            }
            if (adapter instanceof LoopRecyclerViewPagerAdapter) {
                return ((LoopRecyclerViewPagerAdapter) adapter).getActualItemCount();
            } else {
                return adapter.getItemCount();
            }
        }
        return count;
    }

    public static class PageScrollListener extends RecyclerView.OnScrollListener implements RecyclerViewPager.OnPageChangedListener {

        /**
         * Horizontal scroll in pixels added up since the last reset to 0 in OnPageChanged.
         */
        private float mOffestX;
        private final RecyclerPageIndicator mIndicator;
        private final RecyclerViewPager mViewPager;

        public PageScrollListener(RecyclerPageIndicator indicator, RecyclerViewPager loopViewPager) {
            mIndicator = indicator;
            mViewPager = loopViewPager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dx adds up in both directions, so scrolling left past the start makes this negative.
            mOffestX += dx;
            // The child nearest the horizontal center decides the page; for a looping pager its
            // adapter position is mapped back to a real index.
            View chldCenterView = ViewUtils.getCenterXChild(recyclerView);
            if (chldCenterView == null) {
                return;
            }
            int pos = recyclerView.getChildAdapterPosition(chldCenterView);
            if (recyclerView instanceof LoopRecyclerViewPager) {
                pos = ((LoopRecyclerViewPager) recyclerView).transformToActualPosition(pos);
            }
            int trueCount = getCount(mViewPager);
            if (pos > trueCount) {
                pos = pos % trueCount;
            }
            // One pass over all real pages in pixels: 3 pages of width 1000 give 3000, so an
            // offset of 4500 wraps to 1500 and the fraction is 0.5.
            float scrollDestPos = trueCount * mViewPager.getWidth();
            float trueScrollX = mOffestX % scrollDestPos;

            float fromOffest = trueScrollX / scrollDestPos;

            mIndicator.setScrollPosition(pos, fromOffest);
        }

        @Override
        public void OnPageChanged(int oldPosition, int newPosition) {
            int transformNewPosition = 0;
            // Only a looping pager with a positive position is mapped to its actual index; every
            // other case selects 0.
            if (mViewPager instanceof LoopRecyclerViewPager && newPosition > 0) {
                transformNewPosition = ((LoopRecyclerViewPager) mViewPager).transformToActualPosition(newPosition);
            }

            // Reaching actual page 0 clears the offset, so later scrolls are measured from the
            // first page again.
            if (transformNewPosition == 0) {
                mOffestX = 0;
            }
            mIndicator.setSelection(transformNewPosition);

        }
    }


}
