package cn.raldelor.hybrid.core.view.refresh.internal;

/**
 * 下拉刷新触发回调
 */
public interface OnRefreshListener {
    void onRefresh();
}
