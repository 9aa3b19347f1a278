package cn.raldelor.hybrid.api.controller.navigator;

import java.io.Serializable;

/**
 * 右侧按钮点击回调数据
 */
public class SetNavBarRightResult implements Serializable {
    private int tag;

    public void setTag(int tag) {
        this.tag = tag;
    }
}
