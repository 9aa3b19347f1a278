/*
 * Draws a rounded count badge over the first child of a linear layout, on top of the normal child
 * drawing. Measuring fills the text bounds from the badge text. Layout turns those bounds, plus
 * padding and border, into a badge rectangle placed near the upper right of the content area given
 * by setContentBounds. drawChild then paints the border, fill and text into that rectangle after
 * each child. The three passes share the bounds fields, so layout and drawing use whatever the
 * last measure produced.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenterel.client.util.DM;

public class BottomBarBadgeLayout extends LinearLayout {
    /**
     * Size of the icon's visible content, supplied by setContentBounds; layoutBadge places the
     * badge against this content rather than against the whole child.
     */
    private Rect mContentBounds = new Rect();
    private RectF mBadgeBounds = new RectF();
    private Rect mBadgeTextBounds = new Rect();
    private String mBadgeText;
    /**
     * Fill color of the badge body, drawn inside the border ring.
     */
    private int mBadgeColor = 0xFFF03C3C;
    private int mBadgeTextColor = 0xFFFFFFFF;
    /**
     * Sizes are converted from dp once at construction; the text size is cast to whole pixels
     * before it is handed to the paint.
     */
    private int mBadgeTextSize = (int) DM.dpToPx(10f);
    private float mBadgePadding = DM.dpToPx(3f);
    private float mBadgeBorderWidth = DM.dpToPx(1f);
    private int mBadgeBorderColor = 0xFFFFFFFF;
    private boolean isShowBadge = false;
    /**
     * One paint is reused for the border, fill and text, and each drawing step resets color and
     * style before use, so the order of those steps matters.
     */
    private Paint mBadgePaint = new Paint();

    public BottomBarBadgeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public BottomBarBadgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BottomBarBadgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setTextSize(mBadgeTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text bounds are refreshed only while the badge is shown; otherwise the previous bounds
        // stay. measureBadge needs mBadgeText to be non-null.
        if (isShowBadge) {
            measureBadge();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout, whether or not the badge is shown, and reads the first child, so
        // the layout needs at least one child.
        layoutBadge();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean draw = super.drawChild(canvas, child, drawingTime);
        // Drawn after each child, so the badge sits above the children drawn so far; null or empty
        // text draws nothing.
        if (isShowBadge && !TextUtils.isEmpty(mBadgeText)) {
            drawBadgeText(canvas);
        }
        return draw;
    }

    public void setContentBounds(Rect contentBounds) {
        // Copies the values into the owned field, so later changes to the caller's Rect do not
        // move the badge.
        mContentBounds.set(contentBounds);
    }

    private void drawBadgeText(Canvas canvas) {
        mBadgePaint.setColor(mBadgeBorderColor);
        mBadgePaint.setStyle(Paint.Style.STROKE);
        mBadgePaint.setStrokeWidth(mBadgeBorderWidth);
        RectF rectF = new RectF(mBadgeBounds);
        // Border ring: a stroked rounded rect whose corner radius is half its width, giving a pill
        // or circle shape.
        canvas.drawRoundRect(rectF, rectF.width() / 2, rectF.width() / 2, mBadgePaint);

        mBadgePaint.setColor(mBadgeColor);
        mBadgePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The fill is inset by the border width on every side so it sits inside the ring.
        rectF = new RectF(mBadgeBounds.left + mBadgeBorderWidth, mBadgeBounds.top + mBadgeBorderWidth,
                mBadgeBounds.right - mBadgeBorderWidth, mBadgeBounds.bottom - mBadgeBorderWidth);
        canvas.drawRoundRect(rectF, rectF.width() / 2, rectF.width() / 2, mBadgePaint);

        mBadgePaint.setColor(mBadgeTextColor);
        mBadgePaint.setStyle(Paint.Style.FILL);
        // Centers the text horizontally; for the text "1" the start moves left by a further half
        // of the text width.
        float x = mBadgeBounds.left + (mBadgeBounds.width() - mBadgeTextBounds.width()) / 2;
        if (mBadgeText.equals("1")) {
            x -= mBadgeTextBounds.width() / 2;
        }
        // The baseline is the vertical center minus half of (descent + ascent); ascent is
        // negative, so this centers the glyphs vertically.
        canvas.drawText(mBadgeText, x, mBadgeBounds.top + mBadgeBounds.height() / 2 -
                (mBadgePaint.descent() + mBadgePaint.ascent()) / 2, mBadgePaint);
    }

    private void measureBadge() {
        mBadgePaint.getTextBounds(mBadgeText, 0, mBadgeText.length(), mBadgeTextBounds);
    }

    private void layoutBadge() {
        View icon = getChildAt(0);
        int w = mBadgeTextBounds.width();
        // Width is at least the text height, so short text such as one digit gives a circle rather
        // than a thin pill.
        if (mBadgeTextBounds.width() < mBadgeTextBounds.height()) {
            w = mBadgeTextBounds.height();
        }
        // Badge center: x is the icon center plus half the content width, which is the content's
        // right edge; y is a quarter of the content height below the content's top. Example: icon
        // left 0, width 100, height 60, top 0, content 40x40 gives x = 0+50+20 = 70 and y =
        // 0+(60-40)/2+10 = 20.
        int l = icon.getLeft() + (icon.getWidth() / 2) + mContentBounds.width() / 2;
        int t = icon.getTop() + (icon.getHeight() - mContentBounds.height()) / 2 + mContentBounds.height() / 4;
        // Padding and border are added on both sides; text 12 px tall with 3 px padding and a 1 px
        // border gives a height of 12+2+6 = 20.
        float width = w + mBadgeBorderWidth * 2 + mBadgePadding * 2;
        float height = mBadgeTextBounds.height() + mBadgeBorderWidth * 2 + mBadgePadding * 2;
        RectF badgeBounds = new RectF();
        badgeBounds.left = l - width / 2;
        badgeBounds.top = t - height / 2;
        badgeBounds.right = badgeBounds.left + width;
        badgeBounds.bottom = badgeBounds.top + height;
        mBadgeBounds.set(badgeBounds);
    }
}
