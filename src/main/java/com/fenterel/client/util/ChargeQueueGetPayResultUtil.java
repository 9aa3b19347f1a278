package com.fenterel.client.util;

public class ChargeQueueGetPayResultUtil {

    Callback mCallback;

    /**
     * Invoked through ExecuteGetRunnable; mCallback must be set before that runs.
     */
    public interface Callback {
        void executeGet();
    }
}
