/*
 * Click listener that opens an order's detail page through FlutterRouteManager, with each click
 * first passed through Aop's aroundOnClick advice. onClick builds a join point from the static
 * part prepared at class load and wraps itself, the view and that join point in a closure. When
 * the advice calls the closure's run, openFlutterOrder is called.
 */
package com.fenterel.client.adapter.orders;

import android.view.View;

import cn.raldelor.library.aop.Aop;

import com.fenterel.client.flutter.FlutterRouteManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PendingUseViewHolder$1 implements View.OnClickListener{
    private static JoinPoint.StaticPart joinPointStaticPart;
    PendingUseViewHolder holder;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory;
        joinPointStaticPart = (factory = new Factory("PendingUseViewHolder.java", PendingUseViewHolder$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.fenterel.client.adapter.orders.PendingUseViewHolder$1",
                "android.view.View", "v", "", "void"), 90);
    }

/**
 * Reads the holder's order at click time, so it uses whichever order the holder was last bound to.
 */
static final void openFlutterOrder(PendingUseViewHolder$1 clickListener, View view, JoinPoint point) {
    FlutterRouteManager.Companion.launchOrderDetail(clickListener.holder.order.getOrderNo());
    }

@Override
public void onClick(View v) {
    //点击交由 Aop 切面包装后执行
    try {
        JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, v);
        Aop aop = Aop.aspectOf();
        Object[] args = {this, v, point};
        aop.aroundOnClick(new PendingUseViewHolder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
        throw rethrow(throwable);
    }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    }
