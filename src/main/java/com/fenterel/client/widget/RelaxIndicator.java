/*
 * Draws a row of dot indicators for a ViewPager, where the selected dot is stretched into a wider
 * pill in the selected color. The pager's page-scroll callback feeds the current page and its
 * offset into curSelection and rate. Drawing then shrinks the current dot and stretches the next
 * one in proportion, blending their colors to match. Sizes and colors come from XML attributes
 * with dp defaults, and the dot count comes from the pager adapter.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

public class RelaxIndicator extends View{

    enum DIRECTION{
        TO_LEFT,TO_RIGHT
    }

    private ViewPager viewPager;

    /**
     * Skips attribute reading, so the field defaults below apply.
     */
    public RelaxIndicator(Context context) {
        super(context);
    }

    private static final float GAP = DM.dpToPx(8);
    private static final float SEL_WIDTH = DM.dpToPx(11);
    private static final float RADIUS = DM.dpToPx(3);

    private int selColor = 0xfff03c3c;
    private int normalColor = 0x4df03c3c;
    private float gap = GAP;
    private int count = 5;
    private int curSelection = 0;
    private float selWidth = SEL_WIDTH;
    private float radius = RADIUS;
    /**
     * Page offset in 0..1 toward the page after curSelection, as reported by onPageScrolled.
     */
    private float rate = 0;

    public RelaxIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RelaxIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.RelaxIndicator);
        normalColor = typedArray.getColor(R.styleable.RelaxIndicator_riColorNormal,0x4df03c3c);
        selColor = typedArray.getColor(R.styleable.RelaxIndicator_riSelColor,0xfff03c3c);
        // Dimensions are read as whole pixels, and the dp defaults are truncated to int first.
        selWidth = typedArray.getDimensionPixelSize(R.styleable.RelaxIndicator_riSelWidth,(int) SEL_WIDTH);
        gap = typedArray.getDimensionPixelSize(R.styleable.RelaxIndicator_riGap,(int) GAP);
        radius = typedArray.getDimensionPixelSize(R.styleable.RelaxIndicator_riRadius,(int) RADIUS);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Makes room for count-1 dots plus one full-width pill, with count-1 gaps: with the
        // default 8dp gap, 3dp radius, 11dp pill and five dots, that is 4*8 + 4*6 + 11 = 67dp
        // before padding.
        float myWidth = gap * (count -1) + radius * 2f * (count-1) + selWidth + getPaddingLeft() + getPaddingRight();
        float myHeight = radius*2f + getPaddingTop() + getPaddingBottom();
        int width = (int) Math.ceil(myWidth);
        int height = (int) Math.ceil(myHeight);
        setMeasuredDimension(getMySize(width,widthMeasureSpec),getMySize(height,heightMeasureSpec));

    }

    private int getMySize(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);

        //固定大小时使用测量值，其余情况使用默认大小
        return mode == MeasureSpec.EXACTLY ? measureSize : defaultSize;
    }

    public void setSelColor(int selColor) {
        this.selColor = selColor;
    }

    public void setColor(int color) {
        this.normalColor = color;
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    public void setSelWidth(float selWidth) {
        this.selWidth = selWidth;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setViewPager(ViewPager viewPager){
        this.viewPager = viewPager;
        // The pager must already have an adapter; count is taken once here and is not refreshed if
        // the adapter's size changes.
        this.count = viewPager.getAdapter().getCount();
        addOnPageChangeListener();
        invalidate();
    }

    private void addOnPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the left-hand page currently shown and v the fraction scrolled toward the
                // next page, so the pill moves from item i to item i+1 as v goes from 0 to 1.
                rate = v;
                curSelection = i;
                invalidate();
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Leftover horizontal space after the row; half of it plus the left padding centers the
        // row, and dy centers its 2*radius height.
        float width = contentWidth - gap * (count -1) - radius * 2f * (count -1) - selWidth;

        float dx = width/2f + getPaddingLeft();
        float dy = contentHeight/2f - radius;

        canvas.translate(dx,dy);

        // A single dot is not drawn.
        if (count > 1) {
            for (int i = 0;i<count;i++){
                translateItem(canvas, i,getCircleDx(i),0);
            }
        }
        canvas.translate(-dx,-dy);

    }

    private void translateItem(Canvas canvas,int index,float x, float y) {
        canvas.translate(x, y);
        drawCirle(canvas, index);
        canvas.translate(-x, -y);
    }

    /**
     * The current and next items share the extra selWidth - 2*radius between them, so the total
     * row width stays constant; with radius 3, selWidth 11 and rate 0.25, they are 9.75 and 7.25
     * wide.
     */
    private float getCircleWidth(int index) {
        if (index < curSelection) {
            return radius * 2f;
        }else if(index == curSelection) {
            float r = 1 - rate;
            return radius * 2f + (selWidth - radius * 2f) * r;
        }else if(index == curSelection + 1) {
            return radius * 2f + (selWidth - radius * 2f) * rate;
        }else {
            return radius * 2f;
        }
    }

    /**
     * Left edge of each item is index*(2*radius+gap), plus the pill's extra width for items after
     * it, so the next item starts exactly one gap after the current item's stretched width.
     */
    private float getCircleDx(int index) {
        if (index < curSelection) {
            return radius * 2f * index + gap * index;
        }else if (index == curSelection){
            return radius * 2f * index + gap * index;
        }else if(index == curSelection + 1) {
            float r = radius * 2f;
            float w = selWidth - r;
            return radius * 2f * index + gap * index + w * (1 - rate);
        }else {
            return radius * 2f * index + gap * index + selWidth - radius * 2f;
        }
    }


    private int getColor(float drawWidth) {
        // The exact comparison holds because getCircleWidth returns exactly 2*radius for every
        // item other than the current and next ones.
        if (drawWidth == 2 * radius) {
            return normalColor;
        } else {
            // How far the width has grown from a dot toward a full pill, e.g. 0.75 for the current
            // item 9.75 wide above.
            float fraction = (drawWidth - 2*radius) / (selWidth - 2*radius);
            return getCurrentColor(fraction, normalColor, selColor);
        }
    }


    private void drawCirle(Canvas canvas,int index) {
        float drawWidth = getCircleWidth(index);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getColor(drawWidth));
        float height = 2f * radius;
        // The corner radius equals half the height, so a width of 2*radius draws a circle and
        // anything wider draws a pill.
        RectF rectF = new RectF(0,0,drawWidth,height+0);
        canvas.drawRoundRect(rectF,radius,radius,paint);
    }

    private int getCurrentColor(float fraction, int startColor, int endColor) {
        int redCurrent;
        int blueCurrent;
        int greenCurrent;
        int alphaCurrent;

        int redStart = Color.red(startColor);
        int blueStart = Color.blue(startColor);
        int greenStart = Color.green(startColor);
        int alphaStart = Color.alpha(startColor);

        int redEnd = Color.red(endColor);
        int blueEnd = Color.blue(endColor);
        int greenEnd = Color.green(endColor);
        int alphaEnd = Color.alpha(endColor);

        int redDifference = redEnd - redStart;
        int blueDifference = blueEnd - blueStart;
        int greenDifference = greenEnd - greenStart;
        int alphaDifference = alphaEnd - alphaStart;

        // Each channel, alpha included, is interpolated linearly and truncated: alpha 77 to 255 at
        // fraction 0.5 gives 166.
        redCurrent = (int) (redStart + fraction * redDifference);
        blueCurrent = (int) (blueStart + fraction * blueDifference);
        greenCurrent = (int) (greenStart + fraction * greenDifference);
        alphaCurrent = (int) (alphaStart + fraction * alphaDifference);

        return Color.argb(alphaCurrent, redCurrent, greenCurrent, blueCurrent);
    }

}
