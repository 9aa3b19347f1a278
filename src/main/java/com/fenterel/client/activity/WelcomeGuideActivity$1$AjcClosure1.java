/*
 * Replays a start-button click once the click aspect proceeds: run ignores its argument and passes
 * the listener, view and join point to onClickAdvice, in the order the listener stored them.
 */
package com.fenterel.client.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WelcomeGuideActivity$1$AjcClosure1 extends AroundClosure {
   public WelcomeGuideActivity$1$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      WelcomeGuideActivity$1.onClickAdvice((WelcomeGuideActivity$1)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
