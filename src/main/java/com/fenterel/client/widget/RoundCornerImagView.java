/*
 * An ImageView that paints over its image to round the corners. Everything outside a rounded
 * rectangle covering the padded content area is filled with the corner color, and the same outline
 * is then stroked as a border. Corner radii live in mRadii and are set from XML attributes in
 * pixels or from setters that take dp. Both colors default to 0, so nothing shows until they are
 * set.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

public class RoundCornerImagView extends ImageView {

    /**
     * Four x/y radius pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private final float mRadii[] = {0, 0, 0, 0, 0, 0, 0, 0};
    private final Paint mPaint = new Paint();

    private float mBorderWidth = 0;
    private int mBorderColor = 0;
    private int mConnerColor = 0;

    public RoundCornerImagView(Context context) {
        super(context);
        init(null);
    }

    public RoundCornerImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundCornerImagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            float borderRadius = 0, topLeftRadius = 0, topRightRadius = 0, bottomLeftRadius = 0, bottomRightRadius = 0;

            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerImagView);
            borderRadius = ta.getDimension(R.styleable.RoundCornerImagView_rciRadius, 0f);
            topLeftRadius = ta.getDimension(R.styleable.RoundCornerImagView_rciTopLeftRadius, 0f);
            topRightRadius = ta.getDimension(R.styleable.RoundCornerImagView_rciTopRightRadius, 0f);
            bottomLeftRadius = ta.getDimension(R.styleable.RoundCornerImagView_rciBottomLeftRadius, 0f);
            bottomRightRadius = ta.getDimension(R.styleable.RoundCornerImagView_rciBottomRightRadius, 0f);
            mConnerColor = ta.getColor(R.styleable.RoundCornerImagView_rciCornerColor, 0);
            mBorderColor = ta.getColor(R.styleable.RoundCornerImagView_rciBorderColor, 0);
            mBorderWidth = ta.getDimension(R.styleable.RoundCornerImagView_rciBorderWidth, 0f);
            // A negative uniform radius is clamped to 0; negative per-corner values are simply
            // skipped below.
            if (borderRadius < 0) {
                borderRadius = 0f;
            }
            // rciRadius applies only when no per-corner radius is positive; e.g. rciRadius 8 with
            // top-left 4 gives a top-left radius of 4 and 0 for the other corners.
            if (topLeftRadius <= 0 && topRightRadius <= 0 && bottomLeftRadius <= 0 && bottomRightRadius <= 0) {
                topLeftRadius = borderRadius;
                topRightRadius = borderRadius;
                bottomLeftRadius = borderRadius;
                bottomRightRadius = borderRadius;
            }
            if (topLeftRadius > 0) {
                mRadii[0] = topLeftRadius;
                mRadii[1] = topLeftRadius;
            }
            if (topRightRadius > 0) {
                mRadii[2] = topRightRadius;
                mRadii[3] = topRightRadius;
            }
            if (bottomLeftRadius > 0) {
                // Bottom-left is the last pair, after bottom-right.
                mRadii[6] = bottomLeftRadius;
                mRadii[7] = bottomLeftRadius;
            }
            if (bottomRightRadius > 0) {
                mRadii[4] = bottomRightRadius;
                mRadii[5] = bottomRightRadius;
            }

            ta.recycle();
        }

        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawn after super.onDraw, so the corner color and border sit over the image.
        drawRounderCorner(canvas);
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    public void setBorderWidth(float width) {
        // Takes dp, while the XML attribute is already in pixels.
        mBorderWidth = DM.dpToPx(width);
        invalidate();
    }

    public void setConnerColor(int color) {
        mConnerColor = color;
        invalidate();
    }

    public void setConnerRadius(float radius) {
        setConnerRadius(radius, radius, radius, radius);
    }

    public void setConnerRadius(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        float xtopLeftRadius = 0, xtopRightRadius = 0, xbottomLeftRadius = 0, xbottomRightRadius = 0;

        xtopLeftRadius = DM.dpToPx(topLeftRadius);
        xtopRightRadius = DM.dpToPx(topRightRadius);
        xbottomRightRadius = DM.dpToPx(bottomRightRadius);
        xbottomLeftRadius = DM.dpToPx(bottomLeftRadius);

        // Unlike the XML path, zero does clear a corner here, while a negative converted value
        // leaves that corner as it was.
        if (xtopLeftRadius >= 0) {
            mRadii[0] = xtopLeftRadius;
            mRadii[1] = xtopLeftRadius;
        }
        if (xtopRightRadius >= 0) {
            mRadii[2] = xtopRightRadius;
            mRadii[3] = xtopRightRadius;
        }
        if (xbottomRightRadius >= 0) {
            mRadii[4] = xbottomRightRadius;
            mRadii[5] = xbottomRightRadius;
        }
        if (xbottomLeftRadius >= 0) {
            mRadii[6] = xbottomLeftRadius;
            mRadii[7] = xbottomLeftRadius;
        }

        invalidate();
    }

    private void drawRounderCorner(final Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        RectF rect = new RectF(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + contentWidth, getPaddingTop() + contentHeight);
        Path path = new Path();
        // One path serves both passes; only its fill type changes between them.
        path.addRoundRect(rect, mRadii, Path.Direction.CW);
        // An inverse fill covers everything outside the rounded rectangle within the canvas clip,
        // masking the corners and the padding.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        mPaint.setColor(mConnerColor);
        // Each pass sets color, width and style itself because mPaint is reused across passes and
        // frames.
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, mPaint);

        // Switched back so the stroke follows the outline itself; the stroke is centered on that
        // outline, so half the border width falls inside the content area.
        path.setFillType(Path.FillType.WINDING);
        mPaint.setColor(mBorderColor);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, mPaint);
        path.close();
    }
}
