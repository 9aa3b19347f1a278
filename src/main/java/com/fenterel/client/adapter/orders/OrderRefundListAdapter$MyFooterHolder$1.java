/*
 * Click listener for the load-more footer that sends each click through Aop's aroundOnClick advice
 * before asking the adapter's OnItemClickListener to load more. The join point's static part is
 * built once when the class loads. onClick then wraps itself, the view and a fresh join point in a
 * closure, and the closure's run calls handleClick.
 */
package com.fenterel.client.adapter.orders;

import android.view.View;

import cn.raldelor.library.aop.Aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrderRefundListAdapter$MyFooterHolder$1 implements View.OnClickListener{
    private static JoinPoint.StaticPart joinPointStaticPart;
    final OrderRefundListAdapter.MyFooterHolder holder;
    final OrderRefundListAdapter adapter;
    /**
     * Captured when the footer holder is built, so a listener set on the adapter afterwards is not
     * seen by this footer.
     */
    final OrderRefundListAdapter.OnItemClickListener listener;

    static {
        initStaticPart();
    }

/**
 * Does nothing when no listener was given, or when getAdapterPosition returns -1, which
 * RecyclerView reports while the holder has no adapter position, such as during removal.
 */
static final void handleClick(OrderRefundListAdapter$MyFooterHolder$1 clickListener, View view, JoinPoint point) {
    if(clickListener.listener!=null) {
        if (clickListener.holder.getAdapterPosition() != -1)
            clickListener.listener.onLoadMore();
    }
    }

OrderRefundListAdapter$MyFooterHolder$1(OrderRefundListAdapter.MyFooterHolder holder, OrderRefundListAdapter adapter, OrderRefundListAdapter.OnItemClickListener listener) {
    this.holder = holder;
    this.adapter = adapter;
    this.listener = listener;
    }

    private static void initStaticPart() {
        Factory factory;
        joinPointStaticPart = (factory = new Factory("OrderRefundListAdapter.java", OrderRefundListAdapter$MyFooterHolder$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.fenterel.client.adapter.orders.OrderRefundListAdapter$MyFooterHolder$1", "android.view.View",
                "view", "", "void"), 155);
    }

@Override
public void onClick(View view) {
    //点击交由 Aop 切面包装后执行
    try {
        JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, view);
        Aop aop = Aop.aspectOf();
        Object[] args = {this, view, point};
        aop.aroundOnClick(new OrderRefundListAdapter$MyFooterHolder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
        throw rethrow(throwable);
    }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    }
