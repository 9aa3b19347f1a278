package com.fenterel.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * QR-code scan page. The camera and its decoder are a device this build can't have, so the page shows a plain view and
 * never returns a code by itself: leaving it answers RESULT_CANCELED, the path the callers take for a cancelled scan.
 * A scanned code comes back in the result extra "ScanResult", with the order id in "ScanOrderId".
 */
public class CaptureActivity extends Activity {

    private static final String EXTRA_RESULT = "ScanResult";
    private static final String EXTRA_ORDER_ID = "ScanOrderId";

    public static void launch(Activity activity) {
        launch(activity, 0);
    }

    public static void launch(Activity activity, int from) {
        launch(activity, from, 0);
    }

    /** {@code from} is the request code the result comes back under (0 home, 1 and 2 order pages). */
    public static void launch(Activity activity, int from, int orderId) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        activity.startActivityForResult(intent, from);
    }

    public static String getScanResult(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("扫一扫：相机不可用");
        setContentView(view);
        setResult(RESULT_CANCELED);
    }
}
