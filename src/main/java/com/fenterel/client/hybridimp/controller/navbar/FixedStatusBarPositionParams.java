package com.fenterel.client.hybridimp.controller.navbar;

import java.io.Serializable;

/**
 * 状态栏位置：0 或 1（1 内容延伸到状态栏下）
 */
public class FixedStatusBarPositionParams implements Serializable {
    private int position;

    public int getPosition() {
        return position;
    }
}
