/*
 * Extends the core container contract with control of a loading indicator and access to the hybrid
 * setting.
 */
package cn.raldelor.hybrid.api.controller;

import cn.raldelor.hybrid.core.protocol.IContainer;
import cn.raldelor.hybrid.core.setting.HybridSetting;

public interface IBaseContainer extends IContainer {
    void showLoading();

    void cancelLoading();

    HybridSetting getHybridSetting();
}
