/*
 * Wraps two user API calls, account binding and fetching user info. Both are POST requests tagged
 * with the caller's tag, and their results go to the caller's callback. After a bind, the request
 * URL decides whether an analytics event is logged.
 */
package com.fenterel.client.util;

import android.content.Context;

import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class LoginUtil {

	private Context context;
	
	public LoginUtil(Context context) {
		this.context = context;
	}
	
	/**
	 * Matches exact strings only. The login-code and login endpoints record user_register, logout
	 * records user_unregister, and any other URL records nothing.
	 */
	private void setMobclickAgent(String url) {
		if (url.equals("app.getlogincode")) {
			MobclickAgent.onEvent(context, "user_register");
		}
		if (url.equals("user/logout.php")) {
			MobclickAgent.onEvent(context, "user_unregister");
		}
		if (url.equals("user/login.php")) {
			MobclickAgent.onEvent(context, "user_register");
		}
	}
	
	public void bind(JXEntityCallback<UserBean> callback, int type, boolean force, String uid, String bindToken, String deviceId, Object tag) {
		RequestParams params = new RequestParams();
		params.put("bindtype", String.valueOf(type));
		params.put("uid", uid);
		params.put("bindtoken", bindToken);
		// force is sent as "1" only when it is set; otherwise the key is left out.
		if (force) {
			params.put("force", "1");
		}
		HttpRequest httpRequest = new HttpRequest();
    	httpRequest.setMethod(HttpMethod.POST)
        		.setUrl("user.bind")
        		.setParams(params)
        		.setTag(tag);
		httpRequest.execute(callback);
        setMobclickAgent(httpRequest.getUrl());
	}
	
	public void requestGetUserInfoApi(JXEntityCallback<UserBean> callback, Object tag) {
		// When no user is logged in, no request is made and the callback is never called.
		if (UserUtil2.isLogin()) {
			HttpRequest request = new HttpRequest();
			request.setMethod(HttpMethod.POST)
				.setUrl("user.getinfo")
				.setTag(tag);
			request.execute(callback);
		}
	}
	
}
