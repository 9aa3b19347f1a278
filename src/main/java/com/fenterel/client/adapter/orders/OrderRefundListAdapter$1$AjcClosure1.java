/*
 * AspectJ around-closure that, when the click advice proceeds, unpacks the saved listener, view
 * and join point and passes them to OrderRefundListAdapter$1.handleClick.
 */
package com.fenterel.client.adapter.orders;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrderRefundListAdapter$1$AjcClosure1 extends AroundClosure { 
public OrderRefundListAdapter$1$AjcClosure1(Object[] args) { super(args); } 
public Object run(Object[] args) { 
// state holds the array given to the constructor, so its order must match the array built in
// onClick.
Object[] state = (Object[]) this.state;
OrderRefundListAdapter$1.handleClick((OrderRefundListAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
return null; }
 }
