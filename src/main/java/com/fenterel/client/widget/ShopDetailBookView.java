/*
 * Lays out a booking row: an icon, a bold one-line title, a grey one-line description, an optional
 * arrow, a remind button and a strip of tag labels, all placed by hand. The view chooses between
 * two arrangements from its provisional measured width. When that width exceeds
 * DM.getWidthPixels() / 2, every child sits on one vertically centred line. Otherwise it uses a
 * half layout, with the title line on top and the description below it. onMeasure sizes the
 * fixed-size children first and then hands the leftover width to the label strip and the
 * description, in that order. onLayout places the children in a fixed order, because each later
 * helper reads the bounds of siblings already placed.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

import java.util.Arrays;
import java.util.List;

/**
 * The remind button and the label strip share the space after the title: when the button is
 * visible the labels get zero width and are never laid out.
 */
public class ShopDetailBookView extends ViewGroup {


    private ImageView iconView;
    private TextView titleTv;
    private TextView descTv;
    private ImageView arrowImageView;
    private TextView remindBtn;
    /**
     * Gaps computed once at construction from DM.dpToPx; iconEndMargin follows the icon and
     * titleEndMargin follows the title in both arrangements.
     */
    private int iconEndMargin = (int) DM.dpToPx(10);
    private int titleEndMargin = (int) DM.dpToPx(3);
    /**
     * The full* gaps are read only on the full-row path.
     */
    private int fullRemindBtnStartMargin = (int) DM.dpToPx(10);
    private int fullDescStartMargin = (int) DM.dpToPx(10);
    private int halfRemindBtnStartMargin = (int) DM.dpToPx(5);
    /**
     * Vertical gap between the title line and the description in the half arrangement, used both
     * in the height sum and in layoutDescTv.
     */
    private int halfVerticalSpace = (int) DM.dpToPx(3);
    /**
     * Holds one TextView per label built by setLabels; it is emptied and rebuilt on every call.
     */
    private LinearLayout labelLayout;
    private int labelSpace = (int) DM.dpToPx(3);

    public ShopDetailBookView(Context context) {
        super(context);
        init(null);
    }

    public ShopDetailBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ShopDetailBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Children are added in a fixed order, which is also their drawing order; padding is zeroed,
     * so the getPadding terms below are 0 unless a caller sets padding later.
     */
    private void init(AttributeSet attrs) {
        setPadding(0, 0, 0, 0);
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setImageResource(R.drawable.ic_shopdetail_book);
        addView(iconView);

        titleTv = new TextView(getContext());
        titleTv.setTextColor(0xFF000000);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleTv.setMaxLines(1);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setText("预约");
        titleTv.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleTv);

        descTv = new TextView(getContext());
        descTv.setTextColor(0xFF878787);
        descTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descTv.setMaxLines(1);
        descTv.setEllipsize(TextUtils.TruncateAt.END);
        descTv.setText("已有2000人预订预订预订预订预订预订预订预订预订预订预订预订");
        descTv.setGravity(Gravity.CENTER_VERTICAL);
        addView(descTv);

        arrowImageView = new ImageView(getContext());
        arrowImageView.setImageResource(R.drawable.right_arrow);
        arrowImageView.setScaleType(ImageView.ScaleType.CENTER);
        // The arrow starts GONE, so it adds no width until showArrow(true) is called.
        arrowImageView.setVisibility(View.GONE);
        addView(arrowImageView);

        remindBtn = new TextView(getContext());
        remindBtn.setGravity(Gravity.CENTER);
        remindBtn.setTextColor(0xFF52BBF7);
        remindBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        remindBtn.setText("设置提醒");
        remindBtn.setBackgroundResource(R.drawable.selector_set_remind_btn_bg);
        // This starting padding (4 horizontal, 2.5 vertical) equals the half-row padding that
        // onMeasure applies.
        remindBtn.setPadding((int) DM.dpToPx(4), (int) DM.dpToPx(2.5f), (int) DM.dpToPx(4), (int) DM.dpToPx(2.5f));
        addView(remindBtn);


        labelLayout = new LinearLayout(getContext());
        labelLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(labelLayout);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measure sets a provisional measured width, and isFullRow reads it to choose
        // the arrangement before the real size is known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Full rows give the button 5.5 vertical padding and half rows 2.5; this runs before
        // measureChildren so the new padding is included in the button's measured height.
        if (remindBtn.getVisibility() == View.VISIBLE) {
            if (isFullRow()) {
                int pd = (int) DM.dpToPx(5.5f);
                if (remindBtn.getPaddingTop() != pd && remindBtn.getPaddingBottom() != pd) {
                    remindBtn.setPadding((int) DM.dpToPx(4), pd, (int) DM.dpToPx(4), pd);
                    invalidate();
                }
            } else {
                int pd = (int) DM.dpToPx(2.5f);
                if (remindBtn.getPaddingTop() != pd && remindBtn.getPaddingBottom() != pd) {
                    remindBtn.setPadding((int) DM.dpToPx(4), pd, (int) DM.dpToPx(4), pd);
                    invalidate();
                }
            }
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // First pass: every non-GONE child is measured against the parent specs, and these sizes
        // feed getContentHeight and the exact passes below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // An EXACTLY spec wins; otherwise a full row keeps its provisional width and a half row
        // takes DM.getWidthPixels() / 2. For example, if that value is 1080 and the parent allows
        // 1080 under AT_MOST, the provisional 1080 is more than 540, so the view is a full row
        // with w = 1080.
        int w = getContentWidth();
        if (widthMode == MeasureSpec.EXACTLY) {
            w = widthSize;
        }
        int h = getContentHeight();
        if (heightMode == MeasureSpec.EXACTLY) {
            h = heightSize;
        }

        // Re-measuring with EXACTLY specs of their own sizes fixes the icon, title and button at
        // their natural size before the leftover width is shared out.
        iconView.measure(MeasureSpec.makeMeasureSpec(iconView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(iconView.getMeasuredHeight(), MeasureSpec.EXACTLY));
        titleTv.measure(MeasureSpec.makeMeasureSpec(titleTv.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(titleTv.getMeasuredHeight(), MeasureSpec.EXACTLY));
        remindBtn.measure(MeasureSpec.makeMeasureSpec(remindBtn.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(remindBtn.getMeasuredHeight(), MeasureSpec.EXACTLY));

        // The label strip must be measured before the description, because getDescTvWidth
        // subtracts its measured width.
        int labelWidth = getLabelViewWidth(w);
        labelLayout.measure(MeasureSpec.makeMeasureSpec(labelWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(labelLayout.getMeasuredHeight(), MeasureSpec.EXACTLY));

        if (arrowImageView.getVisibility() == View.VISIBLE) {
            int arrowSize = (int) DM.dpToPx(14);
            arrowImageView.measure(MeasureSpec.makeMeasureSpec(arrowSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(arrowSize, MeasureSpec.EXACTLY));
        }
        // The description gets all width left after the fixed children, the labels and the arrow
        // plus its 4 gap, so long text is cut with an ellipsis.
        int dw = getDescTvWidth(w);
        descTv.measure(MeasureSpec.makeMeasureSpec(dw, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(descTv.getMeasuredHeight(), MeasureSpec.EXACTLY));

        setMeasuredDimension(w, h);

    }

    /**
     * Width used when the spec is not EXACTLY.
     */
    private int getContentWidth() {
        if (isFullRow()) {
            return getMeasuredWidth();
        } else {
            return DM.getWidthPixels() / 2;
        }
    }

    /**
     * A full row is as tall as its tallest child, with the button counted when visible and the
     * labels otherwise. A half row takes the taller of the icon and the stack "first line + gap +
     * description". For example, with title 20, button 26, gap 3 and description 16, the stack is
     * 26 + 3 + 16 = 45, and the height is max(icon, 45) plus padding.
     */
    private int getContentHeight() {
        if (isFullRow()) {
            if (remindBtn.getVisibility() == View.VISIBLE) {
                return getPaddingTop()
                        + max(
                        iconView.getMeasuredHeight(),
                        titleTv.getMeasuredHeight(),
                        descTv.getMeasuredHeight(),
                        remindBtn.getMeasuredHeight()
                ) + getPaddingBottom();
            } else {
                return getPaddingTop()
                        + max(
                        iconView.getMeasuredHeight(),
                        titleTv.getMeasuredHeight(),
                        labelLayout.getMeasuredHeight(),
                        descTv.getMeasuredHeight()
                ) + getPaddingBottom();
            }
        } else {
            if (remindBtn.getVisibility() == View.VISIBLE) {
                return getPaddingTop()
                        + max(
                        iconView.getMeasuredHeight(),
                        max(
                                titleTv.getMeasuredHeight(),
                                remindBtn.getMeasuredHeight()
                        ) + halfVerticalSpace + descTv.getMeasuredHeight()) + getPaddingBottom();
            } else {
                return getPaddingTop()
                        + max(
                        iconView.getMeasuredHeight(),
                        max(
                                titleTv.getMeasuredHeight(),
                                labelLayout.getMeasuredHeight()
                        ) + halfVerticalSpace + descTv.getMeasuredHeight()) + getPaddingBottom();
            }
        }

    }

    /**
     * Starts from the available width and subtracts every neighbour on the same line; aw covers
     * the arrow and its 4 gap only when the arrow is visible.
     */
    private int getDescTvWidth(int availableWidth) {

        int aw = 0;
        if (arrowImageView.getVisibility() == View.VISIBLE) {
            aw = arrowImageView.getMeasuredWidth() + (int) DM.dpToPx(4);
        }

        if (isFullRow()) {
            if (remindBtn.getVisibility() == View.VISIBLE) {

                return availableWidth - getPaddingLeft()
                        - iconView.getMeasuredWidth()
                        - iconEndMargin
                        - titleTv.getMeasuredWidth()
                        - titleEndMargin
                        - fullRemindBtnStartMargin
                        - remindBtn.getMeasuredWidth() - aw - getPaddingRight();
            } else {
                // The label strip was measured just before this call in onMeasure, so this is its
                // final width.
                int labelW = labelLayout.getMeasuredWidth();
                return availableWidth - getPaddingLeft()
                        - iconView.getMeasuredWidth()
                        - iconEndMargin
                        - titleTv.getMeasuredWidth()
                        - titleEndMargin
                        - labelW
                        - fullDescStartMargin
                        - aw
                        - getPaddingRight();
            }
        } else {
            // In the half arrangement the description sits on its own line, so only the icon, its
            // gap and the arrow are subtracted.
            return availableWidth - getPaddingLeft()
                    - iconView.getMeasuredWidth()
                    - iconEndMargin
                    - aw
                    - getPaddingRight();
        }
    }

    /**
     * Called before the description's exact pass, so descTv's width here is still its first-pass
     * natural width. On a full row with text, the labels get whatever is left after that natural
     * width, clamped at 0. getDescTvWidth then subtracts this result, which gives the description
     * back its natural width. For example, with 300 left after the title and a description 200
     * wide, the labels get 100. If the description needs 350, the labels get 0 and the description
     * is cut down to 300.
     */
    private int getLabelViewWidth(int availableWidth) {
        if (remindBtn.getVisibility() == View.VISIBLE) {
            return 0;
        }
        if (isFullRow()) {
            if (descTv.getMeasuredWidth() > 0) {
                return Math.max(0, availableWidth - getPaddingLeft()
                        - iconView.getMeasuredWidth()
                        - iconEndMargin
                        - titleTv.getMeasuredWidth()
                        - titleEndMargin
                        - fullDescStartMargin
                        - descTv.getMeasuredWidth()
                        - (arrowImageView.getVisibility() == View.VISIBLE ? arrowImageView.getMeasuredWidth() + (int) DM.dpToPx(4) : 0)
                        - getPaddingRight()
                );
            } else {
                // With no description width, the labels take everything after the title.
                return availableWidth - getPaddingLeft()
                        - iconView.getMeasuredWidth()
                        - iconEndMargin
                        - titleTv.getMeasuredWidth()
                        - titleEndMargin
                        - getPaddingRight();
            }
        } else {
            return availableWidth - getPaddingLeft()
                    - iconView.getMeasuredWidth()
                    - iconEndMargin
                    - titleTv.getMeasuredWidth()
                    - titleEndMargin
                    - getPaddingRight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //icon
        int left = getPaddingLeft();
        // The icon hugs the left padding and is centred vertically in the whole view in both
        // arrangements.
        int top = getHeight() / 2 - iconView.getMeasuredHeight() / 2;
        int right = left + iconView.getMeasuredWidth();
        int bottom = top + iconView.getMeasuredHeight();
        iconView.layout(left, top, right, bottom);

        //title
        layoutTitleTv();

        //remind
        layoutRemindBtn();

        //desc
        layoutDescTv();

        //arrow
        layoutArrowImageView();

        //label
        layoutLabelView();

    }

    /**
     * The title must be placed first, because the button, description and label helpers all read
     * its right or bottom edge.
     */
    private void layoutTitleTv() {
        if (isFullRow()) {
            int left = iconView.getRight() + iconEndMargin;
            int top = getHeight() / 2 - titleTv.getMeasuredHeight() / 2;
            int right = left + titleTv.getMeasuredWidth();
            int bottom = top + titleTv.getMeasuredHeight();
            titleTv.layout(left, top, right, bottom);
        } else {
            if (remindBtn.getVisibility() == View.VISIBLE) {
                int left = iconView.getRight() + iconEndMargin;
                // In the half arrangement, the title's bottom lines up with the bottom of a first
                // line as tall as the taller of title and button. For example, with title 20,
                // button 26 and top padding 0, the title spans 6 to 26.
                int top = max(titleTv.getMeasuredHeight(), remindBtn.getMeasuredHeight()) + getPaddingTop() - titleTv.getMeasuredHeight();
                int right = left + titleTv.getMeasuredWidth();
                int bottom = top + titleTv.getMeasuredHeight();
                titleTv.layout(left, top, right, bottom);
            } else {
                int left = iconView.getRight() + iconEndMargin;
                int top = max(titleTv.getMeasuredHeight(), labelLayout.getMeasuredHeight()) + getPaddingTop() - titleTv.getMeasuredHeight();
                int right = left + titleTv.getMeasuredWidth();
                int bottom = top + titleTv.getMeasuredHeight();
                titleTv.layout(left, top, right, bottom);
            }

        }
    }

    /**
     * With the button visible on a full row, the description follows the title. Without it, the
     * description is pushed against the right edge, left of the arrow, leaving the middle to the
     * labels.
     */
    private void layoutDescTv() {
        if (isFullRow()) {
            if (remindBtn.getVisibility() == View.VISIBLE) {
                int left = titleTv.getRight() + titleEndMargin;
                int top = getHeight() / 2 - descTv.getMeasuredHeight() / 2;
                int right = left + descTv.getMeasuredWidth();
                int bottom = top + descTv.getMeasuredHeight();
                descTv.layout(left, top, right, bottom);
            } else {
                int aw = 0;
                if (arrowImageView.getVisibility() == View.VISIBLE) {
                    aw = arrowImageView.getMeasuredWidth() + (int) DM.dpToPx(4);
                }
                int left = getWidth() - descTv.getMeasuredWidth()
                        - aw
                        - getPaddingRight();
                int top = getHeight() / 2 - descTv.getMeasuredHeight() / 2;
                int right = left + descTv.getMeasuredWidth();
                int bottom = top + descTv.getMeasuredHeight();
                descTv.layout(left, top, right, bottom);
            }

        } else {
            int aw = 0;
            if (arrowImageView.getVisibility() == View.VISIBLE) {
                aw = arrowImageView.getMeasuredWidth() + (int) DM.dpToPx(4);
            }
            int left = iconView.getRight() + iconEndMargin;
            // In the half arrangement the description starts under the title, aligned with the
            // title's left edge.
            int top = titleTv.getBottom() + halfVerticalSpace;
            int right = left + descTv.getMeasuredWidth();
            int bottom = top + descTv.getMeasuredHeight();
            descTv.layout(left, top, right, bottom);
        }
    }

    /**
     * Must run after layoutDescTv, because the arrow is placed 4 to the right of the description's
     * right edge.
     */
    private void layoutArrowImageView() {
        if (arrowImageView.getVisibility() == View.GONE) {
            return;
        }
        if (isFullRow()) {

            int left = descTv.getRight() + (int) DM.dpToPx(4);
            int top = getHeight() / 2 - arrowImageView.getMeasuredHeight() / 2;
            int right = left + arrowImageView.getMeasuredWidth();
            int bottom = top + arrowImageView.getMeasuredHeight();
            arrowImageView.layout(left, top, right, bottom);
        } else {

            int left = descTv.getRight() + (int) DM.dpToPx(4);
            // In the half arrangement the arrow is centred on the description line rather than on
            // the whole view.
            int top = descTv.getTop() + (descTv.getMeasuredHeight() - arrowImageView.getMeasuredHeight()) / 2;
            int right = left + arrowImageView.getMeasuredWidth();
            int bottom = top + arrowImageView.getMeasuredHeight();
            arrowImageView.layout(left, top, right, bottom);

        }
    }

    /**
     * On a full row the button is pinned to the right edge. On a half row it follows the title and
     * shares the title's bottom edge.
     */
    private void layoutRemindBtn() {
        if (remindBtn.getVisibility() == View.GONE) {
            return;
        }
        if (isFullRow()) {
            int left = getWidth() - remindBtn.getMeasuredWidth() - getPaddingRight();
            int top = getHeight() / 2 - remindBtn.getMeasuredHeight() / 2;
            int right = left + remindBtn.getMeasuredWidth();
            int bottom = top + remindBtn.getMeasuredHeight();
            remindBtn.layout(left, top, right, bottom);
        } else {
            int left = titleTv.getRight() + titleEndMargin;
            int top = titleTv.getBottom() - remindBtn.getMeasuredHeight();
            int right = left + remindBtn.getMeasuredWidth();
            int bottom = top + remindBtn.getMeasuredHeight();
            remindBtn.layout(left, top, right, bottom);
        }
    }

    /**
     * Labels are placed only when the button is not visible and at least one label exists;
     * otherwise the strip keeps its previous bounds.
     */
    private void layoutLabelView() {
        if (remindBtn.getVisibility() != View.VISIBLE && labelLayout.getVisibility() == View.VISIBLE) {
            if (isFullRow()) {
                int left = titleTv.getRight() + titleEndMargin;
                int top = getHeight() / 2 - labelLayout.getMeasuredHeight() / 2;
                int right = left + labelLayout.getMeasuredWidth();
                int bottom = top + labelLayout.getMeasuredHeight();
                labelLayout.layout(left, top, right, bottom);
            } else {
                int left = titleTv.getRight() + titleEndMargin;
                // Centred on the title's own line in the half arrangement.
                int top = titleTv.getTop() + (titleTv.getMeasuredHeight() - labelLayout.getMeasuredHeight()) / 2;
                int right = left + labelLayout.getMeasuredWidth();
                int bottom = top + labelLayout.getMeasuredHeight();
                labelLayout.layout(left, top, right, bottom);
            }
        }

    }

    /**
     * Depends on the measured width, so before the first measure pass it reads 0 and reports the
     * half arrangement.
     */
    private boolean isFullRow() {
        return getMeasuredWidth() > DM.getWidthPixels() / 2;
    }

    /**
     * Exposed so callers can set text and listeners; changing the button's visibility switches
     * between the button and label arrangements.
     */
    public TextView getDescTv() {
        return descTv;
    }

    public TextView getRemindBtn() {
        return remindBtn;
    }

    /**
     * requestLayout is needed because the arrow's width is subtracted from the description and
     * label widths in onMeasure.
     */
    public void showArrow(boolean b) {
        arrowImageView.setVisibility(b ? View.VISIBLE : GONE);
        requestLayout();
    }


    /**
     * @param labels 标签文字
     */
    public void setLabels(List<String> labels) {
        // A null or empty list clears and hides the strip; requestLayout runs in both branches, so
        // the widths are recomputed.
        if (labels == null || labels.size() == 0) {
            labelLayout.removeAllViews();
            labelLayout.setVisibility(GONE);
        } else {
            labelLayout.removeAllViews();
            labelLayout.setVisibility(VISIBLE);

            for (int i = 0; i < labels.size(); i++) {
                String label = labels.get(i);
                TextView textView = new TextView(getContext());
                // The single-argument setTextSize uses sp units, unlike the dip sizes set in init.
                textView.setTextSize(10);
                textView.setTextColor(0xFFA47016);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setBackgroundResource(R.drawable.shape_shopdetail_book_tag_bg);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setIncludeFontPadding(false);
                textView.setText(label);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 5 right margin goes on every label except the last, so spacing appears only
                // between labels.
                if (i < labels.size() - 1) {
                    lp.rightMargin = (int) DM.dpToPx(5);
                }
                textView.setLayoutParams(lp);
                labelLayout.addView(textView);
            }
        }
        requestLayout();
    }

    /**
     * Sorts the varargs array in place and returns its last element; at least one argument is
     * required, or the index is -1 and the call throws.
     */
    private int max(int... value) {
        Arrays.sort(value);
        return value[value.length - 1];
    }
}
