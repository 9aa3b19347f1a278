/*
 * AspectJ around-closure that, when the click advice proceeds, unpacks the saved listener, view
 * and join point and passes them to PendingUseViewHolder$1.openFlutterOrder.
 */
package com.fenterel.client.adapter.orders;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PendingUseViewHolder$1$AjcClosure1 extends AroundClosure { 
public PendingUseViewHolder$1$AjcClosure1(Object[] args) { super(args); } 
public Object run(Object[] args) { 
Object[] state = (Object[]) this.state;
PendingUseViewHolder$1.openFlutterOrder((PendingUseViewHolder$1) state[0], (View) state[1], (JoinPoint) state[2]);
return null; }
 }
