/*
 * Started service that carries a push message string to Dispatcher. launch puts the raw JSON, or a
 * Gson-serialized XMsg, into an intent along with a clickNotification flag. onStartCommand reads
 * both extras and routes the message to tap handling or arrival handling. Empty messages are
 * dropped both when launching and when receiving.
 */
package com.fenterel.client.xmpp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterel.client.util.DebugLog;
import com.fenterel.client.util.gson.GsonHelper;
import com.fenterel.client.xmpp.msg.XMsg;

public class XMsgHandlerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts a sticky service, so this guard is
        // needed.
        if (intent != null) {
            String msg = intent.getStringExtra("msg");
            boolean clickNotification = intent.getBooleanExtra("clickNotification", false);
            DebugLog.d("msg: " + msg);
            DebugLog.d("clickNotification: " + clickNotification);
            if (!TextUtils.isEmpty(msg)) {
                onXmppMsgReceived(msg, clickNotification);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, in which case
        // it gets a null intent.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onXmppMsgReceived(String msg, boolean clickNotification) {
        if (clickNotification) {
            Dispatcher.dispatchOnNotifactionAction(this, msg);
        } else {
            Dispatcher.dispatchOnReceived(this, msg);
        }
    }

    public static void launch(@NonNull Context context,@NonNull XMsg xmsg,boolean clickNotification){
        launch(context, GsonHelper.createGson().toJson(xmsg),clickNotification);
    }

    public static void launch(Context context, String msg,boolean clickNotification) {
        if(TextUtils.isEmpty(msg))return;

        try {
            Intent intent = new Intent(context, XMsgHandlerService.class);
            intent.putExtra("msg", msg);
            intent.putExtra("clickNotification", clickNotification);
            // startService can throw, for example when a background start is not allowed on newer
            // Android versions. The exception is printed and the message is lost.
            context.startService(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
