/*
 * Wraps the shop-detail bean with display helpers. It formats labels such as the image count,
 * price, opening hours and mall fields, splits the raw telephone string into a list, and decodes
 * service flags from a bit mask. It also manages the coupon texts shown in the discount area.
 * Coupon titles are read from the coupon entities once and cached, and the first isShowDiscount
 * call strips blank entries from that cache. setExpandDiscount then copies either the first two or
 * all of them into discountList, which is the list callers read.
 */
package com.fenterel.client.bean2;

import android.text.TextUtils;

import com.fenterel.client.V30.api.impl.WebUrl;
import com.fenterel.client.entity.CouponInfoEntity;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 餐厅详情基础模型
 */
public class ShopDetailBasicModel extends ShopDetailBasicBean {

    /**
     * Set after filterDiscount runs, so blank coupons are removed only once per instance.
     */
    private boolean hasFilterDiscount;
    /**
     * Visible coupon lines. This stays empty until setExpandDiscount fills it, and it is cleared
     * and refilled in place, so holders of this reference see each change.
     */
    private List<String> discountList = new ArrayList<>();
    /**
     * Last expand state accepted by setExpandDiscount; it stays unchanged when there are no
     * coupons to show.
     */
    private boolean expandDiscount;
    /**
     * Texts (titles) of the bean's coupons, taken once; filterDiscount removes blank ones from it.
     */
    private List<String> couponTexts;

    /**
     * Number of coupon lines shown while collapsed, and the count that must be exceeded before a
     * more button appears.
     */
    private static final int DISCOUNT_INIT_COUNT = 2;

    public boolean hasScrollFigure(){
        return !ListUtils.listIsEmpty(this.getScrollFigure());
    }

    /**
     * For example, three scroll figures give "3张", and no figures give "0张".
     */
    public String getImageCount(){
        return this.hasScrollFigure() ? this.getScrollFigure().size() + "张" : "0张";
    }

    @Override
    public String getShopFullName(){
        // For example, shop "A" with branch "B" gives "A(B)".
        return this.getShopName() + "(" + this.getBranchName() + ")";
    }

    public boolean isEmptyTels(){
        return TextUtils.isEmpty(this.getTel());
    }

    /**
     * 获取第一个电话
     */
    public String getFirstTel(){
        // Relies on getAvailablePhone, so this is the first token of the split number string, or
        // null when no token remains.
        List<String> tels = this.getAvailablePhone();
        return ListUtils.listIsEmpty(tels) ? null : tels.get(0);
    }

    public List<String> getAvailablePhone(){
        List<String> phoneList = new ArrayList<>();
        if(!this.isEmptyTels()){
            // Every separator is turned into a semicolon so that one split handles mixed
            // delimiters; for example, "123 456，789" becomes "123;456;789" and yields three
            // numbers.
            String[] separators = new String[]{" ",  " ", ",", "，", "/"};
            String tel = this.getTel();
            if(!TextUtils.isEmpty(tel)){
                tel=tel.trim();
                for (int i = 0; i < separators.length; i++) {
                    if (tel.contains(separators[i])){
                        tel=tel.replace(separators[i], ";");
                    }
                }
                // Empty pieces left by consecutive separators, as in "1,,2", are dropped by the
                // check below.
                String[] split = tel.split(";");
                for(String t : split){
                    if(!StringUtils.isEmpty(t)){
                        phoneList.add(t);
                    }
                }
            }
        }
        return phoneList;
    }

    /**
     * 所有可用电话
     */
    public List<String> getAllAvaliablePhoneByScenceQueue(){
        // Returns the same list as getAvailablePhone; nothing here depends on a scene or a queue.
        return this.getAvailablePhone();
    }

    /**
     * 所有可用电话号码及VIP电话
     */
    public List<String> getAllAvailablePhone(){
        // getAvailablePhone builds a new list on each call, so inserting the VIP line here does
        // not affect later results.
        List<String> phoneList = this.getAvailablePhone();
        UserCenterBean userCenterBean = UserCenterBean.get();
        if(userCenterBean != null){
            String vipNumber = userCenterBean.getVipNumber();
            if(!TextUtils.isEmpty(vipNumber)){
                // Inserted at index 0 so the VIP line comes before the shop numbers.
                phoneList.add(0, "人工帮你订  " + vipNumber);
            }
        }
        return phoneList;
    }

    public boolean isShowDiscount() {
        // Filtering is lazy and runs once; later calls reuse the already filtered cache.
        if(!hasFilterDiscount){
            this.filterDiscount();
        }
        return !ListUtils.listIsEmpty(this.getCouponTexts());
    }

    public List<String> getDiscountList() {
        return discountList;
    }

    public boolean isShowDiscountMoreBtn() {
        // True only when there are more than two non-blank coupons; for example, three coupons
        // show the button and two do not.
        return this.isShowDiscount() && this.getCouponTexts().size() > DISCOUNT_INIT_COUNT;
    }

    public boolean isExpandDiscount() {
        return expandDiscount;
    }

    public void setExpandDiscount(boolean expandDiscount) {
        // Does nothing when there are no coupons, so discountList and expandDiscount keep their
        // previous values.
        if(this.isShowDiscount()){
            this.expandDiscount = expandDiscount;
            int count = this.getCouponTexts().size();
            // For example, five coupons collapsed give 2 and expanded give 5, while two coupons
            // give 2 either way.
            count = (count > DISCOUNT_INIT_COUNT && !expandDiscount) ? DISCOUNT_INIT_COUNT : count;

            discountList.clear();
            // The cache read here is already filtered, because the isShowDiscount call above has
            // run filterDiscount.
            discountList.addAll(this.getCouponTexts().subList(0, count));
        }
    }

    private List<String> getCouponTexts() {
        // Built on first use; null titles are kept at this stage and later removed by
        // filterDiscount.
        if (couponTexts == null) {
            couponTexts = new ArrayList<>();
            if (this.getCouponInfo() != null) {
                for (CouponInfoEntity coupon : this.getCouponInfo()) {
                    couponTexts.add(coupon.getTitle());
                }
            }
        }
        return couponTexts;
    }

    /**
     * 过滤无效优惠信息
     */
    private void filterDiscount(){
        List<String> couponInfo = this.getCouponTexts();
        if(!ListUtils.listIsEmpty(couponInfo)){
            Iterator<String> iterator = couponInfo.iterator();
            while (iterator.hasNext()){
                String coupon = iterator.next();
                if(!TextUtils.isEmpty(coupon)){

                    // Removes all whitespace, so titles made only of spaces, tabs or newlines
                    // count as blank and are dropped.
                    String value = coupon.replaceAll("\\s", "");
                    if(TextUtils.equals(value, "")){
                       iterator.remove();
                    }
                }else{
                    iterator.remove();
                }
            }
        }
        hasFilterDiscount = true;
    }

    @Override
    public boolean isShowShopMall(){
        ShopMallBean mall = this.getMall();
        // A mall counts only when it has a non-empty id; the four mall getters below return ""
        // otherwise.
        return mall != null && !TextUtils.isEmpty(mall.getMallId());
    }

    @Override
    public String getShopMallId(){
        return this.isShowShopMall() ? this.getMall().getMallId() : "";
    }

    @Override
    public String getShopMallName(){
        return this.isShowShopMall() ? this.getMall().getMallName() : "";
    }

    @Override
    public String getShopMallDesc(){
        return this.isShowShopMall() ? this.getMall().getMallDesc() : "";
    }

    @Override
    public String getShopMallLogo(){
        return this.isShowShopMall() ? this.getMall().getMallLogo() : "";
    }

    @Override
    public String getDianpinUrl() {
        String dianpinUrl;
        // A missing comment URL, or one without an http or https scheme, is passed to WebUrl to
        // build the full URL; any other value is returned unchanged.
        if (TextUtils.isEmpty(this.getCommentUrl())
                || (!this.getCommentUrl().startsWith("http://") && !this.getCommentUrl().startsWith("https://"))) {
            dianpinUrl = WebUrl.getDianpinUrl(this.getCommentUrl());
        } else {// 店铺照片点评可能是直接返回的url 而不是接口值
            dianpinUrl = this.getCommentUrl();
        }
        return dianpinUrl;
    }

    @Override
    public boolean isShowDianpin() {
        return !TextUtils.isEmpty(this.getCommentUrl());
    }

    @Override
    public boolean isShowCuofeng(){
        return !TextUtils.isEmpty(this.getLineCurveURL());
    }

    @Override
    public boolean isShowPayBill(){
        // Each service is one bit of getService(); see isService.
        return this.isService(13);
    }

    @Override
    public boolean isShowBranch(){
        // Branch info is shown only when the shop has at least two branches.
        return this.getBranchTotal() > 1;
    }

    @Override
    public boolean hasMenu(){
        // The menu counts only when its open flag is exactly 1.
        return this.getMenuInfo() != null && this.getMenuInfo().getOpen() == 1;
    }

    public String getMenuTips(){
        return this.getMenuInfo() != null ? this.getMenuInfo().getTip() : "";
    }

    @Override
    public String getMenuLink(){
        return this.getMenuInfo() != null ? this.getMenuInfo().getLink() : "";
    }

    public boolean hasQueueOrBook(){
        boolean hasQueue = this.isService(1);
        boolean hasBook = this.isService(6);
        return hasQueue || hasBook;
    }

    @Override
    public boolean hasQueue(){
        return this.isService(1);
    }

    @Override
    public boolean hasBook(){
        return this.isService(6);
    }

    @Override
    public boolean hasFastQueue(){
        return this.isService(15);
    }

    @Override
    public String getOpenTime(){
        // Returns "" rather than a bare label when the hours are missing; the next two getters
        // follow the same rule.
        return TextUtils.isEmpty(this.getShopHours()) ? "" : "营业时间：" + this.getShopHours();
    }

    @Override
    public String getRailInfo(){
        return TextUtils.isEmpty(this.getRailTransitInfo()) ? "" : "附近地铁：" + this.getRailTransitInfo();
    }

    @Override
    public String getParkInfos(){
        return TextUtils.isEmpty(this.getParkInfo()) ? "" : "停车信息：" + this.getParkInfo();
    }


    public String getPrice(){
        // For example, an average price of 88 gives "￥88/人".
        return String.format("￥%s/人", this.getAvgPrice());
    }

    public boolean showPrice(){
        // Zero or negative averages are not shown.
        return this.getAvgPrice() > 0;
    }

    // 服务位标志：第 service 位为 1 表示开通该服务
    public boolean isService(int service){
        // Tests bit n of the mask; for example, service 6 checks 1<<6 = 64, and the result is true
        // only when that bit is set in getService().
        long val = 1 << service;
        return (val == (this.getService() & val));
    }
}
