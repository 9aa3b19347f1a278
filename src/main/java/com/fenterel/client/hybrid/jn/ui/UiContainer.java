/*
 * Container contract for the hybrid UI controller, adding show and cancel loading hooks.
 */
package com.fenterel.client.hybrid.jn.ui;

import com.fenterel.client.hybrid.core.IContainer;

public interface UiContainer extends IContainer {
	void showLoading();
	
	void cancelLoading();
}
