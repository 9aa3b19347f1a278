/*
 * Reads payService as a bit mask in which service id n owns bit n-1; isService tests one such bit,
 * and the two public checks ask about ids 1 and 2.
 */
package com.fenterel.client.bean2;

/**
 * 公共的支付业务类型
 * 该位运算的值与wifi连接时无感知支付状态位运算一致。
 * 产品线增加微信无感知支付，此值+1；增加支付宝无感知支付，此值+2。（可继续增加）
 * 枚举：以上例子为按照无感知支付的类型增加，此处暂时并无枚举
 */
public class PayServiceBean {

    private int payService;

    /**
     * 是否支持微信sdk支付
     * @return 支持true,否则false
     */
    public boolean typeServiceWechat() {
        return isService(1);
    }

    /**
     * 是否支持支付宝sdk支付
     * @return 支持true,否则false
     */
    public boolean typeServiceAliPay() {
        return isService(2);
    }

    /**
     * 该位运算的值与wifi连接时无感知支付状态位运算一致。
     * @param serverId 枚举所定义，eg:
     * 1:微信;2:支付宝;3:凤凰支付;4:美团wap支付;5:美团APP支付;6:点评网银直连;7:百度wap支付;8:百度APP支付;9:去哪儿网银直连;
     * 10:去哪儿APP支付;11:银联APP支付;12:美团储值卡wap支付;13:一卡通APP支付
     */
    private boolean isService(int serverId) {
        // For example, serverId 2 gives state 2; payService 3 gives 3 & 2 = 2, so the result is
        // true, while payService 1 gives 0, so it is false.
        final long state = 1 << (serverId - 1);
        return state == (payService & state);
    }

    public int getPayService() {
        return payService;
    }

    public void setPayService(int payService) {
        this.payService = payService;
    }
}
