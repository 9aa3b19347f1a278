/*
 * Lays out an icon, a one-line description and a right arrow in one of two arrangements chosen by
 * isFullRow. When the measured width exceeds half the screen width, the three sit in a vertically
 * centred row, with the icon at the left and the description just left of the arrow. Otherwise the
 * icon is stacked above the description, in a column centred in the space left of the arrow.
 * onMeasure, getContentWidth, getContentHeight and onLayout all branch on isFullRow, which reads
 * the current measured width, so the arrangement depends on when that width was last set. The icon
 * and text have built-in defaults that XML attributes or the setters can replace.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

public class ShopDetailYoupuTouaiItemView extends ViewGroup {
    private ImageView arrowView;

    private TextView descriptionTv;

    private ImageView iconView;

    /**
     * Counted twice in full-row widths, once before and once after the description; onLayout
     * places only the gap before the arrow, because the description is right-aligned.
     */
    private int fullRowDescRrrowSpace =(int) DM.dpToPx(5);
    /**
     * Horizontal gap between the stacked icon/description column and the arrow, converted from dp
     * once when the view is constructed.
     */
    private int halfRowIconDescSpace = (int) DM.dpToPx(10);

    /**
     * Vertical gap between the icon and the description when they are stacked.
     */
    private int verticalSpace = (int) DM.dpToPx(6);

    public ShopDetailYoupuTouaiItemView(Context context) {
        super(context);
        init(null);
    }

    public ShopDetailYoupuTouaiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ShopDetailYoupuTouaiItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        // Children are added in the order icon, description, arrow, each with a default image or
        // text that the styled attributes below may replace.
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setImageResource(R.drawable.youpu_shopdetail_logo);
        addView(iconView);

        descriptionTv = new TextView(getContext());
        descriptionTv.setTextColor(0xff969696);
        descriptionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descriptionTv.setText("全国TOP100入榜餐厅");
        descriptionTv.setIncludeFontPadding(false);
        // Single line with an end ellipsis, so when onMeasure gives the text a narrower exact
        // width it is cut short instead of wrapping.
        descriptionTv.setMaxLines(1);
        descriptionTv.setEllipsize(TextUtils.TruncateAt.END);
        addView(descriptionTv);

        arrowView = new ImageView(getContext());
        arrowView.setScaleType(ImageView.ScaleType.CENTER);
        arrowView.setImageResource(R.drawable.right_arrow);
        addView(arrowView);

        if (attrs != null) {

            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShopDetailYoupuToupaiItemView);

            Drawable icon = typedArray.getDrawable(R.styleable.ShopDetailYoupuToupaiItemView_sdyIcon);
            String descriptionText = typedArray.getString(R.styleable.ShopDetailYoupuToupaiItemView_sdyDesc);

            // Both values are read before recycling; a missing drawable or an empty string leaves
            // the default set above.
            typedArray.recycle();


            if (icon != null) {
                iconView.setImageDrawable(icon);
            }

            if (!TextUtils.isEmpty(descriptionText)) {
                descriptionTv.setText(descriptionText);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a provisional measured size from the specs (the spec size under
        // AT_MOST and EXACTLY), and that is the width isFullRow reads inside getContentWidth
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Measures each child against this view's own specs to get its natural size, which all the
        // width and height formulas below are built from.
        measureChildren(widthMeasureSpec,heightMeasureSpec);

        int contentWidth = getContentWidth();

        // Under UNSPECIFIED the content width is used as is; under AT_MOST it is clamped to the
        // spec size.
        width = (widthMode == MeasureSpec.EXACTLY) ? width
                : (widthMode == MeasureSpec.AT_MOST ? Math.min(width, contentWidth) : contentWidth);
        // From here isFullRow() sees the final width, as onLayout will.
        setMeasuredDimension(width, getMeasuredHeight());

        int contentHeight = getContentHeight();

        // Unlike width, height is not clamped under AT_MOST: any mode but EXACTLY takes the
        // content height.
        height = (heightMode == MeasureSpec.EXACTLY) ? height : contentHeight;

        // Icon and arrow are pinned at the sizes just measured, so onLayout sees the same measured
        // sizes.
        iconView.measure(MeasureSpec.makeMeasureSpec(iconView.getMeasuredWidth(),MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(iconView.getMeasuredHeight(),MeasureSpec.EXACTLY));

        arrowView.measure(MeasureSpec.makeMeasureSpec(arrowView.getMeasuredWidth(),MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(arrowView.getMeasuredHeight(),MeasureSpec.EXACTLY));

        int descTvWitdh;

        // Full row subtracts icon, arrow and both gaps; stacked subtracts only the arrow and its
        // gap, because the icon sits above the text. E.g. full row, width 360px, no padding, icon
        // 40, arrow 20, gaps 15: 360 - 40 - 30 - 20 = 270.
        if (isFullRow()) {
            descTvWitdh = width - getPaddingLeft() - iconView.getMeasuredWidth() - fullRowDescRrrowSpace * 2 - arrowView.getMeasuredWidth() -getPaddingRight();

        }else {
            descTvWitdh = width - getPaddingLeft() - halfRowIconDescSpace - arrowView.getMeasuredWidth() - getPaddingRight();
        }

        // Capped at the text's natural width: with 270 available, natural 300 gives 270
        // (ellipsized) and natural 200 stays 200.
        descTvWitdh = (descTvWitdh > descriptionTv.getMeasuredWidth()) ? descriptionTv.getMeasuredWidth() : descTvWitdh;

        descriptionTv.measure(MeasureSpec.makeMeasureSpec(descTvWitdh,MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(descriptionTv.getMeasuredHeight(),MeasureSpec.EXACTLY));

        setMeasuredDimension(width, height);
    }

    private int getContentWidth() {
        int maxWidth = 0;
        if (isFullRow()) {
            // Row: padding, icon, gap, text, gap, arrow and padding laid end to end.
            maxWidth = getPaddingLeft() + iconView.getMeasuredWidth() + fullRowDescRrrowSpace + descriptionTv.getMeasuredWidth() + fullRowDescRrrowSpace + arrowView.getMeasuredWidth() + getPaddingRight();
        }else {
            // Column: the wider of icon and text, followed by the gap and the arrow.
            maxWidth = getPaddingLeft() + Math.max(iconView.getMeasuredWidth(), descriptionTv.getMeasuredWidth()) + halfRowIconDescSpace + arrowView.getMeasuredWidth() + getPaddingRight();
        }

        return maxWidth;
    }

    private int getContentHeight() {
        int maxHeight = 0;
        if (isFullRow()) {
            maxHeight = getPaddingTop() + Math.max(Math.max(iconView.getMeasuredHeight(), descriptionTv.getMeasuredHeight()), arrowView.getMeasuredHeight()) + getPaddingBottom();
        }else {
            // Stacked height is icon plus gap plus text, or the arrow's height if that is taller.
            maxHeight = getPaddingTop() + Math.max(iconView.getMeasuredHeight() + verticalSpace + descriptionTv.getMeasuredHeight(), arrowView.getMeasuredHeight()) + getPaddingBottom();
        }


        return maxHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int arrowViewLeft;
        int arrowViewTop;
        int arrowViewRight;
        int arrowViewBottom;

        int descTvLeft;
        int descTvTop;
        int descTvRight;
        int descTvBottom;

        int iconViewLeft;
        int iconViewTop;
        int iconViewRight;
        int iconViewBottom;
        // Every child is centred vertically as getHeight()/2 - childHeight/2; the icon hugs the
        // left padding and the arrow the right padding.
        if (isFullRow()) {
            //iconView
            iconViewLeft = getPaddingLeft();
            iconViewTop = getHeight()/2 - iconView.getMeasuredHeight()/2;
            iconViewRight = iconViewLeft + iconView.getMeasuredWidth();
            iconViewBottom = iconViewTop + iconView.getMeasuredHeight();
            iconView.layout(iconViewLeft,iconViewTop,iconViewRight,iconViewBottom);

            //arrowView
            arrowViewLeft = getWidth() - arrowView.getMeasuredWidth() - getPaddingRight();
            arrowViewTop = getHeight()/2 - arrowView.getMeasuredHeight()/2;
            arrowViewRight = arrowViewLeft + arrowView.getMeasuredWidth();
            arrowViewBottom = arrowViewTop + arrowView.getMeasuredHeight();
            arrowView.layout(arrowViewLeft,arrowViewTop,arrowViewRight,arrowViewBottom);

            //descTv
            descTvLeft = getWidth() - descriptionTv.getMeasuredWidth() - fullRowDescRrrowSpace - arrowView.getMeasuredWidth() - getPaddingRight();
            descTvTop = getHeight()/2 - descriptionTv.getMeasuredHeight()/2;
            descTvRight = descTvLeft + descriptionTv.getMeasuredWidth();
            descTvBottom = descTvTop + descriptionTv.getMeasuredHeight();
            descriptionTv.layout(descTvLeft,descTvTop,descTvRight,descTvBottom);
        }else {
            //arrowView
            arrowViewLeft = getWidth() - arrowView.getMeasuredWidth() - getPaddingRight();
            arrowViewTop = getHeight()/2 - arrowView.getMeasuredHeight()/2;
            arrowViewRight = arrowViewLeft + arrowView.getMeasuredWidth();
            arrowViewBottom = arrowViewTop + arrowView.getMeasuredHeight();
            arrowView.layout(arrowViewLeft,arrowViewTop,arrowViewRight,arrowViewBottom);

            //iconView
            iconViewLeft = getPaddingLeft() + ((getWidth() - arrowView.getMeasuredWidth() - halfRowIconDescSpace - getPaddingLeft()- getPaddingRight()) / 2) - iconView.getMeasuredWidth()/2;
            // Top of the whole icon-gap-text block, so the block as a unit is centred vertically.
            iconViewTop = getHeight()/2 - (iconView.getMeasuredHeight() + verticalSpace + descriptionTv.getMeasuredHeight())/2;
            iconViewRight = iconViewLeft + iconView.getMeasuredWidth();
            iconViewBottom = iconViewTop + iconView.getMeasuredHeight();
            iconView.layout(iconViewLeft,iconViewTop,iconViewRight,iconViewBottom);

            //descTv
            descTvLeft = getPaddingLeft() + ((getWidth() - arrowView.getMeasuredWidth() - halfRowIconDescSpace - getPaddingLeft() - getPaddingRight()) / 2) - descriptionTv.getMeasuredWidth()/2;
            // Reads the icon's bottom as set by iconView.layout just above, so the icon must be
            // laid out before the description.
            descTvTop = iconView.getBottom() + verticalSpace;
            descTvRight = descTvLeft + descriptionTv.getMeasuredWidth();
            descTvBottom = descTvTop + descriptionTv.getMeasuredHeight();
            descriptionTv.layout(descTvLeft,descTvTop,descTvRight,descTvBottom);
        }
    }

    private boolean isFullRow() {

        // Because this reads getMeasuredWidth, the answer follows whichever setMeasuredDimension
        // call ran last, compared with half of DM.getWidthPixels().
        return (getMeasuredWidth() > DM.getWidthPixels()/2);
    }

    @Override
    public int getPaddingRight() {
        return super.getPaddingRight();
    }

    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
        invalidate();
    }

    public void setDescriptionText(String desc) {
        descriptionTv.setText(desc);
        invalidate();
    }
}
