/*
 * Starts payments requested by a hybrid page. call_native_pay parses its params with
 * PayParamsJsonAdapter and maps the payInfo for business id 1, 2 or 3 into the bean of
 * FastQueuePayActivity, BookingDepositPayActivity or InsteadQueuePayActivity. It then launches
 * that screen with the success URL and finishes the current activity; any other id replies 107.
 * call_wx_pay and call_ali_pay build a PayInfoBean and hand it to PayDirect. Before that they
 * register this controller on the default EventBus, so onEventMainThread receives the
 * PayResultEvent, replies 0 or 101, and unregisters.
 */
package com.fenterel.client.hybrid.jn.pay;

import com.fenterel.client.activity.BookingDepositPayActivity;
import com.fenterel.client.activity.FastQueuePayActivity;
import com.fenterel.client.activity.InsteadQueuePayActivity;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.BookingOrderPayBean;
import com.fenterel.client.bean2.InsteadQueuePayBean;
import com.fenterel.client.bean2.PreNumberBean;
import com.fenterel.client.evnet.PayResultEvent;
import com.fenterel.client.hybrid.core.ActionKey;
import com.fenterel.client.hybrid.core.Controller;
import com.fenterel.client.hybrid.core.IContainer;
import com.fenterel.client.pay.PayDirect;
import com.fenterel.client.pay.PayInfoBean;
import com.fenterel.client.pay.alipay.AlipayBean;
import com.fenterel.client.pay.wx.WxPayBean;

import de.greenrobot.event.EventBus;

public class PayController extends Controller<IContainer>{

    @ActionKey("call_native_pay")
    public void callNativePay() {

        // The adapter returns null for malformed input and leaves payInfo null for an unknown
        // businessId, so both cases get the same 107 reply.
        final CallNativePayParams params = getParams(CallNativePayParams.class, new PayParamsJsonAdapter()); // 获取参数
        if (params == null || params.getPayInfo() == null) {
            setResult(107, "暂不支持此类业务的支付请求");
            return;
        }

        if (params.getBusinessId() == 1) {
            // 快速排队
            CallNativePayParams.FastQueuePayInfo payInfo = (CallNativePayParams.FastQueuePayInfo) params.getPayInfo();

            PreNumberBean preNumberBean = new PreNumberBean();
            preNumberBean.setShopId(payInfo.getShopId());
            preNumberBean.setShopName(payInfo.getShopName());
            preNumberBean.setTitle("预约到店");
            preNumberBean.setTips(payInfo.getBuyDesc());
            preNumberBean.setLeftTime(payInfo.getLeftTime());
            preNumberBean.setExpireDesc(payInfo.getExpireDesc());
            preNumberBean.setPrice(payInfo.getPrice());
            preNumberBean.setDeskName(payInfo.getOrderDateTime());
            // people is an int and is turned into a string here, so 4 becomes "4".
            preNumberBean.setPeopleCount(String.valueOf(payInfo.getPeople()));
            preNumberBean.setQuickMode(payInfo.getQuickMode());

            FastQueuePayActivity.launch(getActivity(), preNumberBean, params.getSuccessUrl());
            // getActivity() must be a BaseActivity or this cast throws; the current screen is
            // finished right after the pay screen is launched.
            BaseActivity activity = (BaseActivity)getActivity();
            activity.finish(false);
        } else if (params.getBusinessId() == 2) {
            // 定金支付
            CallNativePayParams.BookPayInfo bookPayInfo = (CallNativePayParams.BookPayInfo) params.getPayInfo();
            BookingOrderPayBean bookingOrderPayBean = new BookingOrderPayBean();
            bookingOrderPayBean.setShopid(bookPayInfo.getShopId());
            bookingOrderPayBean.setTitle(bookPayInfo.getTypeName());
            bookingOrderPayBean.setBookpaytype(bookPayInfo.getBookpaytype());
            bookingOrderPayBean.setBookDateTime(bookPayInfo.getOrderTime());
            bookingOrderPayBean.setPrice(bookPayInfo.getPrice());
            bookingOrderPayBean.setOrderid(bookPayInfo.getOrderId());
            bookingOrderPayBean.setPaycode(bookPayInfo.getPaycode());
            // leftTime is copied unchanged into setSecond.
            bookingOrderPayBean.setSecond(bookPayInfo.getLeftTime());
            bookingOrderPayBean.setTipsArr(bookPayInfo.getBuyDesc());
            bookingOrderPayBean.setExpireDesc(bookPayInfo.getExpireDesc());


            BookingDepositPayActivity.launch(getActivity(), bookingOrderPayBean, params.getSuccessUrl());
            BaseActivity activity = (BaseActivity)getActivity();
            activity.finish(false);
        } else if (params.getBusinessId() == 3) {
            // 代排队
            CallNativePayParams.InsteadPayInfo insteadPayInfo = (CallNativePayParams.InsteadPayInfo) params.getPayInfo();
            InsteadQueuePayBean insteadQueuePayBean = new InsteadQueuePayBean();
            insteadQueuePayBean.setShopId(insteadPayInfo.getShopId());
            insteadQueuePayBean.setShopName(insteadPayInfo.getShopName());
            insteadQueuePayBean.setTimeDesc(insteadPayInfo.getTimeDesc());
            insteadQueuePayBean.setBuyDesc(insteadPayInfo.getBuyDesc());
            insteadQueuePayBean.setExpireDesc(insteadPayInfo.getExpireDesc());
            insteadQueuePayBean.setLeftTime(insteadPayInfo.getLeftTime());
            insteadQueuePayBean.setOrderId(insteadPayInfo.getOrderId());
            insteadQueuePayBean.setPrice(insteadPayInfo.getPrice());
            insteadQueuePayBean.setTypeName(insteadPayInfo.getTypeName());

            InsteadQueuePayActivity.launch(getActivity(), insteadQueuePayBean, params.getSuccessUrl());
            BaseActivity activity = (BaseActivity)getActivity();
            activity.finish(false);
        } else {
            setResult(107, "暂不支持此类业务的支付请求");
        }
    }

    /**
     * EventBus calls this on the main thread for a posted PayResultEvent, but only while this
     * controller is registered, which callWXPay and callAlipay do. Success replies code 0 and
     * failure replies 101. It unregisters after replying, so a later event needs a new register.
     */
    public void onEventMainThread(PayResultEvent event){
        if(event.isPaySuccess()){
            setResult(0, "支付成功");
        }else{
            setResult(101, "支付失败");
        }
        EventBus.getDefault().unregister(this);
    }

    @ActionKey("call_wx_pay")
    public void callWXPay(){
        CallWXPayParams params = getParams(CallWXPayParams.class);
        WxPayBean wxPayBean = new WxPayBean();
        wxPayBean.setAppid(params.getAppid());
        wxPayBean.setNoncestr(params.getNoncestr());
        wxPayBean.setPackages(params.getPackages());
        wxPayBean.setPartnerid(params.getPartnerid());
        wxPayBean.setPrepayid(params.getPrepayid());
        wxPayBean.setSign(params.getSign());
        wxPayBean.setTimestamp(params.getTimestamp());

        PayInfoBean payInfoBean = new PayInfoBean();
        // Pay way 1 goes with the WxPayBean here and 2 with the AlipayBean below; PayDirect
        // receives the value unchanged.
        payInfoBean.setPayWay(1);
        payInfoBean.setPayBean(wxPayBean);
        // Registering before performPay means a result event posted at any point afterwards
        // reaches onEventMainThread.
        EventBus.getDefault().register(this);
        PayDirect payDirect = new PayDirect(getActivity(), payInfoBean);
        payDirect.performPay();
    }

    @ActionKey("call_ali_pay")
    public void callAlipay(){
        CallAlipayParams params = getParams(CallAlipayParams.class);
        AlipayBean alipayBean = new AlipayBean();
        alipayBean.setPayStr(params.getPayStr());

        PayInfoBean payInfoBean = new PayInfoBean();
        payInfoBean.setPayWay(2);
        payInfoBean.setPayBean(alipayBean);
        EventBus.getDefault().register(this);
        PayDirect payDirect = new PayDirect(getActivity(), payInfoBean);
        payDirect.performPay();
    }
}
