package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * 设置当前页面名称
 */
public class SetViewNameParams implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
