package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * 拨打电话：phone多个号码以逗号分隔，title为弹窗标题
 */
public class InvokeCallPhoneParams implements Serializable {
    private String phone;
    private String title;

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }
}
