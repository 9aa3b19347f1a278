/*
 * Click listener for the bar's edit text that passes every click to the Aop aspect's
 * aroundOnClick. onClick packs itself, the view and a join point built from staticPart into a
 * MineTopBar$2$AjcClosure1. When the advice proceeds, the closure runs handleClick, which calls
 * the bar's onEditClick.
 */
package com.fenterel.client.widget;

import android.view.View;

import cn.raldelor.library.aop.Aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 编辑按钮点击
 */
class MineTopBar$2 implements View.OnClickListener {
  final MineTopBar outer;
  MineTopBar$2(MineTopBar topBar) {
    outer = topBar;
  }
  private static JoinPoint.StaticPart staticPart;
  static final void handleClick(MineTopBar$2 outer, View v, JoinPoint jp) {
	// Read at click time; without a listener the click is dropped.
	if (outer.outer.clickListener != null) {
		outer.outer.clickListener.onEditClick();
	}//if
	}
  static {
	  Factory factory = new Factory("MineTopBar.java", MineTopBar$2.class);
	  staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fenterel.client.widget.MineTopBar$2", "android.view.View", "v", "", "void"), 82);
  }
  @Override
  public void onClick(View v) {
    try{
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        Aop aop = Aop.aspectOf();
        
        Object[] state = {this, v, (org.aspectj.lang.JoinPoint)joinPoint};
        MineTopBar$2$AjcClosure1 ajc$inlineAccessFieldGetter = new MineTopBar$2$AjcClosure1(state);
        aop.aroundOnClick(ajc$inlineAccessFieldGetter.linkClosureAndJoinPoint(69648));
      }catch(Throwable tmp){ throw rethrow$1(tmp);}
    }
  /**
   * Throws the caught Throwable as is, even a checked one.
   */
  private static <T extends Throwable> RuntimeException rethrow$1(Throwable ex) throws T { throw (T)ex; }
}
