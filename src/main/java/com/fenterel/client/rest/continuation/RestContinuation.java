/*
 * Handles a REST Response continuation. start checks that the network is available and, if not,
 * reports an IOException through onError and then calls onFinished. onTask sends faulted tasks to
 * onError and sorts completed responses by errno, ending every path with onFinished. Most hooks
 * are no-ops by default, while onError and onFailed fall back to the view's default handlers.
 */
package com.fenterel.client.rest.continuation;

import com.fenterel.client.app.PJComApp;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.rest.bolts.Task;
import com.fenterel.client.rest.restview.RestView;
import com.fenterel.client.util.NetWork;

import java.io.IOException;

public abstract class RestContinuation<T> extends UiContinuation<Response<T>> {

    private final NetWork netWork;
    private Response<T> response;

    public RestContinuation() {
        this(null);
    }

    public RestContinuation(RestView view) {
        super(view);
        netWork = new NetWork(PJComApp.getInstance());
    }

    @Override
    protected void start() {
        super.start();
        onStart();
        // Exceptions from the availability check are only printed, so start carries on as if the
        // network were available.
        try {
            if (!netWork.isAvailable()) {
                onError(new IOException("网络无效"));
                onFinished();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Boolean onTask(Task<Response<T>> task) throws Exception {
        try {
            if (task.isCancelled()) {
                // A cancelled task yields null, but onFinished still runs in the finally block.
                return null;
            } else if (task.isFaulted()) {
                Exception e = task.getError();
                e.printStackTrace();
                onError(e);
                return taskCompleted();
            } else if (task.isCompleted()) {
                response = task.getResult();
                response = interpolate(response);
                int errorNo = response.getErrno();
                // An errno of 0 passes the data and errmsg to onSuccess; any other value, for
                // example 1, passes the whole response to onFailed.
                if (errorNo == 0) {
                    onSuccess(response.getData(), response.getErrmsg());
                } else {
                    onFailed(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown by hooks are rethrown to the task chain once onFinished has run in
            // finally.
            throw e;
        } finally {
            try {
                onFinished();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return taskCompleted();
    }

    public void onStart() {
    }

    public Response<T> interpolate(Response<T> response) {
        return response;
    }

    public abstract void onSuccess(T t, String msg);

    public void onError(Exception e) {
        errorDefaultHandle(e);
    }

    public void onFailed(Response response) {
        failedDefaultHandle(response);
    }

    public void onFinished() {
    }

    public boolean taskCompleted() {
        return true;
    }

}
