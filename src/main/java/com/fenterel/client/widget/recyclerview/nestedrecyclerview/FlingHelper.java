package com.fenterel.client.widget.recyclerview.nestedrecyclerview;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;

/**
 * 惯性滑动的距离与速度互算（与系统Scroller相同的样条减速模型）
 */
public class FlingHelper {

    private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
    private static final float INFLEXION = 0.35f;

    private final float flingFriction = ViewConfiguration.getScrollFriction();
    private final float physicalCoeff;

    public FlingHelper(Context context) {
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        physicalCoeff = SensorManager.GRAVITY_EARTH * 39.37f * ppi * 0.84f;
    }

    private double getSplineDeceleration(int velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (flingFriction * physicalCoeff));
    }

    /**
     * 以velocity开始惯性滑动能滑过的距离（像素）
     */
    public double getSplineFlingDistance(int velocity) {
        if (velocity == 0) {
            return 0;
        }
        double l = getSplineDeceleration(velocity);
        double decelMinusOne = DECELERATION_RATE - 1.0;
        return flingFriction * physicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }

    /**
     * 惯性滑过distance像素所需的初速度
     */
    public int getVelocityByDistance(double distance) {
        if (distance <= 0) {
            return 0;
        }
        double decelMinusOne = DECELERATION_RATE - 1.0;
        double l = decelMinusOne * Math.log(distance / (flingFriction * physicalCoeff)) / DECELERATION_RATE;
        return Math.abs((int) (Math.exp(l) * flingFriction * physicalCoeff / INFLEXION));
    }
}
