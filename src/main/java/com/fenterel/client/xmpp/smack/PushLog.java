/*
 * Logs a message to Android debug output, but only while SmackConfiguration.DEBUG is set.
 */
package com.fenterel.client.xmpp.smack;

import android.util.Log;

import org.jivesoftware.smack.SmackConfiguration;

public class PushLog {
    
    public static void  log(String log){
        if(SmackConfiguration.DEBUG){
            Log.d("SMACK:",log);
        }
    }
}
