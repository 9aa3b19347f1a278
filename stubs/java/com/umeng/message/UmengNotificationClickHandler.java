// Stand-in for the UMeng push SDK (com.umeng.message, not served by any registry here): the app's hook for a
// tapped notification with a custom action. The stand-in's notifications carry no action, so nothing calls it by
// itself.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
