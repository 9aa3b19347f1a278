/*
 * Serializable header data for one queue: an id, a name, and the minimum and maximum waiting
 * counts. It has a no-argument constructor plus one that fills all four fields at once.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * 排队排位：排位的顶端的头信息
 */
public class QueueBean2 implements Serializable {

    /**
     * 队列的id
     */
    private int queueId;
    /**
     * 队列的名字
     */
    private String queueName;
    /**
     * 队列最少等待人数
     */
    private int queueMinPeople;
    /**
     * 队列最多等待人数
     */
    private int queueMaxPeople;

    /**
     * Leaves the id and both counts at 0 and the name null until the setters run.
     */
    public QueueBean2() {}

    /**
     * Stores each argument as given, with no ordering checked between the minimum and maximum
     * counts.
     */
    public QueueBean2(int queueId, String queueName, int queueMinPeople, int queueMaxPeople) {
        this.queueId = queueId;
        this.queueName = queueName;
        this.queueMinPeople = queueMinPeople;
        this.queueMaxPeople = queueMaxPeople;
    }

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public int getQueueMinPeople() {
        return queueMinPeople;
    }

    public void setQueueMinPeople(int queueMinPeople) {
        this.queueMinPeople = queueMinPeople;
    }

    public int getQueueMaxPeople() {
        return queueMaxPeople;
    }

    public void setQueueMaxPeople(int queueMaxPeople) {
        this.queueMaxPeople = queueMaxPeople;
    }
}
