/*
 * Continuation tied to an optional RestView. start registers it as a destroy listener, so
 * destroying the view cancels it. then unregisters it, skips cancelled tasks, hands other tasks to
 * onTask and clears the view reference. The default error and failure handlers forward to the view
 * only when one is set.
 */
package com.fenterel.client.rest.continuation;

import com.fenterel.client.bean2.Response;
import com.fenterel.client.rest.bolts.RContinuation;
import com.fenterel.client.rest.bolts.Task;
import com.fenterel.client.rest.restview.OnRestViewDestroyListener;
import com.fenterel.client.rest.restview.RestView;
import com.fenterel.client.util.DebugLog;

/**
 * Continuation that running in UiThread
 *
 */
public abstract class UiContinuation<TResult> extends RContinuation<TResult, Boolean> implements OnRestViewDestroyListener {

    private RestView view;

    public UiContinuation() {

    }

    public UiContinuation(RestView view) {
        this.view = view;
    }

    @Override
    protected void start() {
        addOnRestViewDestroyListener();
    }

    @Override
    public Boolean then(Task<TResult> task) throws Exception {
        // Unregistering first means destroying the view after this point no longer cancels the
        // continuation.
        removeOnRestViewDestroyListener();
        // A cancelled task returns null without calling onTask, and the view reference is still
        // cleared.
        if (task.isCancelled()) {
            this.view = null;
            DebugLog.d("任务被取消了...");
            return null;
        }
        final Boolean result = onTask(task);
        this.view = null;
        return result;
    }

    public abstract Boolean onTask(Task<TResult> task) throws Exception;

    @Override
    public void onRestViewDestroy() {
        // Registered with the view in start, so destroying the view cancels this continuation's
        // token.
        cancel();
    }

    protected final void addOnRestViewDestroyListener() {
        if (view != null) {
            view.addOnRestViewDestroyListener(this);
        }
    }

    protected final void removeOnRestViewDestroyListener() {
        if (view != null) {
            view.removeOnRestViewDestroyListener(this);
        }
    }

    protected final void errorDefaultHandle(Exception e) {
        if (view != null) {
            view.onRestErrorDefaultHandle(e);
        }
    }

    protected final void failedDefaultHandle(Response response) {
        if (view != null) {
            view.onRestFailedDefaultHandle(response);
        }
    }
}
