/*
 * Persists one boolean under the key "LogNeedZip" in a private SharedPreferences file. The
 * context, the preferences and a single shared Editor are all created in static initializers when
 * the class is first used.
 */
package com.fenterel.client.app;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class PJPreferences {
    /**
     * PJComApp.getInstance() must already return the application when this class loads, because
     * the next initializer dereferences it at once.
     */
    private static Context context = PJComApp.getInstance();

    private static SharedPreferences mSharedPreferences = context
            .getSharedPreferences("com_queue_client_pref_info", Context.MODE_PRIVATE);

    private static SharedPreferences.Editor mEditor = mSharedPreferences.edit();

    public static void setLogNeedZip(boolean needAttachment) {
        mEditor.putBoolean("LogNeedZip", needAttachment);
        // commit writes synchronously on the calling thread, and its boolean success result is not
        // checked.
        mEditor.commit();
    }

}
