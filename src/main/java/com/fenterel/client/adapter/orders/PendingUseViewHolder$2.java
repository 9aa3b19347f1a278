/*
 * Click listener that opens the refund screen for a holder's order, with each click first passed
 * through Aop's aroundOnClick advice. onClick builds a join point from the static part prepared at
 * class load and wraps itself, the view and that join point in a closure. When the advice calls
 * the closure's run, openRefund is called.
 */
package com.fenterel.client.adapter.orders;

import android.view.View;

import cn.raldelor.library.aop.Aop;

import com.fenterel.client.activity.OrderRefundActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PendingUseViewHolder$2 implements View.OnClickListener{
    private static JoinPoint.StaticPart joinPointStaticPart;
    PendingUseViewHolder holder;

    static {
        initStaticPart();
    }

/**
 * Reads the holder's current order. A gid that isn't a decimal integer makes parseInt throw
 * NumberFormatException, which leaves onClick through rethrow unless the advice handles it.
 */
static final void openRefund(PendingUseViewHolder$2 clickListener, View view, JoinPoint point) {
    OrderRefundActivity.start(clickListener.holder.itemView.getContext(), clickListener.holder.order.getGtype(), clickListener.holder.order.getOrderNo(), Integer.parseInt(clickListener.holder.order.getGid()));
    }

    private static void initStaticPart() {
        Factory factory;
        joinPointStaticPart = (factory = new Factory("PendingUseViewHolder.java", PendingUseViewHolder$2.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.fenterel.client.adapter.orders.PendingUseViewHolder$2",
                "android.view.View", "v", "", "void"), 98);
    }

@Override
public void onClick(View v) {
    //点击交由 Aop 切面包装后执行
    try {
        JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, v);
        Aop aop = Aop.aspectOf();
        Object[] args = {this, v, point};
        aop.aroundOnClick(new PendingUseViewHolder$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
        throw rethrow(throwable);
    }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    }
