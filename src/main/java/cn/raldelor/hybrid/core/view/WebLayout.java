/*
 * A custom layout that stacks a top bar above the content area and places a progress bar across
 * the top of the content, just below the bar. onMeasure measures the three children found by id
 * after inflation and computes mTop, the bar's vertical offset: zero when the bar is shown, minus
 * its height when hidden. A hidden bar therefore sits above the visible area and the content moves
 * to the top. hideTopBar and showTopBar flip the flag and request a new layout pass.
 */
package cn.raldelor.hybrid.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.raldelor.hybrid.R;

/**
 * 包裹 webview
 */

public class WebLayout extends ViewGroup {

    private int mTop = 0;
    /**
     * Starts false, so the top bar is hidden until showTopBar is called.
     */
    private boolean topbarVisiable; //标识topbar是否显示出来
    private ViewGroup contentLayout;
    private View topbarLayout;
    private View progressBar;

    public WebLayout(Context context) {
        super(context);
    }

    public WebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        topbarLayout = findViewById(R.id.topbarLayout);
        contentLayout = (ViewGroup) findViewById(R.id.contentLayout);
        progressBar = findViewById(R.id.progressBar);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        int selfWidth = getMeasuredWidth();
        int selfHeight = getMeasuredHeight();
        // 1、top bar 布局
        int l,t,r,b;
        l = 0 + getPaddingLeft();
        t = mTop;

        int childWidth = topbarLayout.getMeasuredWidth();
        int childHeight = topbarLayout.getMeasuredHeight();
        r = l + childWidth;
        b = t + childHeight;
        topbarLayout.layout(l, t, r, b);

        // 2, content layout 布局
        l = 0 + getPaddingLeft();
        // The content starts at the bar's bottom, which is 0 when the bar is hidden because mTop
        // is minus the bar's height.
        t = b;
        childWidth = contentLayout.getMeasuredWidth();
        childHeight = contentLayout.getMeasuredHeight();
        r = l + childWidth;
        b = t + childHeight;
        contentLayout.layout(l, t, r, b);

        // 3,progress bar 布局
        childHeight = progressBar.getMeasuredHeight();
        l = 0 + getPaddingLeft();
        // The progress bar sits at the bar's bottom and spans this layout's full measured width,
        // not the content's width.
        t = topbarLayout.getBottom();
        r = l + selfWidth;
        b = t + childHeight;
        progressBar.layout(l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        topbarLayout.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));   //这里面的长宽 给出的是 parent允许的最大的空间，也可以直接指定

        mTop =  topbarVisiable?0:-topbarLayout.getMeasuredHeight();

        progressBar.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        contentLayout.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - topbarLayout.getMeasuredHeight() - mTop, MeasureSpec.AT_MOST));

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());

    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    public void hideTopBar(){
        topbarVisiable = false;
        requestLayout();
    }

    public void showTopBar(){
        topbarVisiable = true;
        requestLayout();
    }
}
