/*
 * Opens a WeChat entrust page by sending an OpenWebview request with the given URL, then watches
 * activity lifecycle events to learn the outcome. When the WeChat entry activity is created, it
 * gets this object's response listener, and the response code becomes success, cancel or error. If
 * the originating activity resumes and no entry activity appeared, the callbacks are removed. If
 * the app was hidden in between, the listener is told the result is unknown. The background flag
 * is static and is set through onTrimMemory.
 */
package cn.raldelor.libpay.wxpay;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.widget.Toast;

import cn.raldelor.hybrid.core.client.pay.OnPayResultListener;
import cn.raldelor.hybrid.core.util.ActivityLifecycleCallbacksAdapter;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxEntrust {
    /**
     * Registered on the Application only after a request was sent. Every branch that unregisters
     * it also clears isRegisterCallback, so that entrust() can register it again.
     */
    private ActivityLifecycleCallbacksAdapter callbacksAdapter = new ActivityLifecycleCallbacksAdapter() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            //微信回调
            if (activity instanceof WxPayEntryCallActivity) {
                ((WxPayEntryCallActivity) activity).initApi(mAppId, onWxResponseListener);
                // Marking the entry call keeps the resume check below from reporting an unknown
                // result.
                hasWxPayEntryCall = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only the originating activity counts, and only when no entry activity was created
            // while the callbacks were registered.
            if (activity == mActivity && !hasWxPayEntryCall) {
                (activity).getApplication().unregisterActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = false;
                // Set by onTrimMemory when the UI was hidden, so a resume without the app ever
                // leaving the screen gives no callback.
                if (isInBackground) {
                    isInBackground = false;
                    if (mListener != null) {
                        mListener.onPayUnknow();
                    }
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroying either the entry activity or the originating one ends the wait and resets
            // both flags for the next request.
            if (activity instanceof WxPayEntryCallActivity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = false;
                hasWxPayEntryCall = false;
            } else if (activity == mActivity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = false;
                hasWxPayEntryCall = false;
            }
        }
    };

    private OnPayResultListener mListener;
    private Activity mActivity;
    private String mAppId;
    private String mEntrustStr;

    /**
     * 记录吊起微信回调
     */
    private boolean hasWxPayEntryCall;

    /**
     * 创建api接口
     */
    private IWXAPI iwxapi;

    public WxEntrust(Activity activity, String appId, String entrustStr, OnPayResultListener listener) {
        mActivity = activity;
        mAppId = appId;
        mEntrustStr = entrustStr;
        mListener = listener;
        initWxApi();
    }

    private void initWxApi() {
        iwxapi = WXAPIFactory.createWXAPI(mActivity, null);
        iwxapi.registerApp(mAppId);
    }

    /**
     * 是否在后台
     */
    private static boolean isInBackground;

    /**
     * 已经注册了一个针对当前acitivity的微信回调
     */
    private boolean isRegisterCallback;

    /**
     * 界面隐藏时记录应用进入后台
     *
     * @param level 内存等级
     */
    public final static void onTrimMemory(int level) {
        // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI leaves the screen, for example
        // while the WeChat page is in front.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            isInBackground = true;
        }
    }

    public void entrust() {
        // If the client is missing, nothing is sent: the listener gets an error, or the user sees
        // a toast when there is no listener.
        if (!iwxapi.isWXAppInstalled()) {
            if (mListener != null) {
                mListener.onPayError("微信客户端没有安装!");
            } else {
                Toast.makeText(mActivity, "请安装微信客户端", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        OpenWebview.Req request = new OpenWebview.Req();
        request.url = mEntrustStr;
        boolean sent = iwxapi.sendReq(request);
        // Callbacks are registered only if WeChat accepted the request, and not again while
        // already registered.
        if (sent && !isRegisterCallback) {
            mActivity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
            isRegisterCallback = true;
        }
    }

    private OnWxResponseListener onWxResponseListener = new OnWxResponseListener() {

        @Override
        public void onResp(BaseResp baseResp) {
            dealResp(baseResp);
        }
    };

    private void dealResp(BaseResp baseResp) {
        // ERR_OK maps to success and ERR_USER_CANCEL to cancel. Every other code becomes an error
        // carrying errStr.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                //发送成功
                if (mListener != null) {
                    mListener.onPaySuccess();
                }
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                //取消支付
                if (mListener != null) {
                    mListener.onPayCanceled();
                }
                break;
            }
            default: {
                //支付失败
                if (mListener != null) {
                    mListener.onPayError(baseResp.errStr);
                }
                break;
            }
        }
    }
}
