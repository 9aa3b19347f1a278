package com.fenterel.client.rest.bolts;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The result of a piece of work that finishes later: it ends with a result, an error or as
 * cancelled, and continuations run once it has ended.
 */
public class Task<TResult> {

    /**
     * Runs work off the main thread; the threads are daemons so they never keep the process alive.
     */
    public static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "rest-task-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Posts work to the main looper.
     */
    public static final Executor UI_THREAD_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private final Object lock = new Object();
    private boolean completed;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    private List<Runnable> continuations = new ArrayList<>();

    Task() {
    }

    /**
     * Runs the callable on the executor. A cancelled token before the start, or a
     * CancellationException from the callable, ends the task as cancelled.
     */
    public static <TResult> Task<TResult> call(final Callable<TResult> callable, Executor executor,
                                               final CancellationToken ct) {
        final Task<TResult> task = new Task<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (ct != null && ct.isCancellationRequested()) {
                        task.trySetCancelled();
                        return;
                    }
                    try {
                        task.trySetResult(callable.call());
                    } catch (CancellationException e) {
                        task.trySetCancelled();
                    } catch (Exception e) {
                        task.trySetError(e);
                    }
                }
            });
        } catch (Exception e) {
            task.trySetError(new ExecutorException(e));
        }
        return task;
    }

    public static <TResult> Task<TResult> call(Callable<TResult> callable, Executor executor) {
        return call(callable, executor, null);
    }

    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    public boolean isFaulted() {
        synchronized (lock) {
            return error != null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    /**
     * Blocks the calling thread until the task has ended.
     */
    public void waitForCompletion() throws InterruptedException {
        synchronized (lock) {
            while (!completed) {
                lock.wait();
            }
        }
    }

    /**
     * Starts the continuation and runs it on its own executor once this task has ended; a cancelled
     * continuation token ends the returned task as cancelled without running it.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            RContinuation<TResult, TContinuationResult> continuation) {
        continuation.start();
        return continueWith(continuation, continuation.getExecutor(), continuation.getCancelToken());
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            final Continuation<TResult, TContinuationResult> continuation, final Executor executor,
            final CancellationToken ct) {
        final Task<TContinuationResult> next = new Task<>();
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (ct != null && ct.isCancellationRequested()) {
                                next.trySetCancelled();
                                return;
                            }
                            try {
                                next.trySetResult(continuation.then(Task.this));
                            } catch (CancellationException e) {
                                next.trySetCancelled();
                            } catch (Exception e) {
                                next.trySetError(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    next.trySetError(new ExecutorException(e));
                }
            }
        };
        synchronized (lock) {
            if (!completed) {
                continuations.add(run);
                return next;
            }
        }
        run.run();
        return next;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation, Executor executor) {
        return continueWith(continuation, executor, null);
    }

    boolean trySetResult(TResult value) {
        return complete(value, null, false);
    }

    boolean trySetError(Exception e) {
        return complete(null, e, false);
    }

    boolean trySetCancelled() {
        return complete(null, null, true);
    }

    private boolean complete(TResult value, Exception e, boolean cancel) {
        List<Runnable> pending;
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            cancelled = cancel;
            result = value;
            error = e;
            lock.notifyAll();
            pending = continuations;
            continuations = null;
        }
        for (Runnable runnable : pending) {
            runnable.run();
        }
        return true;
    }
}
