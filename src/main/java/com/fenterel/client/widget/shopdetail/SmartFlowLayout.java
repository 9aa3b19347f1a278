/*
 * Arranges child views into wrapping rows, left to right, and shows only the first rows up to a
 * set count. setData clears the children and asks the listener for one view per item. onMeasure
 * then groups the children into rows in mRowList and mRowHeightList, hides the rows past
 * mMaxRowCount and adds up the heights of the kept rows. onLayout reads those same lists to place
 * each view. The listener has to be set before setData, because without it no view is added.
 */
package com.fenterel.client.widget.shopdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenterel.client.imp.OnSmartFlowLayoutListener;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已废弃，请用 UISmartTag
 */
@Deprecated
public class SmartFlowLayout extends RelativeLayout {

    /**
     * Supplies the view for each item; while it is null, setData adds no children.
     */
    private OnSmartFlowLayoutListener mListener;



    /**
     * Vertical space added between consecutive rows, both when measuring and when placing them.
     */
    private int mRowGap = 0;
    /**
     * Horizontal space after each view in a row; it counts in the wrap test and in where the next
     * view starts.
     */
    private int mColumnsGap = 0;

    /**
     * 最大显示行数
     * 超过部分不展示
     */
    private int mMaxRowCount = 0;

    /**
     * 用来存放每行放置的 View
     */
    private final List<List<View>> mRowList = new ArrayList<>();

    /**
     * 用来存放每行的高度
     */
    private final List<Integer> mRowHeightList = new ArrayList<>();


    public SmartFlowLayout(Context context) {
        super(context);
    }
    public SmartFlowLayout( Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces all children. When ListUtils reports the list empty, the layout is left with no
     * children; otherwise each item gets its index so the listener can tell positions apart.
     */
    public <T extends Object> void setData(List<T> objectList){
        removeAllViews();

        if (ListUtils.listIsEmpty(objectList)) return;
        for (int i = 0; i < objectList.size(); i++) {
            initViews(objectList.get(i),i);
        }
    }

    /**
     * Adds the listener's view for one item; a null view, or no listener, means that item gets no
     * child.
     */
    private  <T extends Object>void initViews( T t, int i) {
        final View itemView;
        if (mListener != null){
            itemView = mListener.getItemView(getContext(),t,i);
        }else {
            itemView = null;
        }

        if (itemView != null){
            addView(itemView);
        }
    }

    /**
     * Takes effect on the next setData; children that are already added are not rebuilt.
     */
    public void setOnSmartFlowLayoutListener(OnSmartFlowLayoutListener listener){
        this.mListener = listener;
    }

    /**
     * 设置最大显示行数
     */
    public void setMaxRowCount(int maxRowCount){
        // Read only during measure and layout. The default of 0 hides every row, since every row
        // index is at least 0.
        this.mMaxRowCount = maxRowCount;
    }

    public void setRowGap(int rowGap){
        this.mRowGap = rowGap;
    }
    public void setColumnsGap(int columnsGap){
        this.mColumnsGap = columnsGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();

        // With no children, the size from RelativeLayout's measure stands and the row lists are
        // not cleared.
        if (count == 0) return;

        mRowList.clear();
        mRowHeightList.clear();

        List<View> viewList = new ArrayList<>();
        // Width available to rows inside the padding, taken from the spec size whatever its mode.
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight();

        int widthTotal = 0;
        int heightMax = 0, heightTotal = 0;
        int rowViewCount = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // 测量子 View 宽高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The cast holds because RelativeLayout gives its children
            // RelativeLayout.LayoutParams, which extend MarginLayoutParams.
            MarginLayoutParams cLp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + cLp.leftMargin + cLp.rightMargin;
            int childHeight = child.getMeasuredHeight() + cLp.topMargin + cLp.bottomMargin;

            // widthTotal now includes the new child, and one gap is counted for each view already
            // in the row. With maxWidth 300, gap 10 and two 100-wide views, a third view gives 300
            // + 20 = 320, so it starts a new row. The first child of a row never wraps, even when
            // it is wider than maxWidth.
            widthTotal += childWidth;

            // 如果当前行所有子 View 宽度总和大于最大行宽度
            if (rowViewCount > 0 && widthTotal + mColumnsGap * rowViewCount > maxWidth) {
                // 将当前行子 View 存入到行列表中
                mRowList.add(viewList);

                // 存入当前行的最大高度
                mRowHeightList.add(heightMax);

                // 新建子 View 列表存放下一行的子 View
                viewList = new ArrayList<View>();
                viewList.add(child);
                // 重置下一行子 View 总宽度，最大高度，子 View 总个数
                widthTotal = childWidth;
                heightMax = childHeight;
                rowViewCount = 1;
            } else {
                heightMax = Math.max(heightMax, childHeight);
                viewList.add(child);
                rowViewCount++;
            }

            // 最后一个 View 所在行存入行列表
            if (i == count - 1) {
                // The last row is stored here because the loop stores a row only when a later
                // child wraps.
                mRowList.add(viewList);
                mRowHeightList.add(heightMax);
            }
        }

        //根据配置 筛选开展示的 item
        for (int i = 0; i < mRowList.size(); i++) {
            // Rows at or past mMaxRowCount become GONE and all others VISIBLE, so raising the
            // count makes hidden views show again on the next measure.
            if (i >= mMaxRowCount){
                for (int j = 0; j < mRowList.get(i).size(); j++) {
                    mRowList.get(i).get(j).setVisibility(GONE);
                }
            } else {
                for (int j = 0; j < mRowList.get(i).size(); j++) {
                    mRowList.get(i).get(j).setVisibility(VISIBLE);
                }
            }
        }

        // 测量容器高度，展示内容的最大行数内的内容确定高度
        for (int i = 0; i < mRowHeightList.size() ; i++) {
            // Only kept rows count, with mRowGap between them but not above the first. Kept rows
            // of 40 and 30 with gap 8 give 78, and the vertical padding is added after that.
            if (i < mMaxRowCount){
                heightTotal += mRowHeightList.get(i) + (i > 0 ? mRowGap : 0);
            }
        }
        // The width is the spec size in every mode; the height comes from the kept rows only.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec),
                heightTotal + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing is placed until onMeasure has built the rows.
        if (mRowList == null || mRowList.size() == 0) {
            return;
        }

        int left, right, top, bottom;
        int widthCur = 0, heightCur = 0;

        int rowTop = getPaddingTop();

        for (int i = 0; i < mRowList.size() ; i++) {
            // Rows past the limit get no layout call.
            if (i >= mMaxRowCount) {
                continue;
            }
            List<View> viewList = mRowList.get(i);
            left = getPaddingLeft();
            widthCur = left;
            if (viewList != null && viewList.size() > 0) {
                // Row height is worked out again from the views themselves rather than read from
                // mRowHeightList: it is the tallest view plus its vertical margins.
                heightCur = 0;
                for (int j = 0; j < viewList.size(); j++) {
                    View child = viewList.get(j);
                    MarginLayoutParams cLp = (MarginLayoutParams) child.getLayoutParams();
                    // 计算子 View 的 left, top, right, bottom
                    left = widthCur + cLp.leftMargin;
                    // Each view sits at the top of its row, moved down only by its top margin;
                    // shorter views are not centered.
                    top = rowTop + cLp.topMargin;
                    right = left + child.getMeasuredWidth();
                    bottom = top + child.getMeasuredHeight();
                    // 执行子 View 布局
                    child.layout(left, top, right, bottom);
                    // 更新 widthCur
                    widthCur = right + cLp.rightMargin + mColumnsGap;
                    // 更新当前行的最大高度
                    heightCur = Math.max(heightCur, child.getMeasuredHeight() + cLp.topMargin + cLp.bottomMargin);
                }
                // 更新下行的 top
                rowTop += heightCur + mRowGap;
            }
        }
    }


}
