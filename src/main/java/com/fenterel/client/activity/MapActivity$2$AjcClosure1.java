/*
 * Holds the listener, view and join point passed to its constructor; when the aspect proceeds, run
 * unpacks them in that order and calls MapActivity$2.openNavigation, returning null.
 */
package com.fenterel.client.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapActivity$2$AjcClosure1 extends AroundClosure {
	public MapActivity$2$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MapActivity$2.openNavigation((MapActivity$2) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
