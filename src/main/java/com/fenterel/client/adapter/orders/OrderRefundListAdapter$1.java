/*
 * Click listener for a refund row's detail text that sends each click through Aop's aroundOnClick
 * advice before opening the refund detail screen. onClick builds a join point from the static part
 * prepared once when the class loads. It then packs itself, the view and that join point into a
 * closure and hands the closure to the advice. handleClick runs only when the advice calls the
 * closure's run, and it starts OrderRefundDetailActivity with the adapter's context, the adapter's
 * order number and this row's refund id.
 */
package com.fenterel.client.adapter.orders;

import android.view.View;

import cn.raldelor.library.aop.Aop;

import com.fenterel.client.activity.OrderRefundDetailActivity;
import com.fenterel.client.bean2.RefundLogBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrderRefundListAdapter$1 implements View.OnClickListener{
    private static JoinPoint.StaticPart joinPointStaticPart;
    final OrderRefundListAdapter adapter;
    final RefundLogBean bean;

    static {
        initStaticPart();
    }

OrderRefundListAdapter$1(OrderRefundListAdapter adapter, RefundLogBean bean) {
    this.adapter = adapter;
    this.bean = bean;
    }

    private static void initStaticPart() {
        Factory factory;
        joinPointStaticPart = (factory = new Factory("OrderRefundListAdapter.java", OrderRefundListAdapter$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.fenterel.client.adapter.orders.OrderRefundListAdapter$1",
                "android.view.View", "v", "", "void"), 102);
    }

    static final void handleClick(OrderRefundListAdapter$1 clickListener, View view, JoinPoint point) {
    //退款详细
    OrderRefundDetailActivity.start(clickListener.adapter.context, clickListener.adapter.orderNo, clickListener.bean.getRefundid());
    }

@Override
    public void onClick(View v) {
    //点击交由 Aop 切面包装后执行
    try {
        JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, v);
        Aop aop = Aop.aspectOf();
        // Element order must match the indices the closure's run reads: 0 listener, 1 view, 2 join
        // point.
        Object[] args = {this, v, point};
        aop.aroundOnClick(new OrderRefundListAdapter$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
        throw rethrow(throwable);
    }
    }

    /**
     * The cast to T is unchecked, so any Throwable, checked ones included, leaves onClick
     * unchanged and unwrapped; the return type lets the caller write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    }
