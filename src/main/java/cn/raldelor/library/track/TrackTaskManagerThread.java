/*
 * Loop that pulls runnables from TrackTaskManager and hands them to a single-thread pool, sleeping
 * 300 ms whenever the queue returns null. With one pool thread, tasks run one at a time in the
 * order they were handed over. When the loop exits on isStop, the remaining queued tasks are still
 * submitted before the pool is shut down.
 */
package cn.raldelor.library.track;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务调度器线程
 *
 */
class TrackTaskManagerThread implements Runnable {
    // 线程池大小
    private final int POOL_SIZE = 1;

    // 默认休眠300ms
    private final int SLEEP_TIME = 300;

    private ExecutorService mPool;

    private TrackTaskManager mTrackTaskManager;

    private boolean isStop = false;

    public TrackTaskManagerThread() {
        try {
            mTrackTaskManager = TrackTaskManager.getInstance();
            mPool = Executors.newFixedThreadPool(POOL_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                if (isStop) {
                    break;
                }

                // Polled on this thread while the work runs on the pool thread, so a slow task
                // does not delay polling.
                Runnable runnable = mTrackTaskManager.getTrackEventTask();
                if (runnable != null) {
                    mPool.execute(runnable);
                } else {
                    try {
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed, and the loop continues.
                        e.printStackTrace();
                    }
                }
            }

            // 清空所有队列, 防止队列中任务还未被执行的丢失
            if (isStop) {
                Runnable runnable = mTrackTaskManager.getTrackEventTask();
                while (runnable != null) {
                    mPool.execute(runnable);
                    runnable = mTrackTaskManager.getTrackEventTask();
                }
                // shutdown still runs tasks already submitted, but accepts no new ones.
                mPool.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
