package cn.raldelor.report.task;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 上报任务队列（先进先出），由TaskManagerThread取出执行
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void addTrackEventTask(Runnable task) {
        if (task != null) {
            tasks.offer(task);
        }
    }

    /**
     * @return 队首任务，队列空时为null
     */
    public Runnable getTrackEventTask() {
        return tasks.poll();
    }
}
