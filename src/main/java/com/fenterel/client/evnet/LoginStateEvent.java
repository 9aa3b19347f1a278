/*
 * Event reporting a login state change, with an optional close-account flag. Both values are fixed
 * at construction and readable through their getters.
 */
package com.fenterel.client.evnet;

/**
 * 登录状态变化事件，不一定是登录和登出
 */
public class LoginStateEvent {

    /**
     * 是否登录
     */
    private final boolean login;

    /**
     * 是否关闭全部账户
     */
    private boolean closeAccount;

    /**
     * With this constructor, closeAccount stays false.
     */
    public LoginStateEvent(boolean login) {
        this.login = login;
    }

    public LoginStateEvent(boolean login, boolean closeAccount) {
        this.login = login;
        this.closeAccount = closeAccount;
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isCloseAccount() {
        return closeAccount;
    }
}
