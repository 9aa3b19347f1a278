package com.fenterel.client.report;

/**
 * 接口返回的errno及其含义（上报接口错误时用来区分需要上报的情况）
 */
public enum ResponseStatus {
    SUCCESSFUL(0, "成功"),
    BOOK_UNLOCK_FAIL(3, "订座解锁失败"),
    TOKEN_EXPIRED(12, "登录已过期"),
    ALREADY_BIND_MOBILE(22, "手机号已绑定其他账号"),
    API_DEPRECATED(30, "有新版本"),
    EMPTY2(35, "静默失败"),
    QUEUE_FAIL(2005, "取号失败"),
    PICTURE_VERIFICATION(4001, "需要图片验证码"),
    CURRENT_AREA_NO_SERVICE(5001, "当前城市未开通服务"),
    PRICE_HAS_CHANGE(10042, "价格已变动");

    private final int status;
    private final String msg;

    ResponseStatus(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
