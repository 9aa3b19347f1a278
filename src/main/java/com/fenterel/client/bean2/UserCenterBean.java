/*
 * Carries the app's user-centre settings: service URLs, flags, phone numbers, a tab bar config and
 * home nav buttons. Static helpers keep one copy per city. save() stores a bean through Cache
 * under a key built from the current city id, and get() reads it back, so the helpers only see
 * data after save() ran for the city that is current at call time. The static helpers
 * (isShowShopVip, canShow, the queue order URLs, getRankingUrl, getDiscoveryGuideUrl,
 * getCustomerServicePhone) read that cached copy, not the instance they are called through. They
 * fall back to false, null or fixed values when nothing is cached.
 */
package com.fenterel.client.bean2;

import android.text.TextUtils;

import com.fenterel.client.V30.api.impl.WebUrl;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.loc.CityManager;

import java.io.Serializable;
import java.util.List;

public class UserCenterBean implements Serializable {

    /**
     * A fixed UID keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 2430017689115453584L;

    private String customServiceUrl;

    //是否展示vip中心
    private int showBombMemberCenter;
    private String bombMemberCenter;

    // 会员中心 banner
    private int memberCenter;
    private String memberCenterUrl;
    // 普通订座列表
    private String bookOrderUrl;
    // 订座订单详情
    private String bookOrderDetailUrl;
    // 快点到店订单详情
    private String quickOrderDetailUrl;
    private boolean showMweePayOrders;

    @Deprecated
    private String homeSearchTip;
    /**
     * getRankingUrl prefers this value when it is non-empty.
     */
    private String shopTopUrl;
    private String shopTopDetailUrl;
    // 客服热线
    private String customServicePhone;
    private String cityboxOrderListUrl;
    // 关于美味
    private String aboutMeiWeiUrl;


    public String getCustomServiceUrl() {
        return customServiceUrl;
    }

    public void setCustomServiceUrl(String customServiceUrl) {
        this.customServiceUrl = customServiceUrl;
    }

    /**
     * @return 是否展示"加权会员"
     */
    public static boolean isShowShopVip() {
        // Reads the cached bean for the current city. When no bean is cached the answer is false.
        UserCenterBean bean = UserCenterBean.get();
        if (bean != null) {
            return bean.getShowBombMemberCenter() == 1;

        }
        return false;
    }

    public boolean isShowMweePayOrders() {
        return showMweePayOrders;
    }

    public String getAboutMeiWeiUrl() {
        return aboutMeiWeiUrl;
    }

    public void setAboutMeiWeiUrl(String aboutMeiWeiUrl) {
        this.aboutMeiWeiUrl = aboutMeiWeiUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public void setPrivacyAgreementUrl(String privacyAgreementUrl) {
        this.privacyAgreementUrl = privacyAgreementUrl;
    }

    private String userAgreementUrl;
    private String privacyAgreementUrl;

    // 注销链接
    private String accountLogoutUrl;
    private String guideUrl;
    private String bookListUrl;
    /**
     * Read through getTarbar() and written through setTabbar().
     */
    private TabBarIconBean tabbar;

    public String getAccountLogoutUrl() {
        return accountLogoutUrl;
    }

    public void setAccountLogoutUrl(String accountLogoutUrl) {
        this.accountLogoutUrl = accountLogoutUrl;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public String getBookListUrl() {
        return bookListUrl;
    }

    public void setBookListUrl(String bookListUrl) {
        this.bookListUrl = bookListUrl;
    }

    public String getCityboxOrderListUrl() {
        return cityboxOrderListUrl;
    }

    public void setCityboxOrderListUrl(String cityboxOrderListUrl) {
        this.cityboxOrderListUrl = cityboxOrderListUrl;
    }

    public int getShowBombMemberCenter() {
        return showBombMemberCenter;
    }

    public void setShowBombMemberCenter(int showBombMemberCenter) {
        this.showBombMemberCenter = showBombMemberCenter;
    }

    public String getBombMemberCenter() {
        return bombMemberCenter;
    }

    public void setBombMemberCenter(String bombMemberCenter) {
        this.bombMemberCenter = bombMemberCenter;
    }

    public String getCreditDetailUrl() {
        return creditDetailUrl;
    }

    public void setCreditDetailUrl(String creditDetailUrl) {
        this.creditDetailUrl = creditDetailUrl;
    }

    // 积分详情
    /**
     * The phone line that books a table for the user, listed first among a shop's numbers.
     */
    private String vipNumber;
    private String creditDetailUrl;

    public String getCustomServicePhone() {
        return customServicePhone;
    }

    public void setCustomServicePhone(String customServicePhone) {
        this.customServicePhone = customServicePhone;
    }

    /** The search hint the home and search pages show (keyword and the page it opens). */
    private SearchUrlBean searchTip;

    public SearchUrlBean getSearchTip() {
        return searchTip;
    }

    /** The booking search page's tip and the service number inside it that the tip links to. */
    private String searchPageTip;
    private String searchPageVipNumber;

    public String getSearchPageTip() {
        return searchPageTip;
    }

    public String getSearchPageVipNumber() {
        return searchPageVipNumber;
    }

    public String getHomeSearchTip() {
        return homeSearchTip;
    }

    public void setHomeSearchTip(String homeSearchTip) {
        this.homeSearchTip = homeSearchTip;
    }

    public int getMemberCenter() {
        return memberCenter;
    }

    public void setMemberCenter(int memberCenter) {
        this.memberCenter = memberCenter;
    }

    public String getMemberCenterUrl() {
        return memberCenterUrl;
    }

    public void setMemberCenterUrl(String memberCenterUrl) {
        this.memberCenterUrl = memberCenterUrl;
    }

    public String getBookOrderUrl() {
        return bookOrderUrl;
    }

    public void setBookOrderUrl(String bookOrderUrl) {
        this.bookOrderUrl = bookOrderUrl;
    }

    public String getBookOrderDetailUrl() {
        return bookOrderDetailUrl;
    }

    public void setBookOrderDetailUrl(String bookOrderDetailUrl) {
        this.bookOrderDetailUrl = bookOrderDetailUrl;
    }

    public String getQuickOrderDetailUrl() {
        return quickOrderDetailUrl;
    }

    public void setQuickOrderDetailUrl(String quickOrderDetailUrl) {
        this.quickOrderDetailUrl = quickOrderDetailUrl;
    }

    public String getShopTopUrl() {
        return shopTopUrl;
    }

    public void setShopTopUrl(String shopTopUrl) {
        this.shopTopUrl = shopTopUrl;
    }

    public String getShopTopDetailUrl() {
        return shopTopDetailUrl;
    }

    public void setShopTopDetailUrl(String shopTopDetailUrl) {
        this.shopTopDetailUrl = shopTopDetailUrl;
    }

    public TabBarIconBean getTarbar() {
        return tabbar;
    }

    public void setTabbar(TabBarIconBean tabBarIconBean) {
        this.tabbar = tabBarIconBean;
    }

    /**
     * One key per city, e.g. city id 21 gives "userceter_21.cache". After the city changes, get()
     * reads that city's entry, which exists only once save() has run for it.
     */
    private static String getCacheKey() {
        return "userceter_" + CityManager.Companion.get().getCityId() + ".cache";
    }

    /**
     * A null bean is ignored. Any earlier copy for this city stays in the cache rather than being
     * cleared.
     */
    public static void save(UserCenterBean data) {
        if (data == null) return;
        Cache.put(getCacheKey(), data);
    }

    /**
     * Every static helper below goes through this call, so each helper reads the cache again on
     * each use.
     */
    public static UserCenterBean get() {
        return Cache.getAsObject(getCacheKey(), UserCenterBean.class);
    }

    /**
     * Checks run in order: the user must be logged in, a bean must be cached, memberCenter must be
     * 1 and memberCenterUrl must be non-empty. Failing any step gives false.
     */
    public static boolean canShow() {
        if (!UserUtil2.isLogin()) {
            return false;
        }
        UserCenterBean data = get();
        if (data == null) {
            return false;
        }
        return data.getMemberCenter() == 1 &&
                !TextUtils.isEmpty(data.getMemberCenterUrl());
    }

    /** H5 pages of the stand-in queue (someone queues for the user): its order and a new order. */
    private String lqOrderDetailUrl;
    private String lqOrderCreateUrl;

    /**
     * Returns null when no bean is cached. Otherwise it returns the cached detail URL with orderid
     * added, e.g. "page/detail" and "42" give "page/detail?orderid=42".
     */
    public static String getLqOrderDetailUrl(String orderId) {
        UserCenterBean data = get();
        return data != null ? appendParam(data.lqOrderDetailUrl, "orderid", orderId) : null;
    }

    /**
     * Same shape as the detail URL, with shopid as the key, e.g. "page/new?city=1" and "7" give
     * "page/new?city=1&shopid=7".
     */
    public static String getLqOrderCreateUrl(String shopId) {
        UserCenterBean data = get();
        return data != null ? appendParam(data.lqOrderCreateUrl, "shopid", shopId) : null;
    }

    /** An empty url stays as it is; else the parameter is joined with "&" after a query, "?" otherwise. */
    private static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // The key and value are joined as given. A null value becomes the text "null" through
        // string concatenation.
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    /**
     * Uses the cached shopTopUrl when it is non-empty. A missing bean or an empty URL falls back
     * to WebUrl.getRankingUrl().
     */
    @Deprecated
    public static String getRankingUrl() {

        UserCenterBean data = get();
        if (data != null && !TextUtils.isEmpty(data.getShopTopUrl())) {
            return data.getShopTopUrl();
        }
        return WebUrl.getRankingUrl();
    }

    /**
     * Returns null only when nothing is cached. Otherwise it returns guideUrl as stored, which may
     * itself be null or empty.
     */
    public static String getDiscoveryGuideUrl() {
        UserCenterBean data = get();
        if (data != null) {
            return data.getGuideUrl();
        }

        return null;
    }

    /**
     * Uses the fixed number below when no bean is cached or when the cached phone is null or
     * empty.
     */
    public static String getCustomerServicePhone() {
        UserCenterBean data = get();
        if (data != null) {
            String phone = data.getCustomServicePhone();
            if (!TextUtils.isEmpty(phone)) {
                return phone;
            }
        }
        return "400-000-0000";
    }

    /**
     * Returns a fixed address and does not read the cached bean.
     */
    public static String getCustomerServiceAddress() {
        return "100 Example Street, Sample City";
    }

    public String getVipNumber() {
        return vipNumber;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }

    /**
     * The home nav's custom buttons. There is no default, so the list is null unless it was set.
     */
    private List<HomeActionBean> homeAction;

    public List<HomeActionBean> getHomeAction() {
        return homeAction;
    }

    public void setHomeAction(List<HomeActionBean> homeAction) {
        this.homeAction = homeAction;
    }

    /**
     * One custom button of the home nav: type 1 queue, 2 booking, 3 scan, 4 phone numbers in
     * typeInfo (";"-separated), 5 a web page at typeInfo.
     */
    public static class HomeActionBean implements Serializable {
        private String title;
        private String subTitle;
        private String icon;
        private int type;
        private String typeInfo;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }

        public String getTypeInfo() {
            return typeInfo;
        }
    }
}
