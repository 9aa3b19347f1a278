package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * 跳往底部Tab，index缺省为-1（无效）
 */
public class JumpToTabBarParams implements Serializable {
    private int index = -1;

    public int getIndex() {
        return index;
    }
}
