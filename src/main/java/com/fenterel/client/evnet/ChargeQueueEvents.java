package com.fenterel.client.evnet;

public class ChargeQueueEvents {

    /**
     * Carries no data; posting an instance is the whole message.
     */
    public static class FinishOldOrderDetailActivityEvent {

    }

}
