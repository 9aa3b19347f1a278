package com.fenterel.client.rest.bolts;

/**
 * Owns a {@link CancellationToken}; cancel() marks the token as cancelled. Cancelling is one-way.
 */
public class CancellationTokenSource {

    private volatile boolean cancellationRequested;
    private final CancellationToken token = new CancellationToken(this);

    public CancellationToken getToken() {
        return token;
    }

    public boolean isCancellationRequested() {
        return cancellationRequested;
    }

    public void cancel() {
        cancellationRequested = true;
    }
}
