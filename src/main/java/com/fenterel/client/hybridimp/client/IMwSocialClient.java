/*
 * Extends the library social client in two ways. It adds a Weixin auth listener that also reports
 * the start of authorization and success with a token bean. It also adds a switch telling whether
 * only the authorization code is needed.
 */
package com.fenterel.client.hybridimp.client;

import cn.raldelor.hybrid.core.client.social.ISocialClient;
import cn.raldelor.hybrid.core.client.social.IWxLogin;
import cn.raldelor.hybrid.core.client.social.WxTokenBean;

public interface IMwSocialClient extends ISocialClient {

    interface OnMwWeixinAuthListener extends IWxLogin.OnWeixinAuthListener {
        /**
         * 开始授权
         */
        void onStart();

        /**
         * 授权成功
         */
        void onAuthSuccess(WxTokenBean bean);
    }

    /**
     * 是否只需要获取微信code
     */
    boolean onlyAuthCode();
}
