package com.fenterel.client.hybridimp.controller.navbar;

import java.io.Serializable;

/**
 * 状态栏样式：0 或 1
 */
public class SetStatusBarStyleParams implements Serializable {
    private int style;

    public int getStyle() {
        return style;
    }
}
