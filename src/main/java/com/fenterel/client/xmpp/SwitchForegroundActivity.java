package com.fenterel.client.xmpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Brings the app to the front for a push message: a notification click hands its raw msg on to XMsgHandlerService
 * (the same extras that service reads); started without a msg it only marks the switch that Processor waits for.
 */
public class SwitchForegroundActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String msg = intent.getStringExtra("msg");
        if (msg != null) {
            XMsgHandlerService.launch(this, msg, intent.getBooleanExtra("clickNotification", false));
        }
        finish();
    }
}
