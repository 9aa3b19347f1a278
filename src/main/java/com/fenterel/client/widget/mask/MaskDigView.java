package com.fenterel.client.widget.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 新手引导里圈出目标图标的高亮框：initPosition给出图标的宽高（dp），
 * 控件按此尺寸测量，并在该区域画一个半透明白底的圆角框
 */
public class MaskDigView extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int holeWidth;
    private int holeHeight;

    public MaskDigView(Context context) {
        this(context, null);
    }

    public MaskDigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskDigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(Color.argb(64, 255, 255, 255));
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dp(1.5f));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param width  高亮区域宽（dp）
     * @param height 高亮区域高（dp）
     */
    public void initPosition(float width, float height) {
        holeWidth = (int) dp(width);
        holeHeight = (int) dp(height);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (holeWidth > 0 && holeHeight > 0) {
            setMeasuredDimension(resolveSize(holeWidth, widthMeasureSpec), resolveSize(holeHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = strokePaint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float radius = Math.min(rect.width(), rect.height()) / 4;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        canvas.drawRoundRect(rect, radius, radius, strokePaint);
    }
}
