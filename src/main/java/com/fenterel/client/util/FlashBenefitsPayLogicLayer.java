package com.fenterel.client.util;

import com.fenterel.client.bean2.FlashBenefitsPayActivityBean;
import com.fenterel.client.bean2.FlashBenefitsPaySolutionBean;
import com.fenterel.client.constant.FlashBenefitsPayDiscountStatus;
import com.fenterel.client.evnet.FlashBenefitsPayEvents;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 闪电闪付的优惠计算: takes the shop's activities off the amount that takes part in discounts,
 * then the deposit and the coupon off the pay amount, and posts the new amount to the screen.
 */
public class FlashBenefitsPayLogicLayer {

    private List<FlashBenefitsPayActivityBean> activityBeanList;
    private List<String> canDiscountActivityIds = new ArrayList<>();
    private float payMoney;
    private float couponUnused;

    public void setFlashBenefitsPayActivityBeanList(List<FlashBenefitsPayActivityBean> list) {
        this.activityBeanList = list;
    }

    public float getPayMoney() {
        return payMoney;
    }

    /**
     * Ids of the activities applied by the last computeDiscount, joined with ",".
     */
    public String getCanDiscountActivityIdsStr() {
        StringBuilder sb = new StringBuilder();
        for (String id : canDiscountActivityIds) {
            if (sb.length() > 0) sb.append(",");
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * The activities apply one after another to the total less the no-discount amount; an
     * unavailable, time-limited or coupon activity is left as the server sent it.
     */
    public void computeDiscount(float totalConsumption, float noDiscountMoney) {
        canDiscountActivityIds.clear();
        BigDecimal discountable = dec(totalConsumption).subtract(dec(noDiscountMoney)).max(BigDecimal.ZERO);
        BigDecimal reduced = BigDecimal.ZERO;
        if (activityBeanList != null) {
            for (FlashBenefitsPayActivityBean bean : activityBeanList) {
                int status = bean.getDiscountStatus();
                if (status != FlashBenefitsPayDiscountStatus.NOT_REACHED && status != FlashBenefitsPayDiscountStatus.AVAILABLE) {
                    continue;
                }
                BigDecimal off = activityReduce(bean, discountable.subtract(reduced)).setScale(2, BigDecimal.ROUND_DOWN);
                if (off.signum() > 0) {
                    reduced = reduced.add(off);
                    bean.setDiscountStatus(FlashBenefitsPayDiscountStatus.AVAILABLE);
                    bean.setActivityMoney(off.toPlainString());
                    if (bean.getId() != null) canDiscountActivityIds.add(bean.getId());
                } else {
                    bean.setDiscountStatus(FlashBenefitsPayDiscountStatus.NOT_REACHED);
                    bean.setActivityMoney("0");
                }
            }
        }
        payMoney = dec(totalConsumption).subtract(reduced).max(BigDecimal.ZERO).floatValue();
        couponUnused = 0;
        EventBus.getDefault().post(new FlashBenefitsPayEvents.NotifyRefreshDiscountAdapterEvent());
        postPrice(0);
    }

    /** 金币抵扣 */
    public void computeUseDeposit(float payMoney, float depositPrice) {
        this.payMoney = dec(payMoney).subtract(dec(depositPrice)).max(BigDecimal.ZERO).floatValue();
        postPrice(0);
    }

    /** 上张优惠券撤销: the coupon's amount goes back onto the pay amount. */
    public void revertBeforeUseCoupons(float couponPrice) {
        payMoney = getPayMoneyBeforeCoupon(couponPrice);
        couponUnused = 0;
    }

    /** The pay amount before the applied coupon: only the part of the coupon that was used goes back. */
    public float getPayMoneyBeforeCoupon(float couponPrice) {
        return AccurateComputeUtil.add(payMoney, dec(couponPrice).subtract(dec(couponUnused)).floatValue());
    }

    public void computeAfterUseCoupons(float couponPrice, float payMoney) {
        computeAfterUseCoupons(couponPrice, payMoney, 0);
    }

    /** couponType 3 is a coupon that may pay the whole bill. */
    public void computeAfterUseCoupons(float couponPrice, float payMoney, int couponType) {
        this.payMoney = dec(payMoney).subtract(dec(couponPrice)).max(BigDecimal.ZERO).floatValue();
        couponUnused = dec(couponPrice).subtract(dec(payMoney)).max(BigDecimal.ZERO).floatValue();
        postPrice(couponType);
    }

    private void postPrice(int couponType) {
        EventBus.getDefault().post(new FlashBenefitsPayEvents.NotifyRefreshPriceEvent(payMoney, couponType));
    }

    private static BigDecimal activityReduce(FlashBenefitsPayActivityBean bean, BigDecimal money) {
        BigDecimal off = BigDecimal.ZERO;
        FlashBenefitsPaySolutionBean offers = bean.getBuy_offers();
        if (offers != null && offers.getFloatMoney() > 0 && money.compareTo(dec(offers.getFloatMoney())) >= 0) {
            // 每满 money 减 reduce
            BigDecimal times = money.divide(dec(offers.getFloatMoney()), 0, BigDecimal.ROUND_DOWN);
            off = capped(times.multiply(dec(offers.getFloatReduce())), offers);
        }
        FlashBenefitsPaySolutionBean solution = bean.getSolution();
        if (solution != null && money.signum() > 0 && money.compareTo(dec(solution.getFloatMoney())) >= 0) {
            BigDecimal solutionOff = solution.getDiscount() > 0
                    ? money.multiply(new BigDecimal(100 - solution.getDiscount())).divide(new BigDecimal(100), 2, BigDecimal.ROUND_DOWN)
                    : dec(solution.getFloatReduce());
            off = off.add(capped(solutionOff, solution));
        }
        return off.min(money);
    }

    private static BigDecimal capped(BigDecimal off, FlashBenefitsPaySolutionBean bean) {
        return bean.getFloatMaxReduce() > 0 ? off.min(dec(bean.getFloatMaxReduce())) : off;
    }

    private static BigDecimal dec(float value) {
        return new BigDecimal(Float.toString(value));
    }
}
