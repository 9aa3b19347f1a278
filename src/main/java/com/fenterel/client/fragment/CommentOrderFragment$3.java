/*
 * Click listener attached to each star view in the fragment's star row. onClick builds a join
 * point from clickStaticPart and hands an AjcClosure1 to the Aop aspect's aroundOnClick. The
 * closure's run calls applyStarSelection, which selects stars and writes the rating and
 * emptyContent back into the fragment. The static initializer sets clickStaticPart, so it is ready
 * before any click.
 */
package com.fenterel.client.fragment;

import android.view.View;
import android.widget.ImageView;

import cn.raldelor.library.aop.Aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentOrderFragment$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart;
    final CommentOrderFragment fragment;

    CommentOrderFragment$3(CommentOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // The click is handed to the Aop click aspect, which runs applyStarSelection through the closure.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            Aop aop = Aop.aspectOf();
            Object[] args = {this, v, joinPoint};
            aop.aroundOnClick(new CommentOrderFragment$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    static final void applyStarSelection(CommentOrderFragment$3 listener, View v, JoinPoint joinPoint) {
        int starIndex;
        Object tag = null;
        if (v.getTag() != null) {
            tag = v.getTag();
        }
        // The tag is cast to Integer, which holds for tags set by bindStarViews. A missing tag
        // gives -1, so no star changes and star becomes 0.
        if (tag != null) {
            starIndex = ((Integer) tag).intValue();
        } else {
            starIndex = -1;
        }
        // Example: a tag of 2 in a five-star row selects children 0 to 2, deselects 3 and 4,
        // clears emptyContent and sets star to 3.
        if (starIndex >= 0) {
            for (int i = 0; i < listener.fragment.starLayout.getChildCount(); i++) {
                ImageView child = (ImageView) listener.fragment.starLayout.getChildAt(i);
                if (i <= starIndex) {
                    child.setSelected(true);
                    listener.fragment.emptyContent = false;
                } else {
                    child.setSelected(false);
                }
            }
        }
        listener.fragment.star = starIndex + 1;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("CommentOrderFragment.java", CommentOrderFragment$3.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fenterel.client.fragment.CommentOrderFragment$3", "android.view.View", "v", "", "void"), 224);
    }

    static {
        initPointcuts();
    }

    /**
     * Casting to the type parameter T lets a checked Throwable leave a method that declares none.
     * The RuntimeException return type only lets callers write throw sneakyThrow(th).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
