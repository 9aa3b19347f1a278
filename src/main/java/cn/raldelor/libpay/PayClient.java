/*
 * Connects the hybrid core's payment interface to the SDK wrappers. WeChat pay data arrives as
 * JSON and Gson parses it into a WxPayEntity. Alipay orders go to the old or the V2 call, and
 * entrust URLs go to WxEntrust. Each call builds a new wrapper around the stored activity and app
 * id.
 */
package cn.raldelor.libpay;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.raldelor.hybrid.core.client.pay.IPayClient;
import cn.raldelor.hybrid.core.client.pay.OnPayResultListener;
import cn.raldelor.libpay.alipay.Alipay;
import cn.raldelor.libpay.wxpay.WxEntrust;
import cn.raldelor.libpay.wxpay.WxPay;
import cn.raldelor.libpay.wxpay.WxPayEntity;

import com.google.gson.Gson;

public class PayClient implements IPayClient {
    private Activity pActivity;
    private WxPay wxPay;
    private String appId;

    public PayClient(@NonNull Activity activity, String appId) {
        pActivity = activity;
        this.appId = appId;
    }

    @Override
    public void wxPay(@NonNull String rawData, OnPayResultListener listener) {
        // If the JSON is malformed, Gson throws here, before any WeChat call is made.
        WxPayEntity wxPayEntity = new Gson().fromJson(rawData, WxPayEntity.class);
        wxPay = new WxPay(pActivity, appId, wxPayEntity, listener);
        wxPay.pay();
    }

    @Override
    public void aliPay(@NonNull String orderInfo, @NonNull boolean isV2, OnPayResultListener listener) {
        Alipay alipay = new Alipay(pActivity, orderInfo, listener);
        if (isV2){
            alipay.payV2();
        } else {
            alipay.pay();
        }
    }

    @Override
    public void wxEntrust(@NonNull String entrustConfig, OnPayResultListener listener) {
        new WxEntrust(pActivity, appId, entrustConfig, listener).entrust();
    }

    /**
     * 内存回收回调，转发给微信支付和微信签约
     * @param level 内存等级
     */
    public static void onTrimMemory(int level) {
        // Both targets keep static background flags, so the host has to call this for the
        // unknown-result check to work when the user returns.
        WxPay.onTrimMemory(level);
        WxEntrust.onTrimMemory(level);
    }
}
