/*
 * Lays out a list of strings as one-line clickable tags in rows that fill a set width, three rows
 * to a page. setData builds the rows, stretching each closed row with splitSpace. locItem turns
 * the pages into views. A ViewPager shows them, sized to the first page's height, with a dot
 * indicator only when there is more than one page. Each call rebuilds everything from the stored
 * list.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.DispUtil;

import java.util.ArrayList;
import java.util.List;

public class FlowView extends LinearLayout {

    /**
     * Pages hold rows and rows hold Items. The adapter uses this list's size as its page count.
     */
    private final List<List<List<Item>>> pages = new ArrayList<>();
    /**
     * 标签行高
     */
    private final int rowHeight = (int) DM.dpToPx(27f);
    /**
     * 标签行间距
     */
    private final int rowSpace = (int) DM.dpToPx(10f);
    /**
     * 标签间距
     */
    private final int itemGap = (int) DM.dpToPx(6);

    /**
     * 标签内左右padding
     */
    private final int itemMinPadding = (int) DM.dpToPx(10f);
    /**
     * 撑满宽度
     */
    private int fillWidth = DM.getWidthPixels();
    private List<String> data;
    private final int textColor = -13487566;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private final int textSize = 14;
    private OnClickFlowItemListener mOnClickFlowItemListener;

    public FlowView(Context context) {
        super(context);
        init();
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Runs the whole layout again at the new width, and does nothing until setData has supplied a
     * list.
     */
    public void setFlowViewWidth(int fillWidth) {
        this.fillWidth = fillWidth;
        setData();
    }

    private Item creatItem(final String text) {
        Item result = new Item();
        result.textView = new TextView(getContext());
        result.textView.setMaxLines(1);
        result.textView.setGravity(Gravity.CENTER);
        result.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        result.textView.setTextColor(textColor);
        result.textView.setBackgroundResource(R.drawable.shape_search_flowview_item_bg);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, rowHeight);
        result.textView.setLayoutParams(layoutParams);
        result.textView.setPadding(itemMinPadding, 0, itemMinPadding, 0);
        result.textView.setText(text);
        // measure(0, 0) passes UNSPECIFIED for both sides, so the width is the single-line text
        // plus both itemMinPadding sides. This becomes the Item's starting width and its fixed
        // layout width.
        result.textView.measure(0, 0);
        result.width = result.textView.getMeasuredWidth();
        result.height = rowHeight;
        result.textView.getLayoutParams().width = result.width;
        result.textView.getLayoutParams().height = result.height;
        // The listener field is read at click time, so a listener set after setData still gets
        // this item's text.
        result.textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickFlowItemListener != null) {
                    mOnClickFlowItemListener.onClickItem(text);
                }
            }
        });
        return result;
    }

    private int getRowWidth(List<Item> row) {
        int result = 0;
        for (Item item : row) {
            result += item.width;
        }
        return result;
    }

    /**
     * Shares the row's spare width among its items in proportion to their widths. Example:
     * fillWidth 1000, widths 200 and 300, itemGap 18 gives gap 18 and permit 482. The items grow
     * by 192 and 289, so the row totals 999, since the int cast can drop up to a pixel per item.
     */
    private void splitSpace(List<Item> row) {
        int gap = (row.size() - 1) * itemGap;
        int rowWidth = getRowWidth(row);
        int permit = fillWidth - rowWidth - gap;
        for (Item item : row) {
            int splitWidth = (int) (((float) item.width / rowWidth) * permit);
            item.textView.getLayoutParams().width = item.width + splitWidth;
            item.width += splitWidth;
        }
    }

    private void createViewPager(int height) {
        viewPager = new ViewPager(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        viewPager.setLayoutParams(layoutParams);
        addView(viewPager);
    }

    private void createCirclePageIndicator() {
        indicator = new CirclePageIndicator(getContext());
        indicator.setFillColor(0xFFF03C3C);
        indicator.setPageColor(0xFFF0F0F0);
        indicator.setStrokeColor(Color.TRANSPARENT);
        indicator.setStrokeWidth(0.0f);
        int pLeft = DispUtil.dip2px(getContext(), 10);
        int pRight = DispUtil.dip2px(getContext(), 10);
        int pTop = DispUtil.dip2px(getContext(), 10);
        int pBottom = DispUtil.dip2px(getContext(), 10);
        indicator.setPadding(pLeft, pTop, pRight, pBottom);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicator.setLayoutParams(params);
        indicator.setVisibility(View.GONE);
        addView(indicator);
    }

    private List<LinearLayout> locItem() {
        List<LinearLayout> result = new ArrayList<>();
        for (List<List<Item>> page : pages) {
            LinearLayout pageView = new LinearLayout(getContext());
            pageView.setOrientation(LinearLayout.VERTICAL);
            for (List<Item> row : page) {
                LinearLayout rowView = new LinearLayout(getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                rowView.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
                // The first row on a page has no top margin and each later row sits rowSpace
                // lower, which matches the pager height that setData computes.
                if (pageView.getChildCount() > 0) {
                    layoutParams.topMargin = rowSpace;
                }
                rowView.setLayoutParams(layoutParams);
                for (Item item : row) {
                    // Each item after the first gets itemGap on its left, the same gap setData and
                    // splitSpace allow for. The cast holds because creatItem gave the view
                    // LinearLayout params.
                    if (rowView.getChildCount() > 0) {
                        LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) item.textView
                                .getLayoutParams();
                        itemLayoutParams.leftMargin = itemGap;
                    }
                    rowView.addView(item.textView);
                }
                pageView.addView(rowView);
            }
            result.add(pageView);
        }
        return result;
    }

    private int getFirstPageRowCount() {
        return pages.size() > 0 ? pages.get(0).size() : 0;
    }

    private void clear() {
        removeAllViews();
        pages.clear();
    }

    public void setData(List<String> data) {
        this.data = data;
        setData();
    }

    /**
     * Does nothing until a list is set. clear() drops the old views and pages first, so repeated
     * calls never stack rows.
     */
    private void setData() {
        if (data == null) {
            return;
        }
        clear();
        List<List<Item>> pagePayload = new ArrayList<>();
        pages.add(pagePayload);
        List<Item> rowPayload = new ArrayList<>();
        pagePayload.add(rowPayload);
        int index = 0;
        for (String text : data) {
            Item item = creatItem(text);
            int rowWidth = getRowWidth(rowPayload);
            rowWidth += item.width;
            // Adds one gap for each item already in the row. Example: placed widths 200 and 300
            // plus a new 250 with itemGap 18 gives 750 + 36 = 786.
            rowWidth += rowPayload.size() * itemGap;
            // A row is stretched when an overflowing item closes it, or when the final item
            // lands in it.
            if (rowWidth < fillWidth) {
                rowPayload.add(item);
                if (index == data.size() - 1) {
                    splitSpace(rowPayload);
                }
            } else if (DM.dpToPx(5) <= rowWidth && rowWidth < fillWidth) {
                rowPayload.add(item);
                if (pagePayload.size() == 3) {
                    pagePayload = new ArrayList<>();
                    pages.add(pagePayload);
                }
                rowPayload = new ArrayList<>();
                pagePayload.add(rowPayload);
            } else {
                // The item does not fit. The current row is stretched and closed, a new page
                // starts when this one already has three rows, and the item opens the next row.
                splitSpace(rowPayload);
                if (pagePayload.size() == 3) {
                    pagePayload = new ArrayList<>();
                    pages.add(pagePayload);
                }
                rowPayload = new ArrayList<>();
                rowPayload.add(item);
                pagePayload.add(rowPayload);
                // A last item that overflowed sits alone in a new row that no later pass will
                // close, so it is stretched here.
                if (index == data.size() - 1) {
                    splitSpace(rowPayload);
                }
            }
            index++;
        }

        List<LinearLayout> pageList = locItem();
        int firstPageRowCount = getFirstPageRowCount();
        // Sized for the first page. For example, 3 rows with rowHeight 81 and rowSpace 30 give 243
        // + 60 = 303 plus padding. getPaddingBottom() still returns the value set by the previous
        // call.
        createViewPager(
                firstPageRowCount * rowHeight + (firstPageRowCount - 1) * rowSpace + getPaddingTop() + getPaddingBottom());
        viewPager.setAdapter(new PageViewAdapter(pageList));
        createCirclePageIndicator();

        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = 0;
        // With several pages the shown indicator gives the bottom spacing, so bottom padding is 0.
        // A single page leaves the indicator GONE and pads 10dp instead.
        if (pages.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(viewPager);
        } else {
            paddingBottom = (int) DM.dpToPx(10);
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setOnClickFlowItemListener(OnClickFlowItemListener mOnClickFlowItemListener) {
        this.mOnClickFlowItemListener = mOnClickFlowItemListener;
    }

    public interface OnClickFlowItemListener {
        void onClickItem(String data);
    }

    /**
     * width starts as the measured width and grows in splitSpace. height is always rowHeight.
     */
    class Item {
        public TextView textView;
        public int width;
        public int height;
    }

    /**
     * Page views are built once by locItem and reused. instantiateItem attaches the built view and
     * returns it as the key, which is why isViewFromObject compares identity and destroyItem only
     * detaches it.
     */
    class PageViewAdapter extends PagerAdapter {

        private final List<LinearLayout> pageViews;

        public PageViewAdapter(List<LinearLayout> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            // This matches pageViews.size(), since locItem builds one view per page.
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pageViews.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LinearLayout pageView = pageViews.get(position);
            container.addView(pageView);
            return pageView;
        }
    }
}
