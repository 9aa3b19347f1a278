/*
 * Lays out a fixed icon, a bold title and a grey one-line description, choosing between two
 * arrangements by width. When the measured width exceeds half the screen width, all three sit on
 * one vertically centred row with the description right-aligned and clipped so it stops short of
 * the title. Otherwise the title and description stack to the right of the icon. onMeasure sizes
 * the children against that choice, and onLayout then positions them in order, each step reading
 * bounds set by the previous one.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

import java.util.Arrays;

public class ShopDetailOrderDishView extends ViewGroup {

    private TextView titleTv;
    private TextView descTv;
    private ImageView iconView;

    /**
     * Spacing in pixels converted from dp once per instance: the gap after the icon, the gap
     * between the stacked lines, and the minimum gap before the description on a full row.
     */
    private int iconEndMargin = (int) DM.dpToPx(10f);
    private int halfVerticalSpace = (int) DM.dpToPx(3f);
    private int fullDescStartMargin = (int) DM.dpToPx(10f);

    public ShopDetailOrderDishView(Context context) {
        super(context);
        init();
    }

    public ShopDetailOrderDishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopDetailOrderDishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Creates the three children in code, so no XML children are needed. The title text is fixed,
     * and the description's default text can be replaced through setDesc.
     */
    private void init() {
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setImageResource(R.drawable.ic_shopdetail_orderdish);
        addView(iconView);

        titleTv = new TextView(getContext());
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setMaxLines(1);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setText("点菜");
        addView(titleTv);

        descTv = new TextView(getContext());
        descTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        descTv.setTextColor(0xff878787);
        descTv.setMaxLines(1);
        descTv.setEllipsize(TextUtils.TruncateAt.END);
        descTv.setText("就餐快人一步");
        addView(descTv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass stores the offered spec size as the measured width for EXACTLY or
        // AT_MOST; getContentWidth and isFullRow read that value, so the row choice is made
        // against the parent's offered width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Skips GONE children and gives the others the parent's specs; the natural sizes found
        // here are then frozen by the exact re-measures below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        width = getContentWidth();
        if (widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        height = getContentHeight();
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        // re-measure icon
        iconView.measure(
                MeasureSpec.makeMeasureSpec(iconView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(iconView.getMeasuredHeight(), MeasureSpec.EXACTLY)
        );

        // re-measure title
        titleTv.measure(
                MeasureSpec.makeMeasureSpec(titleTv.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(titleTv.getMeasuredHeight(), MeasureSpec.EXACTLY)
        );

        // re-measure desc
        int descWidth = getDescTvWidth(width);
        // The exact width makes the END ellipsis truncate at the width getDescTvWidth allows,
        // while the height stays the natural one-line height.
        descTv.measure(
                MeasureSpec.makeMeasureSpec(descWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(descTv.getMeasuredHeight(), MeasureSpec.EXACTLY)
        );

        // Width follows the offered size; height is the content height unless the parent fixed it
        // exactly.
        setMeasuredDimension(width, height);
    }

    private int getContentWidth() {
        return getMeasuredWidth();
    }

    /**
     * Full row: padding plus the tallest child. Stacked: for example a 45 px title, 9 px gap and
     * 36 px description with no padding give 90 px. An INVISIBLE description still counts, because
     * only GONE children are skipped when measuring.
     */
    private int getContentHeight() {
        if (isFullRow()) {
            int height = max(iconView.getMeasuredHeight(), titleTv.getMeasuredHeight(), descTv.getMeasuredHeight());
            return getPaddingTop() + height + getPaddingBottom();
        } else {
            return getPaddingTop() + titleTv.getMeasuredHeight() + halfVerticalSpace + descTv.getMeasuredHeight() + getPaddingBottom();
        }
    }

    /**
     * Full row caps the description at the space left after icon, title and both margins. For
     * example, width 1000, no padding, icon 60, margins 30 each and title 90 leave 790: a 400 px
     * description keeps 400 and a 900 px one is cut to 790. Stacked mode gives it the full width
     * right of the icon.
     */
    private int getDescTvWidth(int parentWidth) {
        if (isFullRow()) {
            int maxWidth = parentWidth - getPaddingLeft() - iconView.getMeasuredWidth() - iconEndMargin
                    - titleTv.getMeasuredWidth() - fullDescStartMargin - getPaddingRight();
            if (descTv.getMeasuredWidth() > maxWidth) {
                return maxWidth;
            } else {
                return descTv.getMeasuredWidth();
            }
        } else {
            return parentWidth - getPaddingLeft() - iconView.getMeasuredWidth() - iconEndMargin
                    - getPaddingRight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Order matters: the title reads iconView.getRight() and the description reads
        // titleTv.getBottom(), both set by the earlier calls.
        layoutIconView();
        layoutTitleTv();
        layoutDescTv();
    }

    private void layoutIconView() {
        int left = getPaddingLeft();
        // Each half is rounded down separately, so odd sizes can put the icon one pixel off
        // centre.
        int top = getHeight() / 2 - iconView.getMeasuredHeight() / 2;
        int right = iconView.getMeasuredWidth() + left;
        int bottom = iconView.getMeasuredHeight() + top;
        iconView.layout(left, top, right, bottom);
    }

    private void layoutTitleTv() {
        if (isFullRow()) {
            int left = iconView.getRight() + iconEndMargin;
            int top = getHeight() / 2 - titleTv.getMeasuredHeight() / 2;
            int right = titleTv.getMeasuredWidth() + left;
            int bottom = titleTv.getMeasuredHeight() + top;
            titleTv.layout(left, top, right, bottom);
        } else {
            // The title is pinned to the top padding while the description takes space; otherwise
            // it is vertically centred beside the icon.
            if (descTv.getVisibility() != View.GONE) {
                int left = iconView.getRight() + iconEndMargin;
                int top = getPaddingTop();
                int right = titleTv.getMeasuredWidth() + left;
                int bottom = titleTv.getMeasuredHeight() + top;
                titleTv.layout(left, top, right, bottom);
            } else {
                int left = iconView.getRight() + iconEndMargin;
                int top = getHeight() / 2 - titleTv.getMeasuredHeight() / 2;
                int right = titleTv.getMeasuredWidth() + left;
                int bottom = titleTv.getMeasuredHeight() + top;
                titleTv.layout(left, top, right, bottom);
            }
        }
    }

    private void layoutDescTv() {
        if (isFullRow()) {
            // Right-aligned inside the right padding; the width cap from measuring keeps it clear
            // of the title whenever that cap is positive.
            int left = getWidth() - getPaddingRight() - descTv.getMeasuredWidth();
            int top = getHeight() / 2 - descTv.getMeasuredHeight() / 2;
            int right = descTv.getMeasuredWidth() + left;
            int bottom = descTv.getMeasuredHeight() + top;
            descTv.layout(left, top, right, bottom);
        } else {
            // An INVISIBLE description is not laid out again and keeps its earlier bounds, but it
            // is not drawn.
            if (descTv.getVisibility() == View.VISIBLE) {
                int left = iconView.getRight() + iconEndMargin;
                int top = titleTv.getBottom() + halfVerticalSpace;
                int right = descTv.getMeasuredWidth() + left;
                int bottom = titleTv.getBottom() + halfVerticalSpace + descTv.getMeasuredHeight();
                descTv.layout(left, top, right, bottom);
            }
        }
    }

    /**
     * Reads the width stored during measuring; e.g. on a 1080 px screen, any width above 540 px
     * uses the single-row layout.
     */
    private boolean isFullRow() {
        return getMeasuredWidth() > (DM.getWidthPixels() / 2);
    }

    /**
     * Sorts the varargs array in place and returns its last element; the only caller passes three
     * values, and an empty call would throw.
     */
    private int max(int... values) {
        Arrays.sort(values);
        return values[values.length - 1];
    }

    /**
     * Empty or null text hides the description with INVISIBLE, never GONE, so the stacked layout
     * still reserves its height.
     */
    public void setDesc(CharSequence desc) {
        descTv.setText(desc);
        if (TextUtils.isEmpty(desc)) {
            descTv.setVisibility(INVISIBLE);
        } else {
            descTv.setVisibility(VISIBLE);
        }
    }
}
