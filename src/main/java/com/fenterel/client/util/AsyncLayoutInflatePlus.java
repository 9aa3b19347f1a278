package com.fenterel.client.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Inflates layouts on a background thread and hands the view to the listener on the main thread.
 * A layout that cannot be inflated off the main thread is inflated on it instead.
 */
public class AsyncLayoutInflatePlus {

    public interface OnInflateFinishedListener {
        void onInflateFinished(@NonNull View view, @LayoutRes int resid, @Nullable ViewGroup parent);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final LayoutInflater inflater;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncLayoutInflatePlus(@NonNull Context context) {
        inflater = LayoutInflater.from(context).cloneInContext(context);
    }

    public void inflate(@LayoutRes final int resid, @Nullable final ViewGroup parent,
                        @NonNull final OnInflateFinishedListener callback) {
        EXECUTOR.execute(() -> {
            View view = null;
            try {
                view = inflater.inflate(resid, parent, false);
            } catch (RuntimeException e) {
                Logger.e("AsyncInflate", "inflating on the main thread instead", e);
            }
            final View inflated = view;
            mainHandler.post(() -> callback.onInflateFinished(
                    inflated != null ? inflated : inflater.inflate(resid, parent, false), resid, parent));
        });
    }
}
