/*
 * Sends native events to a WebView page: each static method passes one fixed event name to
 * JSBridge.request, with either no payload or a message object built just before the call. Network
 * changes wrap the connection flag and type in NetworkChangeMsg, app info comes from
 * AppInfoMsg.getAppInfoMsg using the WebView's context, and alerts wrap a type code and text in
 * WebViewShouldShowAlertMsg. The class keeps no state, so the calls can come in any order.
 */
package com.fenterel.client.hybrid.nj;

import android.webkit.WebView;

import com.fenterel.client.hybrid.core.JSBridge;

public class PushJS {
	/**
	 * 推送bridge初始化完成
	 */
	public static void pushBridgeReady(WebView webview){
		JSBridge.request(webview, "bridge_ready", null);
	}
	
	
	/**
	 * 推送网络变化消息
	 */
	public static void pushNetworkChangeMsg(WebView webview, boolean isConnect, String netType){
		NetworkChangeMsg msg = new NetworkChangeMsg();
		msg.setConnect(isConnect);
		msg.setNetType(netType);
		JSBridge.request(webview, "network_change", msg);	
	}

	/**
	 * 推送app基本信息
	 */
	public static void pushAppInfoMsg(WebView webview){
		AppInfoMsg msg = AppInfoMsg.getAppInfoMsg(webview.getContext());
		JSBridge.request(webview, "app_info", msg);
	}
	
	
	
	/**
	 * 推送Hybrid的resume事件
	 * 
	 * @param webview
	 */
	public static void pushHyridResume(WebView webview){
		// The resume event goes out under the webview_did_appear name.
		JSBridge.request(webview, "webview_did_appear", null);
	}
	
	/**
	 * Webview需要刷新
	 */
	public static void webviewShouldRefresh(WebView webview){
		JSBridge.request(webview, "webview_should_refresh", null);
	}
	
	/**
	 * 通知web显示alert
	 * @param what 提示消息类型
	 * @param notice 提示语
	 */
	public static void webviewShouldShowAlert(WebView webview, int what, String notice) {
		WebViewShouldShowAlertMsg msg = new WebViewShouldShowAlertMsg();
		msg.setMessageType(what);
		msg.setMessageInfo(notice);
		JSBridge.request(webview, "webview_should_showAlert", msg);
	}
}
