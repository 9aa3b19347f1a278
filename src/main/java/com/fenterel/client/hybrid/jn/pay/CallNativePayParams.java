/*
 * Models the call_native_pay parameters: a businessId choosing the kind of payment, a payInfo of
 * the matching bean type, and a successUrl passed on to the pay screen. PayParamsJsonAdapter fills
 * it through the setters, building FastQueuePayInfo for id 1, BookPayInfo for 2 and InsteadPayInfo
 * for 3. PayController casts payInfo back to the same type for the same id. Both use the raw type,
 * so those two methods keep the id and bean class paired, not the compiler.
 */
package com.fenterel.client.hybrid.jn.pay;

import java.io.Serializable;
import java.util.List;

public class CallNativePayParams<P extends CallNativePayParams.PayInfo> implements Serializable{

    private static final long serialVersionUID = -547177076689147813L;
    /**
     * The shown code handles 1, 2 and 3; any other id leaves payInfo null.
     */
    private int businessId;
    private P payInfo;
    private String successUrl;

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public P getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(P payInfo) {
        this.payInfo = payInfo;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    /**
     * Marker interface with no methods; it only lets the three beans share the payInfo field.
     */
    public interface PayInfo {

    }

    /**
     * Fields for businessId 2, copied into a BookingOrderPayBean; typeName becomes the title and
     * leftTime goes to setSecond.
     */
    public static class BookPayInfo implements PayInfo, Serializable{

        private static final long serialVersionUID = -4584191264290832528L;

        private String shopId;
        private int leftTime;
        private String typeName;
        private int price;
        private String orderId;
        private int bookpaytype;
        private String orderTime;
        private String paycode;
        private List<String> buyDesc;
        private List<String> expireDesc;

        public String getShopId() {
            return shopId;
        }

        public int getLeftTime() {
            return leftTime;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getPrice() {
            return price;
        }

        public String getOrderId() {
            return orderId;
        }

        public List<String> getBuyDesc() {
            return buyDesc;
        }

        public List<String> getExpireDesc() {
            return expireDesc;
        }

        public int getBookpaytype() {
            return bookpaytype;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPaycode() {
            return paycode;
        }
    }


    /**
     * Fields for businessId 3, each copied into an InsteadQueuePayBean setter of the same name.
     */
    public static class InsteadPayInfo implements PayInfo, Serializable{

        private static final long serialVersionUID = -161817156773978578L;

        private String shopId;
        private int leftTime;
        private String typeName;
        private int price;
        private String orderId;
        private List<String> buyDesc;
        private List<String> expireDesc;
        private String shopName;
        private String timeDesc;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getLeftTime() {
            return leftTime;
        }

        public List<String> getBuyDesc() {
            return buyDesc;
        }

        public List<String> getExpireDesc() {
            return expireDesc;
        }

        public int getPrice() {
            return price;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getTimeDesc() {
            return timeDesc;
        }
    }

    /**
     * Fields for businessId 1, copied into a PreNumberBean: orderDateTime becomes the desk name,
     * buyDesc becomes the tips, and people is turned into a string for the people count.
     */
    public static class FastQueuePayInfo implements PayInfo, Serializable{

        private static final long serialVersionUID = -5991261441140936872L;
        private String orderDateTime;
        private String shopId;
        private String shopName;
        private int leftTime;
        private int price;
        private int people;
        private int quickMode;

        private List<String> buyDesc;
        private List<String> expireDesc;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public int getLeftTime() {
            return leftTime;
        }

        public List<String> getBuyDesc() {
            return buyDesc;
        }

        public List<String> getExpireDesc() {
            return expireDesc;
        }

        public int getPeople() {
            return people;
        }

        public int getPrice() {
            return price;
        }

        public int getQuickMode() {
            return quickMode;
        }

        public String getOrderDateTime() {
            return orderDateTime;
        }
    }
}
