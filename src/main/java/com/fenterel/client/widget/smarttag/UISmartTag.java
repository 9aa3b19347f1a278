/*
 * Lays out tag views in wrapping rows, with an optional limit on how many rows are kept. setData
 * copies the items and rebuilds the children through the callback. onMeasure groups the children
 * into RowTag rows, removes the views of rows past the limit and sizes the container from the kept
 * rows. onLayout then places each row's views left to right, centered vertically within the row.
 * The callback must be set before setData, because no views are created without it.
 */
package com.fenterel.client.widget.smarttag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class UISmartTag<T> extends RelativeLayout implements ITagView<T> {

    /**
     * Row limit; 0 or less keeps every row.
     */
    private int mShowMaxRowCount;
    /**
     * Private copy of the list last passed to setData.
     */
    private List<T> mTagList;
    private ITagViewCallBack<T> mITagViewCallBack;
    /**
     * Rows from the latest measure pass, already cut to the row limit; onLayout reads only this
     * list.
     */
    private List<RowTag> mRowTagList;
    private int mRowGap;
    private int mColumnGap;

    public UISmartTag(Context context) {
        super(context);
    }

    public UISmartTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UISmartTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Before a measure pass with children has run, nothing is placed.
        if (mRowTagList == null || mRowTagList.size() == 0) {
            return;
        }

        int startLeft = getPaddingLeft();
        int startTop = getPaddingTop();

        int rowSize = mRowTagList.size();

        for (int i = 0; i < rowSize; i++) {
            RowTag rowTag = mRowTagList.get(i);
            List<View> rowTagViewList = rowTag.getmRowTagViewList();
            if (rowTagViewList == null || rowTagViewList.size() == 0) {
                continue;
            }



            int viewSize = rowTagViewList.size();

            for (int j = 0; j < viewSize; j++) {
                View view = rowTagViewList.get(j);
                MarginLayoutParams margin = (MarginLayoutParams) view.getLayoutParams();
                //这个元素的溢出padding,也用来当竖直居中的偏移margin
                int overPadding = (int) ((rowTag.getmRowHeight() - margin.topMargin - margin.bottomMargin - view.getMeasuredHeight())/2.0f);
                // A row 60 high and a 40-high view without margins give an overPadding of 10, so
                // the view spans 10 to 50 inside the row. The int cast drops any half pixel, so a
                // leftover of 21 also gives 10.
                int childStartTop = startTop + overPadding + margin.topMargin;
                int childStartLeft = startLeft + margin.leftMargin;
                int childEndLeft = childStartLeft + view.getMeasuredWidth();
                int childEndTop = childStartTop + view.getMeasuredHeight();

                view.layout(childStartLeft, childStartTop, childEndLeft, childEndTop);

                // The next view starts after this view's right margin plus one column gap.
                startLeft = childEndLeft + margin.rightMargin + mColumnGap;

            }
            //换行了，重置行左侧为padding
            startLeft = getPaddingLeft();
            //下一行的top向下移动一行的高度
            startTop += rowTag.getmRowHeight() + mRowGap;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured first by RelativeLayout; with no children the method returns here and that size
        // stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        if (count == 0) {
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Row width budget inside the horizontal padding.
        int availableWidth = widthSize - getPaddingLeft() - getPaddingRight();


        // A new list on each pass, so rows from earlier passes are dropped.
        mRowTagList = new ArrayList<>();

        List<View> rowTagViewList = new ArrayList<>();


        int totalHeight = 0;
        int rowTagWidgth = 0;//各行的宽度
        int rowTagHeight = 0;//各行最高的高度


        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // measureChild takes this view's padding into account but not the child's margins,
            // which are added just below.
            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams margin = (MarginLayoutParams) view.getLayoutParams();

            int viewWidth = view.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;
            int viewHeight = view.getMeasuredHeight() + margin.topMargin + margin.bottomMargin;


            // rowTagWidgth already holds one column gap after each view in the row: available 300,
            // gap 10, two views of 100 give 220, and a third 100 needs 320 and wraps. A view wider
            // than availableWidth still goes into an empty row, so no empty row is stored.
            if (!rowTagViewList.isEmpty() && rowTagWidgth + viewWidth > availableWidth) {
                //换行
                RowTag rowTag = new RowTag();
                rowTag.setmRowTagViewList(rowTagViewList);
                rowTag.setmRowHeight(rowTagHeight);
                // The stored width drops the trailing gap: two 100-wide views with gap 10 make
                // rowTagWidgth 220 and a row width of 210.
                rowTag.setmRowWidth(rowTagWidgth - mColumnGap);

                mRowTagList.add(rowTag);
                rowTagViewList = new ArrayList<>();
                rowTagViewList.add(view);

                // The new row's running width already includes the gap after its first view.
                rowTagWidgth = viewWidth + mColumnGap;
                rowTagHeight = viewHeight;

            } else {
                rowTagViewList.add(view);
                rowTagWidgth += viewWidth + mColumnGap;
                if (rowTagHeight < viewHeight) {
                    rowTagHeight = viewHeight;
                }
            }

            //最后一个一行
            if (i == count - 1) {
                // The final row is stored here because rows are otherwise stored only when a later
                // view wraps.
                RowTag rowTag = new RowTag();
                rowTag.setmRowTagViewList(rowTagViewList);
                rowTag.setmRowHeight(rowTagHeight);
                rowTag.setmRowWidth(rowTagWidgth - mColumnGap);
                mRowTagList.add(rowTag);
            }

        }

        int rowCount;
        if (mRowTagList != null && mRowTagList.size() > 0) {
            // rowCount becomes the smaller of the row count and mShowMaxRowCount, and the limit
            // applies only when it is positive. With 5 rows and a limit of 2, rows 0 and 1 are
            // kept.
            rowCount = mRowTagList.size();
            //取个小
            if (mShowMaxRowCount > 0 && mShowMaxRowCount < rowCount) {
                rowCount = mShowMaxRowCount;
            }
            for (int i = 0; i < rowCount; i++) {
                // Kept row heights are summed with mRowGap between rows but not above the first:
                // rows of 40 and 30 with gap 8 give 78.
                totalHeight += mRowTagList.get(i).getmRowHeight() + (i > 0 ? mRowGap : 0);
            }
            //remove 多余的 view
            if (rowCount < mRowTagList.size()) {
                // Views in dropped rows are removed from this layout, not hidden, so they come
                // back only when setData rebuilds the children.
                for (int i = rowCount; i < mRowTagList.size(); i++) {
                    List<View> removeRowTagViewList = mRowTagList.get(i).getmRowTagViewList();
                    if (removeRowTagViewList != null && removeRowTagViewList.size() > 0) {
                        for (int j = 0; j < removeRowTagViewList.size(); j++) {
                            removeView(removeRowTagViewList.get(j));
                        }
                    }
                }
            }
            // From here on mRowTagList holds only the kept rows, which onLayout and the width pass
            // below read.
            mRowTagList = mRowTagList.subList(0, rowCount);
        }

        // Width of the widest kept row, used when the width spec is not EXACTLY.
        int maxWidgth = 0;
        if (mRowTagList != null && mRowTagList.size() > 0) {
            for (RowTag rowTag : mRowTagList) {
                if (maxWidgth < rowTag.getmRowWidth()) {
                    maxWidgth = rowTag.getmRowWidth();
                }
            }
        }


        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width spec is used as given; otherwise the width is that of the widest kept
        // row plus the side padding.
        int thisViewWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidgth + getPaddingLeft() + getPaddingRight();
        // When the kept height is 0, the measured height is 0 with no padding added.
        int thisViewHeight = totalHeight > 0 ? totalHeight + getPaddingTop() + getPaddingBottom() : 0;

        setMeasuredDimension(thisViewWidth, thisViewHeight);
    }


    /**
     * Copies the list, so later changes to the caller's list do not reach the tags; a null or
     * empty list clears all children.
     */
    public void setData(List<T> list) {
        mTagList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            mTagList.addAll(list);
        }
        initTagViews();
    }


    /**
     * Used only by later setData calls; existing children are not rebuilt.
     */
    public void setOnTagViewCallBack(ITagViewCallBack<T> calBack) {
        this.mITagViewCallBack = calBack;
    }

    public void setRowGap(int rowGap) {
        // A negative row gap is stored as 0.
        mRowGap = rowGap < 0 ? 0 : rowGap;
    }

    public void setColumnGap(int columnGap) {
        // A negative column gap is stored as 0.
        mColumnGap = columnGap < 0 ? 0 : columnGap;
    }

    public void setShowMaxRowCount(int maxRows) {
        // Read at the next measure; raising it does not bring back views already removed under a
        // lower limit.
        mShowMaxRowCount = maxRows;
    }

    private void initTagViews() {
        // Every child is removed first, so each call rebuilds from scratch. Items whose callback
        // returns null get no view, and the position passed to the callback is the item's list
        // index, not its child index.
        removeAllViews();
        if (mTagList == null || mTagList.size() == 0 || mITagViewCallBack == null) {
            return;
        }
        int size = mTagList.size();
        for (int i = 0; i < size; i++) {
            View childView = mITagViewCallBack.getView(getContext(), this, mTagList.get(i), i);
            if (childView != null) {
                addView(childView);
            }
        }
    }
}
