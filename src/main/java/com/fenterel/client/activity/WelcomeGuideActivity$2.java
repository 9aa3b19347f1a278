/*
 * Handles the guide's skip button in the same way as the start button. onClick builds a join point
 * and a closure over itself, the view and that point, then passes the closure to Aop's
 * aroundOnClick, and onClickAdvice runs only when the closure does. The static block prepares the
 * join point's static part at class load.
 */
package com.fenterel.client.activity;

import android.view.View;

import cn.raldelor.library.aop.Aop;

import com.fenterel.client.util.CommonUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WelcomeGuideActivity$2 implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0;
   final WelcomeGuideActivity activity;

   static {
      ajc$preClinit();
   }

   WelcomeGuideActivity$2(WelcomeGuideActivity activity) {
      this.activity = activity;
   }

   /**
    * Skipping also marks the guide as seen: it opens WelcomeActivity, saves isOpened as true and
    * finishes this activity.
    */
   static final void onClickAdvice(WelcomeGuideActivity$2 listener, View view, JoinPoint joinPoint) {
      WelcomeActivity.launch(listener.activity);
      CommonUtils.putPreference(listener.activity, "isOpened", true);
      listener.activity.finish();
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("WelcomeGuideActivity.java", WelcomeGuideActivity$2.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fenterel.client.activity.WelcomeGuideActivity$2", "android.view.View", "view", "", "void"), 94);
   }

   @Override
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
         Aop aop = Aop.aspectOf();
         Object[] args = new Object[]{this, view, joinPoint};
         aop.aroundOnClick(new WelcomeGuideActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         // Any throwable from the aspect, checked or not, propagates from onClick as is.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
