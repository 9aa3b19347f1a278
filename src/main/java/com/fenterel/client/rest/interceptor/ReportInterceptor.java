/*
 * Calls every registered listener with the outgoing request, then passes that same request down
 * the OkHttp chain. Listeners can observe requests but not swap them. The list is guarded by its
 * own monitor for add, remove and the copy taken on each request.
 */
package com.fenterel.client.rest.interceptor;

import com.fenterel.client.util.ListUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ReportInterceptor implements Interceptor {
    private final List<OnBeforeProceedListener> listeners = new ArrayList<>();

    public interface OnBeforeProceedListener {
        void onBefore(Request request);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        OnBeforeProceedListener[] temp;
        // Copying to an array under the lock lets listeners run without holding it, so a listener
        // can add or remove listeners without a ConcurrentModificationException; such changes
        // apply from the next request.
        synchronized (this.listeners) {
            OnBeforeProceedListener[] arr = new OnBeforeProceedListener[listeners.size()];
            temp = this.listeners.toArray(arr);
        }
        for (OnBeforeProceedListener onBeforeProceedListener : temp) {
            // Null entries, which add accepts, are skipped.
            if (onBeforeProceedListener != null) {
                onBeforeProceedListener.onBefore(request);
            }
        }
        return chain.proceed(request);
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per request.
     */
    public void addOnBeforeProceedListener(OnBeforeProceedListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    public void removeOnBeforeProceedListener(OnBeforeProceedListener listener) {
        synchronized (this.listeners) {
            if (!ListUtils.listIsEmpty(this.listeners)) {
                this.listeners.remove(listener);
            }
        }
    }
}
