/*
 * Opens navigation to the shop through MapUtil when the shop's info window is clicked. The static
 * initializer prepares one static join-point part. Each click builds a join point from it and
 * hands the Aop aspect a closure holding the listener, view and join point, so the aspect decides
 * whether openNavigation runs. Any Throwable from the aspect is rethrown unchanged.
 */
package com.fenterel.client.activity;

import android.view.View;

import cn.raldelor.library.aop.Aop;

import com.fenterel.client.util.maputil.MapUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MapActivity$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * Supplies the shop name, location and address sent to the map app.
     */
    final MapActivity mapActivity;

    static {
        initStaticParts();
    }

    MapActivity$2(MapActivity activity) {
        mapActivity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MapActivity.java", MapActivity$2.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.fenterel.client.activity.MapActivity$2", "android.view.View",
                        "v", "", "void"), 342);
    }

    static final void openNavigation(MapActivity$2 listener, View view, JoinPoint joinPoint) {
        MapActivity activity = listener.mapActivity;
        MapUtil.openMap(activity, activity.shopName, listener.mapActivity.shopLocation.latitude,
                listener.mapActivity.shopLocation.longitude, listener.mapActivity.shopAddress);
    }

    // The click is routed through the Aop aspect, which then runs openNavigation
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            Aop aop = Aop.aspectOf();
            Object[] args = {this, view, joinPoint};
            aop.aroundOnClick(new MapActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T is unchecked under erasure, so checked exceptions escape unwrapped even though
     * onClick declares none; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
