/*
 * Platform Toast subclass used when notifications are enabled or no activity is tracked. On API 24
 * and 25 only, the first show replaces, by reflection, the handler inside the toast's private mTN
 * object with a ProxyTNHandler built around that object, and then calls the normal show.
 */
package cn.raldelor.mtoast;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Field;

class Toast$IgnoreBadToken extends Toast implements IToast {

    private boolean hookApplied;

    public Toast$IgnoreBadToken(Context context) {
        super(context);
    }

    // Replaces the handler of the toast's internal TN object with a proxy
    private static void hookTokenHandler(Toast$IgnoreBadToken toast) {
        try {
            Field tnField;
            try {
                Log.d("Toast$NotBadToken", "Superclass: " + toast.getClass().getSuperclass());
                // getClass() is this subclass, so its superclass is android.widget.Toast, where
                // mTN is looked up.
                tnField = toast.getClass().getSuperclass().getDeclaredField("mTN");
            } catch (NoSuchFieldException e) {
                // If a field is missing or inaccessible, the hook is skipped and the toast still
                // shows without it.
                e.printStackTrace();
                return;
            }

            if (tnField == null)
                return;
            tnField.setAccessible(true);

            Object tn = tnField.get(toast);
            if (tn == null)
                return;

            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            if (handlerField == null)
                return;

            Log.d("Toast$NotBadToken", String.format("TN class is %s.", tn.getClass()));
            handlerField.setAccessible(true);
            ProxyTNHandler proxyHandler = new ProxyTNHandler(tn);
            handlerField.set(tn, proxyHandler);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void applyHookIfNeeded() {
        if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT < 26 &&
                !hookApplied) {
            hookTokenHandler(this);
            // Set even when reflection failed, so later show calls on this instance do not try the
            // hook again.
            hookApplied = true;
        }
    }

    @Override
    public void show() {
        applyHookIfNeeded();
        super.show();
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
