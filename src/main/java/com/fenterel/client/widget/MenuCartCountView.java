/*
 * ImageView that draws an integer count as text centred over whatever image it shows. The paint
 * starts at 14dp in a fixed pink colour, and the setters change the count, size or colour and then
 * redraw.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenterel.client.util.DispUtil;

public class MenuCartCountView extends ImageView {

    /**
     * Drawn as "25" until setCount is called.
     */
    private int count = 25;
    private final Paint paint = new Paint();

    public MenuCartCountView(Context context) {
        super(context);
        init();
    }

    public MenuCartCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuCartCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        // Text size is given in dp and converted to pixels for the Paint.
        paint.setTextSize(DispUtil.dip2px(getContext(), 14));
        paint.setColor(0xFFFF5171);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setCount(int count){
        this.count = count;
        invalidate();
    }

    /**
     * Takes dp, the same unit init uses.
     */
    public void setTexSize(float sizeDp){
        paint.setTextSize(DispUtil.dip2px(getContext(), sizeDp));
        invalidate();
    }

    public void setTextColor(int color){
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Measures the current count's text bounds on every draw, so the centring follows changes
        // in digit count and text size.
        Rect rect = new Rect();
        String tag = String.valueOf(count);
        paint.getTextBounds(tag, 0, tag.length(), rect);
        // The baseline is the top of the vertically centred text box plus its height. For example,
        // a 40px-high view with 10px-high text gives (40-10)/2+10 = 25.
        canvas.drawText(tag, (getWidth() - rect.width()) / 2 , (getHeight() - rect.height()) / 2 + rect.height() , paint);
    }
}
