package com.fenterel.client.evnet;

/**
 * 快速付页面的事件
 */
public class FlashBenefitsPayEvents {

    /**
     * The discount list changed and must be redrawn.
     */
    public static class NotifyRefreshDiscountAdapterEvent {
    }

    /**
     * The amount to pay changed; couponType is the type of the coupon used (3 pays the whole bill).
     */
    public static class NotifyRefreshPriceEvent {
        private final float money;
        private final int couponType;

        public NotifyRefreshPriceEvent(float money, int couponType) {
            this.money = money;
            this.couponType = couponType;
        }

        public float getMoney() {
            return money;
        }

        public int getCouponType() {
            return couponType;
        }
    }
}
