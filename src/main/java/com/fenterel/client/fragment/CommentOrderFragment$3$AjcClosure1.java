/*
 * AspectJ around-closure for a star click. Its state array holds the listener, the clicked view
 * and the join point, in that order. run casts them back and passes them to
 * CommentOrderFragment$3.applyStarSelection, then returns null.
 */
package com.fenterel.client.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentOrderFragment$3$AjcClosure1 extends AroundClosure {
    public CommentOrderFragment$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommentOrderFragment$3.applyStarSelection((CommentOrderFragment$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
