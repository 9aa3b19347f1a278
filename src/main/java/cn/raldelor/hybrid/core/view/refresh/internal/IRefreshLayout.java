package cn.raldelor.hybrid.core.view.refresh.internal;

import android.content.Context;
import android.view.View;

/**
 * 容器使用的下拉刷新控件
 */
public interface IRefreshLayout {

    /**
     * 刷新控件本身（包裹了refreshChild）
     */
    View getRefreshLayout();

    void setOnRefreshListener(OnRefreshListener listener);

    void setRefreshEnable(boolean enable);

    boolean isRefreshing();

    /**
     * 主动进入刷新状态，并回调OnRefreshListener
     */
    void startAutoRefresh();

    /**
     * 结束刷新
     */
    void refreshComplete();

    interface Factory {
        IRefreshLayout createRefreshLayout(Context context, View refreshChild);
    }
}
