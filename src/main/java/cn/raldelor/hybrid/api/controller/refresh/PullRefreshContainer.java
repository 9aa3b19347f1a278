/*
 * Declares the pull-to-refresh operations a hosting container must provide on top of the base
 * container contract.
 */
package cn.raldelor.hybrid.api.controller.refresh;

import cn.raldelor.hybrid.api.controller.IBaseContainer;

public interface PullRefreshContainer extends IBaseContainer {
    void refreshEnable(boolean isEnable);
    void refreshComplete();
    void startAutoRefresh();
}
