/*
 * Handles two web-page payment requests. call_native_pay parses its JSON with
 * PayParamsJsonAdapter. By businessId it then copies the matching payInfo subtype into a
 * page-specific bean, launches that native pay activity with the success URL, and closes the
 * current activity with finish(false). A parse that yields null is answered with error 102, and an
 * unrecognised businessId with 107. call_prepay_recharge parses with the default parser and opens
 * the order-confirm route only from inside the login-bind check callback.
 */
package com.fenterel.client.hybridimp.controller.pay;

import cn.raldelor.hybrid.api.controller.IBaseContainer;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;

import com.fenterel.client.activity.BookingDepositPayActivity;
import com.fenterel.client.activity.FastQueuePayActivity;
import com.fenterel.client.activity.InsteadQueuePayActivity;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.BookingOrderPayBean;
import com.fenterel.client.bean2.InsteadQueuePayBean;
import com.fenterel.client.bean2.PreNumberBean;
import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.flutter.persenter.FlutterNativePresenter;

/**
 * 支付相关
 */
public class ExtPayController extends Controller<IBaseContainer>{

    /**
     * 调用原生支付
     */
    @ActionKey("call_native_pay")
    public void callNativePay(){
        // The adapter picks payInfo's concrete class from businessId and yields null when parsing
        // fails, for example when businessId or payInfo is absent.
        CallNativePayParams params = getParams(CallNativePayParams.class, new PayParamsJsonAdapter());
        if (params==null){
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("参数解析错误").res();
        }else {
            // Each cast below relies on the adapter having built the subtype that matches this
            // businessId; 1 maps to FastQueuePayInfo.
            if (params.getBusinessId()==1){//快速取号
                CallNativePayParams.FastQueuePayInfo payInfo = (CallNativePayParams.FastQueuePayInfo)(params.getPayInfo());
                PreNumberBean bean = new PreNumberBean();
                bean.setShopId(payInfo.getShopId());
                bean.setShopName(payInfo.getShopName());
                // The title is a fixed literal and is not taken from payInfo.
                bean.setTitle("预约到店");
                bean.setTips(payInfo.getBuyDesc());
                bean.setLeftTime(payInfo.getLeftTime());
                bean.setExpireDesc(payInfo.getExpireDesc());
                bean.setPrice(payInfo.getPrice());
                bean.setDeskName(payInfo.getOrderDateTime());
                // String.valueOf turns the people count into text, so 3 becomes "3".
                bean.setPeopleCount(String.valueOf(payInfo.getPeople()));
                bean.setQuickMode(payInfo.getQuickMode());
                FastQueuePayActivity.launch(getActivity(),bean,params.getSuccessUrl());
                // The pay page is launched before the current activity is finished. The cast is
                // needed because finish(false) is BaseActivity's overload, so the hosting activity
                // must be a BaseActivity.
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.finish(false);
            }else if (params.getBusinessId()==2){//预定
                // For booking, leftTime goes into setSecond and buyDesc into setTipsArr; the order
                // id and pay code are carried across as well.
                CallNativePayParams.BookPayInfo payInfo = (CallNativePayParams.BookPayInfo)(params.getPayInfo());
                BookingOrderPayBean bean = new BookingOrderPayBean();
                bean.setShopid(payInfo.getShopId());
                bean.setTitle(payInfo.getTypeName());
                bean.setBookpaytype(payInfo.getBookpaytype());
                bean.setBookDateTime(payInfo.getOrderTime());
                bean.setPrice(payInfo.getPrice());
                bean.setOrderid(payInfo.getOrderId());
                bean.setPaycode(payInfo.getPaycode());
                bean.setSecond(payInfo.getLeftTime());
                bean.setTipsArr(payInfo.getBuyDesc());
                bean.setExpireDesc(payInfo.getExpireDesc());
                BookingDepositPayActivity.launch(getActivity(),bean,params.getSuccessUrl());
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.finish(false);
            }else if (params.getBusinessId()==3){//代客取号
                // For queue-on-behalf, the InsteadPayInfo fields are copied one for one, then the
                // same launch-then-finish sequence runs.
                CallNativePayParams.InsteadPayInfo payInfo = (CallNativePayParams.InsteadPayInfo)(params.getPayInfo());
                InsteadQueuePayBean bean = new InsteadQueuePayBean();
                bean.setShopId(payInfo.getShopId());
                bean.setShopName(payInfo.getShopName());
                bean.setTimeDesc(payInfo.getTimeDesc());
                bean.setBuyDesc(payInfo.getBuyDesc());
                bean.setExpireDesc(payInfo.getExpireDesc());
                bean.setLeftTime(payInfo.getLeftTime());
                bean.setOrderId(payInfo.getOrderId());
                bean.setPrice(payInfo.getPrice());
                bean.setTypeName(payInfo.getTypeName());
                InsteadQueuePayActivity.launch(getActivity(),bean,params.getSuccessUrl());
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.finish(false);
            }else {
                // Also reached when the adapter saw an unrecognised businessId, because it still
                // returns params with a null payInfo; for example, businessId 4 ends here.
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(107).errorMsg("暂不支持此类业务的支付请求").res();
            }

        }
    }

    /**
     * 调取原生预存充值
     */
    @ActionKey("call_prepay_recharge")
    public void callPrepayRecharge(){
        // This action is parsed without the custom adapter.
        CallPrepayPayParams params = getParams(CallPrepayPayParams.class);
        if (params == null){
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("参数解析错误").res();
            return;
        }

        // The order-confirm route is launched inside the callback, so it runs only if
        // checkLoginBind invokes it.
        FlutterNativePresenter.Companion.checkLoginBind(2,()->{

            FlutterRouteManager.Companion.launchOrderConfirm(params.getGid(),
                    params.getDitchId(),params.getAccount(),params.getAccountType());

            // The callback's type requires a return value, so null is returned.
            return null;
        });

    }

}
