package cn.raldelor.client.lib.al;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.Random;

/**
 * Headless support fragment that maps request codes to callbacks.
 */
public class RouterFragment_V4 extends Fragment {

    private SparseArray<ActivityLauncher.Callback> mCallbacks = new SparseArray<ActivityLauncher.Callback>();

    private Random mCodeGenerator = new Random();

    public static RouterFragment_V4 newInstance() {
        return new RouterFragment_V4();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mCallbacks across configuration changes such as rotation.
        setRetainInstance(true);
    }

    public void startActivityForResult(Intent intent, ActivityLauncher.Callback callback) {
        int requestCode = makeRequestCode();
        mCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Generate a random request code, retrying up to 10 times to avoid one that is still pending
     *
     * @return request code
     */
    private int makeRequestCode() {
        int requestCode;
        int tryCount = 0;
        do {
            // Yields a value from 0 to 65534.
            requestCode = mCodeGenerator.nextInt(0x0000ffff); // request codes must fit in the lower 16 bits
            tryCount++;
            // make sure there's no pending request for this code
        } while (mCallbacks.indexOfKey(requestCode) >= 0 && tryCount < 10);

        // Also reached after 10 collisions. The code may still be pending then, and put() replaces
        // that earlier callback.
        return requestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ActivityLauncher.Callback callback = mCallbacks.get(requestCode);
        // Removed before the call so that each callback fires at most once. Results with unknown
        // codes are ignored.
        mCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
