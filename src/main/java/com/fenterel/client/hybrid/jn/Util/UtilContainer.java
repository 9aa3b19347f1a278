/*
 * Lists the host operations that UtilController calls through getContainer(): closing the page,
 * pull-to-refresh control and the collect button animation. It also stores the
 * SetAutoRefreshParams that share statistics read back.
 */
package com.fenterel.client.hybrid.jn.Util;

import com.fenterel.client.hybrid.core.IContainer;

/**
 * @desricption: UtilController对应的容器
 */

public interface UtilContainer extends IContainer {


    void backToLast();

    public void setSetAutoRefreshParams(SetAutoRefreshParams params);

    SetAutoRefreshParams getSetAutoRefreshParams();

    void setEnablePullRefresh(boolean enable);

    void refreshFinished();

    /**
     * 开始收藏按钮动画
     *
     * @param startOrStop true 加号动画 false 减号动画
     */
    void startCollectAnimation(boolean startOrStop);

    void startPullRefresh();
}
