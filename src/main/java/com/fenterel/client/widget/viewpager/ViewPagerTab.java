/*
 * Draws a row of equally weighted text tabs above a sliding indicator bar and keeps them in step
 * with a ViewPager. init builds the layout tree (contentLayout holding tabParent and, below it,
 * indicatorParent with the indicator) and fills it with placeholder tabs. setViewPager then
 * rebuilds the tabs from the adapter's count and titles, marks the current page and registers a
 * page listener. That listener slides the indicator row during scrolls and restyles the tabs when
 * a page is selected, while tab clicks pass through an optional OnClickTabListener before the page
 * switches. The pager's adapter must be set, and must implement IPagerTabAdapter, before
 * setViewPager is called.
 */
package com.fenterel.client.widget.viewpager;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.raldelor.hybrid.core.util.DM;

import com.fenterel.client.R;

public class ViewPagerTab extends RelativeLayout {

    /**
     * The number of tabs: 3 before a pager is attached, then the adapter's count, set in
     * initTabViews.
     */
    private int count = 3;

    private ViewPager viewPager;

    //指示器
    private View indicator;
    //指示器 LayoutParams
    private LinearLayout.LayoutParams indicatorParams;
    //指示器 parent
    private LinearLayout indicatorParent;
    //tabParent
    private LinearLayout tabParent;

    /**
     * A vertically centred wrapper that holds both the tab row and the indicator row.
     */
    private RelativeLayout contentLayout;

    private OnClickTabListener mOnClickTabListener;

    public ViewPagerTab(Context context) {
        super(context);
        init(context, null);
    }

    public ViewPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViewPagerTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(CENTER_VERTICAL);
        addView(contentLayout, contentLayoutParams);

        indicatorParent = new LinearLayout(context);
        indicatorParent.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams indicatorParentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(indicatorParent, indicatorParentParams);


        indicator = new View(context);
        indicator.setBackgroundResource(R.drawable.shape_home_tab_indicator_bg);
        // The bar is 4dp tall; its width comes from the widest title in initTabViews.
        indicatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,(int)DM.dpToPx(4));
        indicatorParent.addView(indicator, indicatorParams);

        tabParent = new LinearLayout(context);
        tabParent.setId(R.id.viewpagertab_tabParent_id);
        tabParent.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams tabParentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabParentParams.addRule(CENTER_VERTICAL);
        tabParentParams.topMargin = (int) DM.dpToPx(5);
        contentLayout.addView(tabParent, tabParentParams);

        // Comes after setId because BELOW refers to tabParent's id; it changes the same params
        // object that was passed to addView above.
        indicatorParentParams.addRule(BELOW, tabParent.getId());

        indicatorParentParams.topMargin = (int) DM.dpToPx(5);

        // Builds three placeholder tabs titled Tab_0 to Tab_2, because no pager exists yet.
        initTabViews();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Must run after viewPager is assigned so that it reads the adapter; each call to
        // setViewPager also adds one more page listener.
        initTabViews();
        changeTabState(viewPager.getCurrentItem());
        addOnPageChangeListener();
    }

    private void initTabViews() {

        //移除所有子类
        tabParent.removeAllViews();

        //获取TabCount
        count = getPagerCount();

        //计算TabTitle最大程度(最大长度)
        int maxTabTitle = 0;


        for (int i = 0; i < count; i++) {
            TextView textView = new TextView(getContext());
            // The index is stored as the tag so the shared click handler knows which tab was
            // pressed.
            textView.setTag(i);
            textView.setGravity(Gravity.CENTER);
            String tabTitle = getTabTitle(i);
            textView.setText(tabTitle);

            Rect rect = new Rect();
            // Each title is measured at 17dp, the selected text size, so the widest title sets the
            // bar's width; e.g. titles 120px and 90px wide give a 120px bar.
            textView.getPaint().setTextSize(DM.dpToPx(17));
            textView.getPaint().getTextBounds(tabTitle, 0, tabTitle.length(), rect);
            if (maxTabTitle < rect.width()) {
                maxTabTitle = rect.width();
            }
            textView.setOnClickListener((View v) -> {
                int index = (int) v.getTag();
                boolean clickTabResult = false;
                // The listener is asked only when a different page is clicked; if it returns true
                // the switch is cancelled, while false or a missing listener lets the page change.
                if (mOnClickTabListener != null && viewPager != null && viewPager.getCurrentItem() != index) {
                    clickTabResult = mOnClickTabListener.onClickTab(index);
                }
                if (!clickTabResult) {
                    setCurrentItem(index, true);
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            textView.setLayoutParams(params);

            tabParent.addView(textView);
        }

        indicatorParams.width = (int) (maxTabTitle + DM.dpToPx(0));
        indicator.setLayoutParams(indicatorParams);
    }

    private void addOnPageChangeListener() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves indicatorParent, the whole indicator row, rather than the single bar view.
                translationIndicator(indicatorParent, viewPager, position, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                changeTabState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean smoothScroll) {
        viewPager.setCurrentItem(index, smoothScroll);
        // When this view is detached, the tabs are restyled here directly; onAttachedToWindow
        // later syncs them with the pager's current page.
        if (!isAttachedToWindow()) {
            changeTabState(index);
        }
    }

    public void setOnClickTabListener(OnClickTabListener mOnClickTabListener) {
        this.mOnClickTabListener = mOnClickTabListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach, brings the tab styling back in line with the page the pager shows.
        if (viewPager != null) {
            changeTabState(viewPager.getCurrentItem());
        }
    }

    private void changeTabState(int position) {
        // Only the tab at position is selected; a position outside 0 to childCount-1 leaves every
        // tab unselected.
        for (int i = 0, size = tabParent.getChildCount(); i < size; i++) {
            TextView childAt = (TextView) tabParent.getChildAt(i);
            setViewSelected(childAt, i == position);
        }
    }

    private void setViewSelected(TextView view, boolean selected) {
        view.setSelected(selected);

        // Selected tabs grow from 16dp to 17dp and change colour; every tab is made bold.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? 17 : 16);
        view.setTextColor(selected ? 0xffE8443D : 0xff333333);
        view.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void translationIndicator(View indicator, ViewPager viewPager,
                                      int position, int positionOffsetPixels) {

        int count = viewPager.getAdapter().getCount();

        // The fraction of the full scroll range: with a 1080px pager, 3 pages, position 1 and a
        // 540px offset, (1080 + 540) / 3240 = 0.5, so the row shifts by half of this view's width.
        float translatePercent = (float) (position * viewPager.getWidth() + positionOffsetPixels)
                / (viewPager.getWidth() * count);

        // Resizes the moving row to one tab's width (this view's width divided by count), so the
        // centred bar sits under a single tab; e.g. 1080px and 3 tabs give 360px.
        if (indicator.getWidth() != getWidth() / count) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
            params.width = getWidth() / count;
            indicator.setLayoutParams(params);
        }

        // The translation is measured from the row's laid-out left edge, so page 0 with no offset
        // leaves it at x = 0.
        ViewCompat.setTranslationX(indicator, getWidth() * translatePercent);
    }


    private String getTabTitle(int index) {
        // Falls back to Tab_<index> when there is no pager or no adapter; an adapter that does not
        // implement IPagerTabAdapter throws.
        String TAB_TITLE = "Tab_" + index;

        if (viewPager == null) return TAB_TITLE;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) return TAB_TITLE;
        if (!(adapter instanceof IPagerTabAdapter)) {
            throw new RuntimeException("PagerAdapter 必须实现" + IPagerTabAdapter.class.getName() + "接口!!!!");
        }
        return ((IPagerTabAdapter) adapter).getTabTitle(index);
    }

    private int getPagerCount() {
        // Without a pager there are 3 placeholder tabs; with a pager but no adapter it throws,
        // which is why setViewPager needs the adapter to be set first.
        if (viewPager == null) return 3;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new RuntimeException("在调用" + ViewPagerTab.class.getName() + ".setViewPager(ViewPager viewPager)方法之前，必须先给ViewPager设置adapter");
        }
        return adapter.getCount();
    }

    /**
     * Must be implemented by the pager's adapter to supply each tab's text.
     */
    public interface IPagerTabAdapter {
        String getTabTitle(int position);
    }

    public interface OnClickTabListener {
        /**
         * Returning true handles the click and stops the page switch.
         */
        boolean onClickTab(int index);
    }
}
