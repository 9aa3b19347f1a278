/*
 * Lets the page show or hide the container's loading indicator. Each action only calls the
 * container, and neither builds a Hybrid reply here.
 */
package cn.raldelor.hybrid.api.controller.ui;

import cn.raldelor.hybrid.api.controller.IBaseContainer;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;

/**
 * UI界面相关操作
 */
public class UiController extends Controller<IBaseContainer> {

    /**
     * 显示loading
     */
    @ActionKey("show_loading")
    public void showLoading() {
        getContainer().showLoading();
    }

    /**
     * 隐藏loading
     */
    @ActionKey("hide_loading")
    public void hideLoading() {
        getContainer().cancelLoading();
    }
}
