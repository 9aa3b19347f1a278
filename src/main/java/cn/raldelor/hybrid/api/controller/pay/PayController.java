/*
 * Bridges payment and WeChat signing requests from the page to the IPayClient that the container's
 * hybrid setting gives for the current activity. Each action first checks its parameters and
 * replies 102 when they are missing, then replies 101 when no pay client is returned. Otherwise it
 * calls the client with an OnPayResultListener whose callbacks turn the outcome into a reply to
 * the same request. The replies use errorCode 0 for success, 105 for cancellation and 101 for
 * failure.
 */
package cn.raldelor.hybrid.api.controller.pay;

import android.text.TextUtils;

import cn.raldelor.hybrid.api.controller.IBaseContainer;
import cn.raldelor.hybrid.core.client.pay.IPayClient;
import cn.raldelor.hybrid.core.client.pay.OnPayResultListener;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;
import cn.raldelor.hybrid.core.util.EmptyUtils;

/**
 * 支付相关接口
 */
public class PayController extends Controller<IBaseContainer> {

    /**
     * 调起微信支付
     */
    @ActionKey("call_wx_pay")
    public void callWxPay() {
        // Only emptiness of the untyped request params is checked here. They are not parsed into a
        // params class and go to wxPay unchanged.
        if (EmptyUtils.isEmpty(getParams())) {
            Hybrid.with(getWebView()).njResponse(getRequest())
                    .errorCode(102)
                    .errorMsg("缺少支付参数")
                    .res();
            return;
        }
        // A null client is answered with 101, and nothing is called.
        IPayClient payClient = getContainer().getHybridSetting().getPayClient(getActivity());
        if (payClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101)
                    .errorMsg("native没有实现此方法")
                    .res();
        } else {
            // The reply is not sent now. Each callback answers the request later, once the client
            // reports the outcome.
            payClient.wxPay(getParams(), new OnPayResultListener() {
                @Override
                public void onPaySuccess() {
                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .errorCode(0)
                            .errorMsg("微信支付成功")
                            .res();
                }

                @Override
                public void onPayUnknow() {
                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .errorCode(101)
                            .errorMsg("微信支付结果未知，可能是用户按了home键，只在微信支付中出现")
                            .res();

                }

                @Override
                public void onPayCanceled() {
                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .errorCode(105)
                            .errorMsg("用户取消了支付")
                            .res();
                }

                // The client's message is not passed on; the page always gets the fixed failure
                // text.
                @Override
                public void onPayError(String message) {
                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .errorCode(101)
                            .errorMsg("微信支付失败")
                            .res();
                }
            });
        }
    }

    /**
     * 发起支付宝支付
     *
     */
    @ActionKey("call_ali_pay")
    public void callAliPay() {
        // Here the params are parsed into CallAlipayParams, and only the pay string is sent to the
        // client.
        CallAlipayParams params = getParams(CallAlipayParams.class);
        if (TextUtils.isEmpty(params.getPayStr())) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102)
                    .errorMsg("缺少支付参数")
                    .res();
            return;
        }
        IPayClient payClient = getContainer().getHybridSetting().getPayClient(getActivity());
        if (payClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101)
                    .errorMsg("native没有实现此方法")
                    .res();
        } else {
            payClient.aliPay(params.getPayStr(), true, new OnPayResultListener() {
                @Override
                public void onPaySuccess() {
                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .errorCode(0)
                            .errorMsg("支付宝支付成功")
                            .res();
                }

                @Override
                public void onPayUnknow() {

                }

                @Override
                public void onPayCanceled() {
                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .errorCode(105)
                            .errorMsg("用户取消了支付")
                            .res();
                }

                // As with WeChat pay, the client's error message is dropped in favour of fixed
                // text.
                @Override
                public void onPayError(String message) {
                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .errorCode(101)
                            .errorMsg("支付宝支付失败")
                            .res();
                }
            });
        }
    }

    /**
     * 调起微信签约
     *
     */
    @ActionKey("call_wx_pay_entrust")
    public void callWxPayEntrust() {
        // A null parse result is checked first and gets its own 102 message, before the
        // empty-string check.
        CallWxPayEntrustParams params = getParams(CallWxPayEntrustParams.class);
        if (params == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102)
                    .errorMsg("参数解析失败")
                    .res();
            return;
        }
        if (TextUtils.isEmpty(params.getEntrustStr())) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102)
                    .errorMsg("缺少签约参数")
                    .res();
            return;
        }

        IPayClient payClient = getContainer().getHybridSetting().getPayClient(getActivity());
        if (payClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101)
                    .errorMsg("native没有实现此方法")
                    .res();
        } else {
            // Only the signing string is passed to wxEntrust. Results come back through the same
            // listener type used for payments, with signing-specific messages.
            payClient.wxEntrust(params.getEntrustStr(), new OnPayResultListener() {
                @Override
                public void onPaySuccess() {
                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .errorCode(0)
                            .errorMsg("签约成功")
                            .res();
                }

                @Override
                public void onPayUnknow() {
                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .errorCode(101)
                            .errorMsg("微信签约结果未知，可能是用户按了home键，只在微信签约中出现")
                            .res();
                }

                @Override
                public void onPayCanceled() {
                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .errorCode(105)
                            .errorMsg("用户取消了签约")
                            .res();

                }

                @Override
                public void onPayError(String message) {
                    // Unlike the two payment actions, the client's message is forwarded when it is
                    // non-empty, and the default text is used only when it is empty.
                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .errorCode(101)
                            .errorMsg(TextUtils.isEmpty(message) ? "签约出现错误" : message)
                            .res();
                }
            });
        }
    }
}
