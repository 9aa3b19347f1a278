/*
 * Arranges three children in a title row: the first flush with the left padding, the third flush
 * with the right padding, and the second centred on the full width. onMeasure takes the container
 * size from its specs and gives each side child at most the full width at exactly the container
 * height. It then limits the middle child so that it fits between the sides when centred. onLayout
 * places each child at full height using those measured widths. With a child count other than
 * three, the size comes from super.onMeasure and onLayout places nothing.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 左、中、右的水平布局
 * 中间文字居中对齐
 * 中间宽度根据整体宽度计算
 */

public class TitileCenterLayout extends ViewGroup {

    public TitileCenterLayout(Context context) {
        super(context);
    }

    public TitileCenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitileCenterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if(getChildCount()!=3){
            return;
        }
        View leftView = getChildAt(0);
        View centerView = getChildAt(1);
        View rightView = getChildAt(2);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();


        //左边
        int lWidth = leftView.getMeasuredWidth();
        // Every child spans the whole measured height with its top at 0; vertical padding and
        // margins are not applied.
        int lHeight = height;
        int lLeft = getPaddingLeft();
        int lTop = 0;
        int lRight = lLeft + lWidth;
        leftView.layout(lLeft, lTop, lRight, lTop + lHeight);

        //右边
        int rWidth = rightView.getMeasuredWidth();
        int rHeight = height;
        // The right child is anchored by its right edge, so a wider child grows leftward.
        int rRight = width - getPaddingRight();
        int rLeft = rRight - rWidth;
        int rTop = 0;
        rightView.layout(rLeft, rTop, rRight, rTop + rHeight);

        //中间
        int cWidth = centerView.getMeasuredWidth();
        int cHeight = height;
        // cRight holds the left edge and cLeft the right edge. With a width of 1080 and a 600 px
        // centre child, the child spans 240 to 840.
        int cRight = (width - cWidth) / 2;
        int cLeft = cRight + cWidth;
        int cTop = 0;
        centerView.layout(cRight, cTop, cLeft, cTop + cHeight);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(getChildCount()!=3){
            return;
        }
        View leftView = getChildAt(0);
        View centerView = getChildAt(1);
        View rightView = getChildAt(2);

        // getDefaultSize takes the spec size for both AT_MOST and EXACTLY, so the row fills the
        // space its parent offers instead of wrapping its children.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // The side children are measured first because the centre's allowance depends on their
        // widths; their height is forced to the row's height.
        leftView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        rightView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The centre child may use at most what twice the wider side (with its padding) leaves, so
        // it stays centred without overlap. With a width of 1080, no padding and 150 px sides, that is 780.
        int side = Math.max(getPaddingLeft() + leftView.getMeasuredWidth(), getPaddingRight() + rightView.getMeasuredWidth());
        // Clamping at 0 keeps the AT_MOST spec from carrying a negative size when the sides
        // together are wider than the row.
        int cWidth = Math.max(0, width - 2 * side);
        centerView.measure(MeasureSpec.makeMeasureSpec(cWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        setMeasuredDimension(width, height);
    }

    @Override
    public MarginLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected MarginLayoutParams generateDefaultLayoutParams() {
        // By default children match the parent in both directions; onLayout does not read the
        // margins these params carry.
        return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
    }

    @Override
    protected MarginLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params type is converted through generateLayoutParams(ViewGroup.LayoutParams).
        return p instanceof MarginLayoutParams;
    }



}
