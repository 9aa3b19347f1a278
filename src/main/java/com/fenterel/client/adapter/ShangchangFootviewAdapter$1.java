/*
 * Click handler for one mall row in the footview list. It keeps the adapter and the bean bound to
 * that row and wraps each click in a join point passed to Aop's aroundOnClick. The analytics and
 * navigation in onClickAdvice run only if the aspect runs the closure.
 */
package com.fenterel.client.adapter;

import android.view.View;

import cn.raldelor.library.aop.Aop;

import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ShangchangListActivity;
import com.fenterel.client.bean2.NearMallBean;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShangchangFootviewAdapter$1 implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0;
   /**
    * Captured at each bind, so a recycled row opens the mall it currently shows.
    */
   final NearMallBean.NearMallInfoBean bean;
   final ShangchangFootviewAdapter adapter;

   static {
      ajc$preClinit();
   }

   ShangchangFootviewAdapter$1(ShangchangFootviewAdapter adapter, NearMallBean.NearMallInfoBean bean) {
      this.adapter = adapter;
      this.bean = bean;
   }

   /**
    * Records the mall-click analytics event with its key and name, then opens
    * ShangchangListActivity with the mall id turned into a string by concatenation.
    */
   static final void onClickAdvice(ShangchangFootviewAdapter$1 listener, View view, JoinPoint joinPoint) {
      MobclickAgent.onEvent(listener.adapter.context, UMEvent.EVENT_SHANGQUAN_BC_CLICK.key, UMEvent.EVENT_SHANGQUAN_BC_CLICK.name);
      ShangchangListActivity.start(listener.adapter.context, "" + listener.bean.getMallid());
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("ShangchangFootviewAdapter.java", ShangchangFootviewAdapter$1.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fenterel.client.adapter.ShangchangFootviewAdapter$1", "android.view.View", "v", "", "void"), 81);
   }

   @Override
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
         Aop aop = Aop.aspectOf();
         Object[] args = new Object[]{this, view, joinPoint};
         aop.aroundOnClick(new ShangchangFootviewAdapter$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         // Lets checked throwables from the aspect escape onClick unchanged.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
