package com.fenterel.client.widget.pagetransformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager翻页效果的基类：按页面位置分派给左侧页（-1~0）、右侧页（0~1）和不可见页
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            handleInvisiblePage(view, position);
        } else if (position <= 0) {
            handleLeftPage(view, position);
        } else {
            handleRightPage(view, position);
        }
    }

    public abstract void handleInvisiblePage(View view, float position);

    public abstract void handleLeftPage(View view, float position);

    public abstract void handleRightPage(View view, float position);
}
