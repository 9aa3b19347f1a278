package cn.raldelor.report.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 不断从TaskManager取任务放到单线程池里依次执行，队列空时休眠片刻
 */
public class TaskManagerThread implements Runnable {

    private static final int SLEEP_TIME = 300;

    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private volatile boolean stop;

    public void stop() {
        stop = true;
    }

    @Override
    public void run() {
        TaskManager taskManager = TaskManager.getInstance();
        while (!stop) {
            Runnable task = taskManager.getTrackEventTask();
            if (task != null) {
                pool.execute(task);
            } else {
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        pool.shutdown();
    }
}
