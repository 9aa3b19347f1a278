/*
 * Makes an image look circular by painting over the four corner areas outside an inscribed circle,
 * in a solid outer color, after the image is drawn. The radius is recomputed on every draw from
 * the current width, so the effect follows size changes. It matches a true circle only when the
 * view is square.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    private final Paint paint = new Paint();
    /**
     * This should match whatever sits behind the view, because the corners are painted over rather
     * than cleared.
     */
    private int outerColor = 0xfff3f4f9;
    private int radius;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化工作
     */
    private void init() {
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        calculateRadius();

        /** 绘制四个圆角 **/
        drawRounderCorner(canvas);
    }

    /**
     * 设置外层颜色
     *
     * @param externalColor
     */
    public void setOuterColor(int externalColor) {
        this.outerColor = externalColor;
    }

    /**
     * 计算半径
     */
    private void calculateRadius() {

        // Half the width: a view 100 px wide gets a radius of 50. Integer division drops an odd
        // pixel.
        radius = getWidth() / 2;
    }

    /**
     * 绘制圆角
     *
     * @param canvas
     */
    private void drawRounderCorner(Canvas canvas) {

        // Before layout the width is 0, which gives a radius of 0, so nothing is painted.
        if (radius <= 0) {
            return;
        }

        /** 画左上角 **/
        paint.setColor(outerColor);

        /**
         * 先用一个path圈出左上角那个多余的四边形区域
         */
        Path path = new Path();
        // Each corner path starts at the view's corner, runs straight to the start of a quarter
        // arc, follows the arc, then closes back. For the top left with radius 50 it goes (0,0) to
        // (50,0), arcs to (0,50), then returns to (0,0).
        path.moveTo(0, 0);
        path.arcTo(new RectF(0, 0, radius * 2, radius * 2), -90, -90, false);
        path.close();

        canvas.drawPath(path, paint);

        /** 画右上角 **/
        Path path2 = new Path();
        path2.moveTo(getWidth(), 0);
        path2.arcTo(new RectF(getWidth() - radius * 2, 0, getWidth(), radius * 2), 0,
                -90, false);
        path2.close();

        canvas.drawPath(path2, paint);

        /** 画右下脚 **/
        Path path3 = new Path();
        path3.moveTo(getWidth(), getHeight());
        path3.arcTo(new RectF(getWidth() - radius * 2, getHeight() - radius * 2,
                getWidth(), getHeight()), 0, 90, false);
        path3.close();

        canvas.drawPath(path3, paint);

        /** 画左下脚 **/
        Path path4 = new Path();
        path4.moveTo(0, getHeight());
        path4.arcTo(new RectF(0, getHeight() - radius * 2, radius * 2,
                getHeight()), 90, 90, false);
        path4.close();

        canvas.drawPath(path4, paint);

    }

}
