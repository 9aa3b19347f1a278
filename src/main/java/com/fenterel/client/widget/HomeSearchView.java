/*
 * A translucent, rounded search box that glides between two rectangles. One is the narrow slot
 * inside the top bar, which the top bar supplies. The other is a wide strip one box-height below
 * the top bar. moveSearchView turns an offset into a clamped top margin and then rescales the
 * width and height in proportion to that margin. No movement happens until setHomeTopBar has been
 * called, because both rectangles depend on the bar's position in the window.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ViewUtil;

public class HomeSearchView extends LinearLayout {

    private TextView homeSearchTv;
    private ImageView homeSearchIcon;
    public View banner;

    private HomeTopBar topBar;

    public HomeSearchView(Context context) {
        super(context);
    }

    public HomeSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        homeSearchTv = (TextView) findViewById(R.id.homeSearchTv);
        homeSearchIcon = (ImageView) findViewById(R.id.homeSearchIcon);
        // The background is built once here, with the radius already converted to pixels.
        setBackground(createShapeDrawable(getCornerRadius()));
        // With no top bar set yet, this call returns at once.
        moveSearchView(0);
    }

    private ShapeDrawable createShapeDrawable(float cornerRadius ) {
        // RoundRectShape takes an x and a y radius for each of the four corners, so eight equal
        // values round all the corners alike.
        float[] radio = new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius};
        RoundRectShape roundRectShape = new RoundRectShape(radio, null , null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        // The top byte is alpha, 0x4d out of 0xff, so the fill is white at about 30% opacity.
        drawable.getPaint().setColor(0x4dffffff);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    private float getCornerRadius() {
        float density = DM.getDensity();
        float radius;
        // Densities of exactly 1, 1.5, 2 and 3 get a 20dp radius; every other density, 3.5
        // included, gets 25dp.
        if (density == 1f) {
            radius = DM.dpToPx(20);
        } else if (density == 1.5f) {
            radius = DM.dpToPx(20);
        } else if (density == 2f) {
            radius = DM.dpToPx(20);
        } else if (density == 3f) {
            radius = DM.dpToPx(20);
        }else if (density == 3.5f) {
            radius = DM.dpToPx(25);
        } else {
            radius = DM.dpToPx(25);
        }
        return radius;
    }

    /**
     * Static fields are computed once, when the class loads, so they keep the screen width DM
     * reports at that moment.
     */
    private static final int MAX_HEIGHT = (int) DM.dpToPx(33);
    /**
     * Screen width less 30dp, which leaves a 15dp margin on each side when the box starts at the
     * 15dp left edge used in getMaxRect.
     */
    private static final int MAX_WIDTH = (int) ( DM.getWidthPixels() - DM.dpToPx(30));

    public void setHomeTopBar(HomeTopBar topBar) {
        this.topBar = topBar;
    }

    public void setBanner(View banne) {
        this.banner = banne;
    }

    public void setSearchText(String s) {
        homeSearchTv.setText(s);
    }

    public void moveSearchView(int offset) {
        if (topBar == null) return;
        Rect mRect = getMinRect(); // 左上角初始未移动的位置
        Rect sRect = getMaxRect(); // 居中时的位置

        // moveSelf must run first, because scaleSelf derives the size from the top margin that
        // moveSelf has just written.
        moveSelf(offset, mRect, sRect);
        scaleSelf(sRect);
    }

    /** Keeps the box over the list while the pull-refresh header pushes the list down. */
    public void onRefreshAnim(int height) {
        // Translation leaves the layout params alone, so the margin-based position from
        // moveSearchView is kept underneath it.
        setTranslationY(height);
    }

    /** At the top of the list the box sits below the top bar; scrolled away it moves into the bar. */
    public void onScrollAnim(boolean isAtTop) {
        if (topBar == null) return;
        // An offset equal to the gap between the two tops lands exactly on the wide position; an
        // offset of 0 keeps the box in the bar slot.
        moveSearchView(isAtTop ? getMaxRect().top - getMinRect().top : 0);
    }

    /** The top bar is clear over the top of the list and turns white once the list is scrolled. */
    public void onScrollTopBarAlphaAnim(boolean isAtTop) {
        if (topBar == null) return;
        topBar.changeAlpha(isAtTop ? 0f : 1f);
    }

    private void moveSelf(int offset, Rect mRect, Rect sRect) {
        // Clamped to the range from mRect.top to sRect.top. For example, with mRect.top = 40 and
        // sRect.top = 200, an offset of 300 gives 340, which becomes 200, and an offset of -10
        // gives 30, which becomes 40.
        int topMargin = mRect.top + offset;
        if (topMargin < mRect.top) {
            topMargin = mRect.top;
        } else if (topMargin > sRect.top) {
            topMargin = sRect.top;
        }
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.topMargin = topMargin;
        setLayoutParams(params);
    }


    /**
     * 比例
     */
    @Deprecated
    private float mRate;

    /**
     * 缩放自身
     */
    private void scaleSelf(Rect sRect) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int mTopMargin = params.topMargin;
        // The scale is the margin's fraction of the wide position's top. With sRect.top = 200 and
        // a margin of 100, the box is half the wide strip's width and height; at 200 it is full
        // size.
        float scale = mTopMargin / (float) (sRect.top);
        params.width = (int) (sRect.width() * scale);
        params.height = (int) (sRect.height() * scale);
        setLayoutParams(params);
    }

    @Deprecated
    public float getRate() {
        return mRate;
    }

    private Rect getMinRect() {
        Rect rect = topBar.getTopSearchLocation();
        return rect;
    }

    private Rect getMaxRect() {
        int left = (int) DM.dpToPx(15);
        // The wide strip starts one MAX_HEIGHT below the bar's bottom edge in window coordinates.
        int top = ViewUtil.getViewBottomInWindow(topBar);
        top = top + MAX_HEIGHT;
        int w = DM.getWidthPixels();
        int right = left + MAX_WIDTH;
        int bottom = top + MAX_HEIGHT;
        Rect rect = new Rect(left, top, right, bottom);
        return rect;
    }

}
