/*
 * Stand-in for lihang ShadowLayout 2.x, which no registry here serves: a FrameLayout that draws a
 * rounded card in its background colour with a soft shadow of mShadowLimit px on the sides that are
 * switched on, and adds that much to its padding on those sides. Subclasses write mCornerRadius,
 * mShadowColor and mShadowLimit directly and mBackGroundColor by reflection, so those names stay.
 */
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    protected int mCornerRadius;
    protected int mShadowColor = 0x2a000000;
    protected int mShadowLimit;
    private int mBackGroundColor = Color.WHITE;
    private boolean leftShow = true;
    private boolean topShow = true;
    private boolean rightShow = true;
    private boolean bottomShow = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    /** The shadow insets currently added to the padding the view was given. */
    private final Rect shadowInsets = new Rect();

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Before API 28 a blurred shadow layer on shapes needs software drawing.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setmCornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidate();
    }

    public void setmShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        invalidate();
    }

    public void setmShadowLimit(int shadowLimit) {
        mShadowLimit = shadowLimit;
        applyShadowPadding();
    }

    public boolean isLeftShow() {
        return leftShow;
    }

    public void setLeftShow(boolean show) {
        leftShow = show;
        applyShadowPadding();
    }

    public boolean isTopShow() {
        return topShow;
    }

    public void setTopShow(boolean show) {
        topShow = show;
        applyShadowPadding();
    }

    public boolean isRightShow() {
        return rightShow;
    }

    public void setRightShow(boolean show) {
        rightShow = show;
        applyShadowPadding();
    }

    public boolean isBottomShow() {
        return bottomShow;
    }

    public void setBottomShow(boolean show) {
        bottomShow = show;
        applyShadowPadding();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Picks up a limit written straight into mShadowLimit.
        applyShadowPadding();
    }

    private void applyShadowPadding() {
        int left = leftShow ? mShadowLimit : 0;
        int top = topShow ? mShadowLimit : 0;
        int right = rightShow ? mShadowLimit : 0;
        int bottom = bottomShow ? mShadowLimit : 0;
        if (left != shadowInsets.left || top != shadowInsets.top || right != shadowInsets.right
                || bottom != shadowInsets.bottom) {
            setPadding(getPaddingLeft() - shadowInsets.left + left, getPaddingTop() - shadowInsets.top + top,
                    getPaddingRight() - shadowInsets.right + right, getPaddingBottom() - shadowInsets.bottom + bottom);
            shadowInsets.set(left, top, right, bottom);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        card.set(leftShow ? mShadowLimit : 0, topShow ? mShadowLimit : 0,
                getWidth() - (rightShow ? mShadowLimit : 0), getHeight() - (bottomShow ? mShadowLimit : 0));
        paint.setColor(mBackGroundColor);
        if (mShadowLimit > 0 && (leftShow || topShow || rightShow || bottomShow)) {
            paint.setShadowLayer(mShadowLimit / 2f, 0, 0, mShadowColor);
        } else {
            paint.clearShadowLayer();
        }
        canvas.drawRoundRect(card, mCornerRadius, mCornerRadius, paint);
        super.onDraw(canvas);
    }
}
