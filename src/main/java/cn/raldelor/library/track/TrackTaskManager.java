package cn.raldelor.library.track;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 埋点的写库与上报任务队列（先进先出），由TrackTaskManagerThread取出执行
 */
class TrackTaskManager {

    private static final TrackTaskManager INSTANCE = new TrackTaskManager();

    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    private TrackTaskManager() {
    }

    static TrackTaskManager getInstance() {
        return INSTANCE;
    }

    void addTrackEventTask(Runnable task) {
        if (task != null) {
            tasks.offer(task);
        }
    }

    /**
     * @return 队首任务，队列空时为null
     */
    Runnable getTrackEventTask() {
        return tasks.poll();
    }
}
