/*
 * Transparent, untitled activity that the WeChat client returns to after auth or share requests.
 * It registers the app id and hands the launch intent, and any later intent from onNewIntent, to
 * the WeChat API, which calls back onReq or onResp. onResp posts auth responses and share
 * responses on the default EventBus, showing a toast for the share outcome first. It finishes
 * after every response without a transition animation.
 */
package com.fenterel.client.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信回调页面，通过EventBus分发微信返回的结果
 *
 */
public class WXEntryCallActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 创建一个透明的view，占满全屏
		View view = new View(this);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		view.setBackgroundColor(Color.TRANSPARENT);
		setContentView(view);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");

		// Dispatches the intent's result to onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	/** 第三方应用发送到微信的请求处理完成后，响应结果会回调到该方法 */
	@Override
	public void onResp(BaseResp resp) {
		Log.e("", "resp.errCode=" + resp.errCode);

		Log.e("", "resp.getType()=" + resp.getType());
		// Response types other than auth and send-message are neither posted nor shown, but the
		// activity still finishes.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			SendAuth.Resp aresp = (SendAuth.Resp) resp;
			EventBus.getDefault().post(aresp);
			Log.e("", "resp.errStr=" + resp.toString());
		}else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// 提示分享成功
				Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// 提示取消分享
				Toast.makeText(this, "取消了分享", Toast.LENGTH_SHORT).show();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				// 提示认证被拒绝
				Toast.makeText(this, "认证失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				Log.d("分享结果", "微信分享结果：errCode=" + resp.errCode + "|errStr="
						+ resp.errStr);
				break;
			}
			// Posted for every errCode, including ones only logged by the default branch.
			EventBus.getDefault().post(resp);
		}
		finish();
	}
	
	@Override  
	public void finish(){
		super.finish();
		// Zero for both animations lets the transparent screen close with no visible transition.
		overridePendingTransition(0, 0);
	}
}
