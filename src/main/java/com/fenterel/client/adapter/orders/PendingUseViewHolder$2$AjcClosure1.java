/*
 * AspectJ around-closure that, when the click advice proceeds, unpacks the saved listener, view
 * and join point and passes them to PendingUseViewHolder$2.openRefund.
 */
package com.fenterel.client.adapter.orders;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PendingUseViewHolder$2$AjcClosure1 extends AroundClosure { 
public PendingUseViewHolder$2$AjcClosure1(Object[] args) { super(args); } 
public Object run(Object[] args) { 
Object[] state = (Object[]) this.state;
PendingUseViewHolder$2.openRefund((PendingUseViewHolder$2) state[0], (View) state[1], (JoinPoint) state[2]);
return null; }
 }
