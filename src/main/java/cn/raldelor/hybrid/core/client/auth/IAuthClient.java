/*
 * Contract for an auth provider that hands back a user token, either on request or after a login
 * flow that can be canceled.
 */
package cn.raldelor.hybrid.core.client.auth;

public interface IAuthClient {

    void onGetUserToken(OnGetTokenListener onGetTokenListener);

    void onLogin(OnLoginListener onLoginListener);


    interface OnGetTokenListener{

        void onGetToken(String token);
    }


    interface OnLoginListener{

        void onCanceled();

        void onLoginSuccess(String token);
    }
}
