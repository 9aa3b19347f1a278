/*
 * An AppCompatImageView that hands corner rounding to a ViewStyleSetter, calling setRound with
 * cornerRadius when rounding is enabled. Rounding is applied in the constructor and again on each
 * attach, and it is cleared on each detach.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;
import com.fenterel.client.widget.roundview.ViewStyleSetter;

public class RoundCornerImageView extends AppCompatImageView {
    /**
     * 8dp by default, replaced by rcivCornerRadius in pixels when that attribute is given in XML.
     */
    private float cornerRadius = DM.dpToPx(8);
    private ViewStyleSetter viewStyleSetter;
    private boolean enableRoundCornner = true;

    /**
     * Every constructor ends in the three-argument one, so init runs once per instance.
     */
    public RoundCornerImageView(Context context) {
        this(context,null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.RoundCornerImageView);
            cornerRadius = a.getDimension(R.styleable.RoundCornerImageView_rcivCornerRadius,DM.dpToPx(8));
            a.recycle();
        }
        viewStyleSetter = new ViewStyleSetter(this);
        if (enableRoundCornner)
            viewStyleSetter.setRound(cornerRadius,false);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Only stores the value; it takes effect on the next setRound call, at attach or through
     * setEnableRoundCornner.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setEnableRoundCornner(boolean enableRoundCornner) {
        this.enableRoundCornner = enableRoundCornner;
        // Clears first, so turning rounding off removes any earlier shape and turning it on
        // applies the current radius afresh.
        viewStyleSetter.clearShapeStyle();
        if (enableRoundCornner)
            viewStyleSetter.setRound(cornerRadius,false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (enableRoundCornner)
        viewStyleSetter.setRound(cornerRadius,false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (enableRoundCornner)
        viewStyleSetter.clearShapeStyle();
    }
}
