/*
 * Adds a login overload that carries a request code to the library's auth client interface.
 */
package com.fenterel.client.hybridimp.client;

import cn.raldelor.hybrid.core.client.auth.IAuthClient;

public interface IMwAuthClient extends IAuthClient {
    /**
     * 带请求码发起登录
     */
    void onLogin(OnLoginListener listener, int requestCode);
}
