/*
 * LinearLayout that paints a soft shadow frame behind every visible child, reaching shadowLimit
 * past each of the child's edges. One shadow bitmap is built at construction and wrapped as a
 * stretchable nine-patch, and onDraw resizes that same drawable to each child in turn.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fenterel.client.util.BitmapUtil;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.NinePatchBuilder;

public class ShopDetailShadowChildrenLayout extends LinearLayout {

    private NinePatchDrawable shadowDrawable;
    /**
     * How far the shadow reaches past each side of a child: 5 dp.
     */
    private int shadowLimit = (int) DM.dpToPx(5);

    public ShopDetailShadowChildrenLayout(Context context) {
        super(context);
        init();
    }

    public ShopDetailShadowChildrenLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopDetailShadowChildrenLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The bitmap is a square one third of the screen width. Centred 8 dp regions on both axes
        // become the nine-patch regions, so the drawable can be stretched to any child size.
        Bitmap bitmap = BitmapUtil.createShadowBitmap(DM.getWidthPixels() / 3, DM.getWidthPixels() / 3, (int) DM.dpToPx(8), shadowLimit, 0, 0, 0x0D000000, Color.WHITE, 0xFFF0F0F0, 1);
        shadowDrawable = new NinePatchBuilder(getResources(), bitmap)
                .addXCenteredRegion((int) DM.dpToPx(8))
                .addYCenteredRegion((int) DM.dpToPx(8))
                .build();
        // Without this, a LinearLayout with no background skips onDraw and no shadows would
        // appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so each shadow lies under its child; gone and
        // invisible children get none.
        super.onDraw(canvas);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                shadowDrawable.setBounds(view.getLeft() - shadowLimit, view.getTop() - shadowLimit, view.getRight() + shadowLimit, view.getBottom() + shadowLimit);
                shadowDrawable.draw(canvas);
            }
        }
    }
}
