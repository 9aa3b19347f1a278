/*
 * Stand-in for lcodecore TwinklingRefreshLayout, which no registry here serves: the pull-to-refresh
 * header, told how far it is pulled (fraction = headHeight / refresh height).
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
