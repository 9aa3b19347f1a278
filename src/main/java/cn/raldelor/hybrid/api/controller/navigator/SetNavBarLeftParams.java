/*
 * Holds the set_nav_bar_left arguments that NavBarController reads: the left button type, and
 * whether back presses keep default handling.
 */
package cn.raldelor.hybrid.api.controller.navigator;

import java.io.Serializable;

/**
 * 顶部左边按钮参数类
 * type 按钮类型：-1清空左边按钮
 * defaultAction 默认是true，返回时执行默认操作；false时交由H5回调处理
 *
 */
public class SetNavBarLeftParams implements Serializable {
    private static final long serialVersionUID = 623577939405341682L;

    /**
     * Starts as true, so it stays true unless the parsed request sets it.
     */
    private boolean defaultAction = true;
    private int type;

    public boolean isDefaultAction() {
        return defaultAction;
    }

    public void setDefaultAction(boolean defaultAction) {
        this.defaultAction = defaultAction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
