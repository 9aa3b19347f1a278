// Stand-in for the UMeng push SDK (com.umeng.message, not served by any registry here): the result of PushAgent.register.
package com.umeng.message.api;

public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
