/*
 * Requests an auth code asynchronously; the listener gets the code, a cancel, or a failure.
 */
package cn.raldelor.hybrid.core.client.social;

public interface IWxLogin {

    interface OnWeixinAuthListener {


        void onAuthSuccess(String code);


        void onCanceled();


        void onAuthFaied();
    }

    void requestToken(OnWeixinAuthListener l);
}
