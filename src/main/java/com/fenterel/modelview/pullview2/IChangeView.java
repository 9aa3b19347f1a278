package com.fenterel.modelview.pullview2;

import android.widget.Scroller;

/**
 * Contract for the header and footer that PullMaster drives through pull, release, spring-back and
 * finish.
 */
public interface IChangeView {
    /**
     *
     * @return true 可变; false 不可变
     */
    boolean changeable();

    /**
     *
     * @return true 正在刷新或加载; false:未刷新或加载
     */
    boolean isLoading();

    /**
     * 在下拉的时候
     * @param yDelta y方向的变化
     */
    void onTouchPull(float yDelta);

    /**
     * 在下拉释放
     */
    void onReleased();

    /**
     * 在回弹的时候
     * @param yNow 当前的坐标
     */
    void onBackScroll(int yNow);
    void onFinish();
    void onPullViewScroll(IPullView iPullView);
    void setEnablePerform(boolean enable);
    void setOnPullListener(OnPullListener listener);
    /**
     * PullMaster owns this Scroller, polls it in computeScroll and passes getCurrY back through
     * onBackScroll.
     */
    void setScroller(Scroller mScroller);
    void setPullView(IPullView pullView);
}
