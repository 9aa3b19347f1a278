package cn.raldelor.hybrid.api.controller.navigator;

import java.io.Serializable;

/**
 * 顶部中间标题参数：title标题，txtColor颜色，availableIcon是否带箭头，icon 1正向
 */
public class SetNavBarCenterParams implements Serializable {
    private String title;
    private String txtColor;
    private boolean availableIcon;
    private int icon;

    public String getTitle() {
        return title;
    }

    public String getTxtColor() {
        return txtColor;
    }

    public boolean isAvailableIcon() {
        return availableIcon;
    }

    public int getIcon() {
        return icon;
    }
}
