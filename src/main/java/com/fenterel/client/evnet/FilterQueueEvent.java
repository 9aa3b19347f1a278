package com.fenterel.client.evnet;

/**
 * 排队筛选条件: each flag is 1 when the option is chosen, else 0.
 */
public class FilterQueueEvent {

    public final int isDy;
    public final int isMt;
    public final int hasWorker;

    public FilterQueueEvent(int isDy, int isMt, int hasWorker) {
        this.isDy = isDy;
        this.isMt = isMt;
        this.hasWorker = hasWorker;
    }
}
