/*
 * Lays out exactly three children on one row. The first sits against the left padding, the third
 * against the right padding, and the second is centred on the container's midpoint whatever the
 * sizes of the sides. onMeasure measures all children against the container's own specs and wraps
 * the height to the tallest child plus margins and padding. onLayout then places the children and
 * sizes the middle one through getCenterWidth(), which reserves the wider side on both sides.
 * Children carry the nested LayoutParams, so their margins enter every position calculation.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在水平方向摆放 三个部件的容器
 * <p><b>notice:</b> 保证只使用 layout_width = match_parent ,layout_height = wrap_content 充满父容器
 */
@SuppressWarnings("unused")
public class ThreeCenterHorizontalLayout extends ViewGroup
{
    public ThreeCenterHorizontalLayout(Context context)
    {
        this(context, null);
    }

    public ThreeCenterHorizontalLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ThreeCenterHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        int childCount = getChildCount();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // With any other child count no child is positioned, since the indexes below assume
        // exactly three.
        if (getChildCount() != 3)
        {
            return;
        }
        View leftView = getChildAt(0);
        // The casts rely on checkLayoutParams, which makes the framework convert every child's
        // params to the nested LayoutParams.
        MarginLayoutParams leftParam = (MarginLayoutParams) leftView.getLayoutParams();
        View centerView = getChildAt(1);
        MarginLayoutParams centerParam = (MarginLayoutParams) centerView.getLayoutParams();
        View rightView = getChildAt(2);
        MarginLayoutParams rightParam = (MarginLayoutParams) rightView.getLayoutParams();

        int leftDesLeft = 0 + getPaddingLeft() + getLeftMargin(leftParam);
        int leftDesRight = leftDesLeft + leftView.getMeasuredWidth();
        // Each side child is stretched vertically from the top padding plus its top margin down to
        // the measured height minus the bottom padding and margin, rather than kept at its
        // measured height.
        leftView.layout(leftDesLeft, getPaddingTop() + getTopMargin(leftParam), leftDesRight, getMeasuredHeight() - getPaddingBottom() - getBottomMargin(leftParam));

        int rightDesRight = 0 + getMeasuredWidth() - getPaddingRight() - getRightMargin(rightParam);
        // The left edge is the right edge minus the measured width. With a width of 1080, right
        // padding 20, right margin 10 and a 100 px child, the child spans 950 to 1070.
        int rightDesLeft = getMeasuredWidth() - getPaddingRight() - getRightMargin(rightParam) - rightView.getMeasuredWidth();
        rightView.layout(rightDesLeft, getPaddingTop() + getTopMargin(rightParam), rightDesRight, getMeasuredHeight() - getPaddingBottom() - getBottomMargin(rightParam));

        int centerWidth = getCenterWidth();

        //居中摆放 无论 左右两边大小如何
        int centerViewLeft = 0 + getMeasuredWidth() / 2 - getLeftMargin(centerParam);
        int centerViewRight = 0 + getMeasuredWidth() / 2 + centerWidth / 2;
        // The left edge ends at width/2 minus the centre's left margin minus centerWidth/2, and
        // the right edge at width/2 plus centerWidth/2. For example, a width of 1080, a
        // centerWidth of 780 and no margins give 150 to 930.
        centerViewLeft -= centerWidth / 2;
        // The centre child's own measured width is not used; its horizontal bounds come only from
        // getCenterWidth().
        centerView.layout(centerViewLeft, getPaddingTop() + getTopMargin(centerParam), centerViewRight, getMeasuredHeight() - getPaddingBottom() - getBottomMargin(centerParam));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Children are measured against this view's full specs. super.onMeasure sizes this view
        // from the specs; the height then wraps the tallest child with its margins and padding.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            MarginLayoutParams param = (MarginLayoutParams) child.getLayoutParams();
            // The heights come from measureChildren above, which measures children without
            // subtracting their margins.
            height = Math.max(height, getTopMargin(param) + child.getMeasuredHeight() + getBottomMargin(param));
        }
        // resolveSize caps the wrapped height at an AT_MOST limit and yields to an EXACTLY height.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Reserves the wider side, with its padding and both margins, on both sides, so the centred
     * middle child cannot reach either neighbour. If the left side totals 120 and the right 150,
     * both is 150, and a 1080 px row with no centre margins leaves 1080 - 300 = 780. The result
     * goes negative when the sides take more than half the width.
     */
    private int getCenterWidth()
    {
        View leftView = getChildAt(0);
        View centerView = getChildAt(1);
        View rightView = getChildAt(2);
        int both = Math.max(getPaddingLeft() + getLeftMargin((MarginLayoutParams) leftView.getLayoutParams()) + leftView.getMeasuredWidth() + getRightMargin((MarginLayoutParams) leftView.getLayoutParams())
                , getLeftMargin((MarginLayoutParams) rightView.getLayoutParams()) + rightView.getMeasuredWidth() + getRightMargin((MarginLayoutParams) rightView.getLayoutParams()) + getPaddingRight());
        int centerWidth = getMeasuredWidth() - both * 2
                - getLeftMargin((MarginLayoutParams) centerView.getLayoutParams()) - getRightMargin((MarginLayoutParams) centerView.getLayoutParams());
        return centerWidth;
    }


    /**
     * These margin helpers return 0 for a child whose params are null.
     */
    private int getLeftMargin(MarginLayoutParams param)
    {
        return param == null ? 0 : param.leftMargin;
    }

    private int getTopMargin(MarginLayoutParams param)
    {
        return param == null ? 0 : param.topMargin;
    }

    private int getRightMargin(MarginLayoutParams param)
    {
        return param == null ? 0 : param.rightMargin;
    }

    private int getBottomMargin(MarginLayoutParams param)
    {
        return param == null ? 0 : param.bottomMargin;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        // Children added without params get the full width and a wrapped height.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
    {
        // Copies keep the margins when the source already has them; a plain ViewGroup.LayoutParams
        // gets zero margins.
        if (p instanceof LayoutParams)
        {
            return new LayoutParams((LayoutParams) p);
        }
        else if (p instanceof MarginLayoutParams)
        {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
    {
        // Returning false for any other params type makes addView convert them through
        // generateLayoutParams, so every child ends up with the nested LayoutParams.
        return (p instanceof LayoutParams);
    }

    /**
     * It adds nothing to MarginLayoutParams; its own type is what checkLayoutParams tests for.
     */
    public static class LayoutParams extends MarginLayoutParams
    {

        public LayoutParams(Context c, AttributeSet attrs)
        {
            super(c, attrs);
        }

        public LayoutParams(int width, int height)
        {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source)
        {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source)
        {
            super(source);
        }
    }

}
