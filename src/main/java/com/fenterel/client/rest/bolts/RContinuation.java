/*
 * Base continuation that owns a cancellation token source and exposes its token. It runs on
 * Task.UI_THREAD_EXECUTOR by default and has an empty start hook for subclasses.
 */
package com.fenterel.client.rest.bolts;

import java.util.concurrent.Executor;

public abstract class RContinuation<TResult, TContinuationResult> implements Continuation<TResult, TContinuationResult>{
    private final CancellationTokenSource cts = new CancellationTokenSource();

    protected void start()
    {
    }

    public CancellationToken getCancelToken()
    {
        return cts.getToken();
    }

    public Executor getExecutor()
    {
        return Task.UI_THREAD_EXECUTOR;
    }

    public void cancel()
    {
        cts.cancel();
    }
}
