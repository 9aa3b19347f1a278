/*
 * Routes the page's show_loading and hide_loading actions, bound through @ActionKey, to the
 * container's showLoading and cancelLoading.
 */
package com.fenterel.client.hybrid.jn.ui;

import com.fenterel.client.hybrid.core.ActionKey;
import com.fenterel.client.hybrid.core.Controller;

public class UiController extends Controller<UiContainer>{

	
	@ActionKey("show_loading")
	public void showLoading(){
		getContainer().showLoading();
	}
	
	@ActionKey("hide_loading")
	public void hideLoading(){
		getContainer().cancelLoading();
	}
}
