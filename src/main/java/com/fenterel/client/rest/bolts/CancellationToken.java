package com.fenterel.client.rest.bolts;

/**
 * Read side of a {@link CancellationTokenSource}: tells a task or continuation whether it has
 * been asked to stop.
 */
public class CancellationToken {

    private final CancellationTokenSource source;

    CancellationToken(CancellationTokenSource source) {
        this.source = source;
    }

    public boolean isCancellationRequested() {
        return source.isCancellationRequested();
    }
}
