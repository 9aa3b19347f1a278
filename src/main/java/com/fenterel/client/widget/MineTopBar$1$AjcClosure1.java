/*
 * Closure for the message button's around advice. run ignores its argument, unpacks the listener,
 * view and join point that MineTopBar$1.onClick stored as state, calls handleClick and returns
 * null.
 */
package com.fenterel.client.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineTopBar$1$AjcClosure1 extends AroundClosure {
  public MineTopBar$1$AjcClosure1(Object[] args) {
    super(args);
  }
  public Object run(Object[] args) {
	Object[] state = (Object[]) this.state;
	com.fenterel.client.widget.MineTopBar$1.handleClick((com.fenterel.client.widget.MineTopBar$1)state[0], (View) state[1], (org.aspectj.lang.JoinPoint)state[2]);
    return null;
  }
}
