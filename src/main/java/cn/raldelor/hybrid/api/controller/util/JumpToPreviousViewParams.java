package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * 回退到指定名称的页面
 */
public class JumpToPreviousViewParams implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
