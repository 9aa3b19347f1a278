package com.fenterel.client.evnet;

public class ChargeQueueEvents {

    /**
     * Asks the old order detail screen of the given class and serial id to close.
     */
    public static class FinishOldOrderDetailActivityEvent {
        public final Class<?> activityClass;
        public final String serialId;

        public FinishOldOrderDetailActivityEvent(Class<?> activityClass, String serialId) {
            this.activityClass = activityClass;
            this.serialId = serialId;
        }
    }

}
