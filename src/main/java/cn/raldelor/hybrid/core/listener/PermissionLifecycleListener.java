/*
 * Receives permission-flow events: preparing an action, ending, showing a rationale, and a
 * never-ask-again denial with its activity and request.
 */
package cn.raldelor.hybrid.core.listener;

import androidx.fragment.app.FragmentActivity;

import cn.raldelor.client.permission.PermissionRequest;

public interface PermissionLifecycleListener {

    void onPrepare(String action);

    void onEnd();

    void onShowRationale();

    void onNeverAskAgain(FragmentActivity activity, PermissionRequest request, String action);
}
