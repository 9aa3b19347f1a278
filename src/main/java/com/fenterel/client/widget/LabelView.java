/*
 * Draws a single row of rounded-rectangle text labels, left to right, with no wrapping. addLabel
 * appends a label and clearLabels empties the list. Both request a new layout and a redraw.
 * onMeasure sizes the view from measureWidth and measureHeight within the parent's MeasureSpec.
 * onDraw walks the same list, advancing an x position by each label's width plus labelSpace. Width
 * and height use the same padding and font metric helpers as drawing, so the measured size and the
 * drawn boxes agree.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenterel.client.util.DM;

import java.util.ArrayList;
import java.util.List;

public class LabelView extends View {

    /**
     * Size fields hold DM.dpToPx results, and every setter passes its argument through DM.dpToPx
     * too, so setters take the same unit as these defaults.
     */
    private int labelSpace = (int) DM.dpToPx(5);
    private final List<LabelItem> labelList = new ArrayList<>();
    private final Paint labelPaint = new Paint();
    private final TextPaint textPaint = new TextPaint();
    private int radius = (int) DM.dpToPx(3);
    private int labelTopPadding = (int) DM.dpToPx(2);
    private int labelBottomPadding = (int) DM.dpToPx(2);
    private int labelLeftPadding = (int) DM.dpToPx(5);
    private int labelRightPadding = (int) DM.dpToPx(5);
    private int labelTextSize = (int) DM.dpToPx(12);

    public LabelView(Context context) {
        super(context);
        init(null);
    }

    public LabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        labelPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(labelTextSize);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int measureWidth = measureWidth(), finalWidth;
        int measureHeight = measureHeight(), finalHeight;

        // EXACTLY uses the parent's size. AT_MOST caps the content size, so content of 95 with a
        // limit of 80 gives 80. UNSPECIFIED uses the content size as it is.
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            finalWidth = Math.min(measureWidth, widthSize);
        } else {
            finalWidth = measureWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            finalHeight = Math.min(measureHeight, heightSize);
        } else {
            finalHeight = measureHeight;
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        performDraw(canvas);
    }

    public void setLabelSpace(int space) {
        labelSpace = (int) DM.dpToPx(space);
        this.requestLayout();
    }

    public void setLabelTextSize(int textSize) {
        labelTextSize = (int) DM.dpToPx(textSize);
        textPaint.setTextSize(labelTextSize);
        this.requestLayout();
    }

    public void setLabelRadius(int radius) {
        this.radius = (int) DM.dpToPx(radius);
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Takes dp, in the order left, top, right, bottom.
     */
    public void setLabelPadding(int left, int top, int right, int bottom) {
        labelLeftPadding = (int) DM.dpToPx(left);
        labelTopPadding = (int) DM.dpToPx(top);
        labelRightPadding = (int) DM.dpToPx(right);
        labelBottomPadding = (int) DM.dpToPx(bottom);
        this.requestLayout();
    }

    public void clearLabels() {
        labelList.clear();
        this.requestLayout();
        this.invalidate();
    }

    public void addLabel(String text, int textColor, int backgroundColor) {
        LabelItem item = new LabelItem();
        item.text = text;
        item.textColor = textColor;
        item.backgoundColor = backgroundColor;
        labelList.add(item);
        this.requestLayout();
        this.invalidate();
    }

    private void performDraw(Canvas canvas) {
        // The first label starts at the left padding, and each later one starts after the previous
        // label's width plus labelSpace.
        float lastItemX = this.getPaddingLeft();
        for (LabelItem item : labelList) {
            lastItemX = drawLabelItem(canvas, item, lastItemX) + labelSpace;
        }
    }

    private float drawLabelItem(Canvas canvas, LabelItem labelItem, float itemX) {
        labelPaint.setColor(labelItem.backgoundColor);
        textPaint.setColor(labelItem.textColor);
        String text = labelItem.text;
        float textWidth = getFontlength(textPaint, text);
        float textHeight = getFontHeight(textPaint);

        RectF rect = new RectF();
        // All labels share one height: the font height (descent - ascent) plus top and bottom
        // padding. The width is the text bounds plus left and right padding.
        rect.set(itemX, this.getPaddingTop(), itemX + textWidth + labelLeftPadding + labelRightPadding, getPaddingTop() + textHeight + labelTopPadding + labelBottomPadding);
        canvas.drawRoundRect(rect, radius, radius, labelPaint);
        // Example: ascent -11, leading 0 and a top padding of 2 put the baseline 13 px below
        // paddingTop.
        float baseY = this.getPaddingTop() + labelTopPadding + getFontLeading(textPaint);
        float baseX = itemX + labelLeftPadding;
        canvas.drawText(text, baseX, baseY, textPaint);
        // Returns the label's right edge, which performDraw uses as the start of the next gap.
        return itemX + rect.width();
    }

    private int measureWidth(){
        float width = 0;
        width = this.getPaddingLeft() + this.getPaddingRight();

        int labelCount = labelList.size();
        int labelIndex = 0;
        for (LabelItem item : labelList) {
            float textWidth = getFontlength(textPaint, item.text);
            width = width + textWidth + labelLeftPadding + labelRightPadding;
            // A gap is counted only between labels. Two labels with text widths 30 and 40,
            // paddings of 5 + 5 and a space of 5 give 40 + 5 + 50 = 95, plus the view padding. An
            // empty list gives just the view padding.
            if (labelIndex < labelCount - 1) {
                width = width + labelSpace;
            }
            labelIndex++;
        }
        return (int) width;
    }

    private int measureHeight(){
        float textHeight = getFontHeight(textPaint);
        // Height does not depend on the labels, so an empty view still measures one label row
        // tall.
        return (int) (textHeight + getPaddingTop() + getPaddingBottom()) + labelTopPadding + labelBottomPadding;
    }

    // 计算文字宽度
    private float getFontlength(Paint paint, String str) {
        Rect rect = new Rect();
        // getTextBounds gives the tight bounds of the glyphs, so the width depends on the actual
        // characters, not on advance widths.
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }
    // 计算文字高度
    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    // 文字基线相对顶部的偏移
    private float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading - fm.ascent;
    }

    /**
     * Non-static inner class holding one label's text and colours; only addLabel fills it.
     */
    class LabelItem {
        public String text;
        public int backgoundColor;
        public int textColor;
    }
}
