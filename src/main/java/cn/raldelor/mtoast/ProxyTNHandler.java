package cn.raldelor.mtoast;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Stands in for a system toast's TN handler and passes every message to the original handler,
 * dropping the BadTokenException that API 24-25 throw when the toast's window token is gone.
 */
class ProxyTNHandler extends Handler {
    private Handler tnHandler;

    ProxyTNHandler(Object tn) {
        try {
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            tnHandler = (Handler) handlerField.get(tn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (tnHandler == null) {
            return;
        }
        try {
            tnHandler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            Log.e("ProxyTNHandler", "toast window token is not valid", e);
        }
    }
}
