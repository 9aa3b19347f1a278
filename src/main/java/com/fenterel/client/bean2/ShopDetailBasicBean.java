/*
 * Holds the basic section of a shop-detail page as a serializable object with plain getters and
 * setters, plus helpers that turn raw fields into values ready for display. The `service` value is
 * checked through ShopService.isService to decide queue, booking, fast-queue and pay-bill entries.
 * The raw `tel` text is split into a list of numbers, and a VIP line can be placed in front of it.
 * The menu, mall, comment, hours, rail and park helpers return "" or false when their source field
 * is empty. Static nested classes hold the share, review, mall, menu, coupon and goods
 * sub-objects.
 */
package com.fenterel.client.bean2;

import android.text.TextUtils;

import com.fenterel.client.V30.api.impl.WebUrl;
import com.fenterel.client.constant.ShopService;
import com.fenterel.client.entity.CouponInfoEntity;
import com.fenterel.client.entity.LeaderBoardEntity;
import com.fenterel.client.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every nested type stored in a field must also be Serializable, or serializing an instance fails
 * at runtime.
 */
public class ShopDetailBasicBean implements Serializable {

    /**
     * A fixed value lets serialized instances still match after compatible field changes. Changing
     * it makes any stored or passed serialized form fail to deserialize.
     */
    private static final long serialVersionUID = -7151474141802094535L;

    //    店铺类型
    private int shopType;

    /**
     * Plain text discount lines, kept apart from the structured discountInfoV2 object.
     */
    private List<String> discountInfo;

    private QueueMarketingActivityBean discountInfoV2;

    private String description;

    private LeaderBoardEntity leaderBoard;

    private String businessLicenseUrl;

    //  商家品牌
    private String youpuFullName;

    //  品牌介绍
    private String youpuIntroductionInfo;

    //  品牌介绍标题
    private String youpuIntroductionTitle;

    //    店铺排行榜跳转链接
    private String rankUrl;

    //  营业状态
    private boolean isInBizTime;

    //  是否存在新的营业时间格式
    private boolean isHasNewStructureShopHours;

    //  店铺当前日期的营业时间
    private String todayShopHour;

    //头卡店铺名称
    private String headcardFullName;

    //头卡店铺 url
    private String headcardUrl;

    //推荐菜
    private List<RecommendedDishBean> recommendedDishs;

    //微信转发数据
    private WxShareData wxShareData;

    //品牌故事
    private List<ShopDetailStory> ourStory;

    //品牌店铺信息
    private ShopDetailBrandInfo brandInfo;

    /**
     * Image URL string; nothing in this class reads it apart from its getter.
     */
    private String smartLogo;

    private String shopId;

    private String shopName;

    private String branchName;

    private String tLogo;

    private String styleCooking;

    /**
     * Kept as a float so fractional ratings survive mapping.
     */
    private float avgReview;

    private int avgPrice;

    private long distance;

    private double latitude;

    private double longitude;

    private String address;

    /**
     * Free-form hours text. getOpenTime shows it only when isHasNewStructureShopHours is false,
     * but in both cases it must be non-blank for anything to be shown.
     */
    private String shopHours;

    /**
     * Raw phone text that may contain several numbers joined by spaces, commas or slashes;
     * getAvailablePhone splits it.
     */
    private String tel;

    private String manageShopId;

    /**
     * Service value passed to ShopService.isService with code 1 by hasQueue, 6 by hasBook, 13 by
     * isShowPayBill and 15 by hasFastQueue.
     */
    private long service;

    private int smartShopStyle;

    private List<String> scrollFigure;
    private List<String> shopTags;

    private boolean isCollect;
    /**
     * Distance threshold stored as given; nothing in this class compares it with distance.
     */
    private long limitDistance;
    private List<CouponInfoEntity> couponInfo;

    /**
     * A non-empty value is the only condition for isShowCuofeng.
     */
    private String lineCurveURL;
    /**
     * isShowBranch needs a value above 1, so 0 and 1 both hide branches.
     */
    private int branchTotal;
    private String dianpingURL;
    private ReviewBean commentInfo;
    private ShopMallBean mall;
    private String dealTitle;

    private String menuUpdateTime;
    private int menuUpdateVersion;
    private boolean isShowScene;
    /**
     * Drives isShowDianpin and getDianpinUrl, and may be either an absolute URL or a value that
     * WebUrl turns into one.
     */
    private String commentUrl;
    /**
     * A null value means there is no menu; hasMenu, getMenuLink and isMenuImgAvaliable all check
     * for it.
     */
    private MenuInfo menuInfo;

    private String desc;
    private String descH5Url;
    /**
     * Kept as an int rather than a boolean, so callers compare it with specific numbers.
     */
    private int hasDiscount;
    private List<CouponsBean> buyCoupons;

    private String parkInfo;
    private String railTransitInfo;
    private String shareUrl;

    /**
     * Service codes as an int array, separate from the `service` field. hasBook tests code 6
     * against `service`, but getAllAvailablePhone tests it against this array, so the two can
     * disagree if only one is filled.
     */
    private int[] services;


    /**
     * Bit flags; isShowShopSign reads only the 0x1000 bit.
     */
    private int tag;

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public List<String> getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(List<String> discountInfo) {
        this.discountInfo = discountInfo;
    }

    public QueueMarketingActivityBean getDiscountInfoV2() {
        return discountInfoV2;
    }

    public void setDiscountInfoV2(QueueMarketingActivityBean discountInfoV2) {
        this.discountInfoV2 = discountInfoV2;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public LeaderBoardEntity getLeaderBoard() {
        return leaderBoard;
    }

    public void setLeaderBoard(LeaderBoardEntity leaderBoard) {
        this.leaderBoard = leaderBoard;
    }

    public String getBusinessLicenseUrl() {
        return businessLicenseUrl;
    }

    public void setBusinessLicenseUrl(String businessLicenseUrl) {
        this.businessLicenseUrl = businessLicenseUrl;
    }

    public String getYoupuFullName() {
        return youpuFullName;
    }

    public void setYoupuFullName(String youpuFullName) {
        this.youpuFullName = youpuFullName;
    }

    public String getYoupuIntroductionInfo() {
        return youpuIntroductionInfo;
    }

    public void setYoupuIntroductionInfo(String youpuIntroductionInfo) {
        this.youpuIntroductionInfo = youpuIntroductionInfo;
    }

    public String getYoupuIntroductionTitle() {
        return youpuIntroductionTitle;
    }

    public void setYoupuIntroductionTitle(String youpuIntroductionTitle) {
        this.youpuIntroductionTitle = youpuIntroductionTitle;
    }

    public String getRankUrl() {
        return rankUrl;
    }

    public void setRankUrl(String rankUrl) {
        this.rankUrl = rankUrl;
    }

    public boolean isInBizTime() {
        return isInBizTime;
    }

    public void setInBizTime(boolean inBizTime) {
        isInBizTime = inBizTime;
    }

    public boolean isHasNewStructureShopHours() {
        return isHasNewStructureShopHours;
    }

    public void setHasNewStructureShopHours(boolean hasNewStructureShopHours) {
        isHasNewStructureShopHours = hasNewStructureShopHours;
    }

    public String getTodayShopHour() {
        return todayShopHour;
    }

    public void setTodayShopHour(String todayShopHour) {
        this.todayShopHour = todayShopHour;
    }

    public String getHeadcardFullName() {
        return headcardFullName;
    }

    public void setHeadcardFullName(String headcardFullName) {
        this.headcardFullName = headcardFullName;
    }

    public String getHeadcardUrl() {
        return headcardUrl;
    }

    public void setHeadcardUrl(String headcardUrl) {
        this.headcardUrl = headcardUrl;
    }

    public List<RecommendedDishBean> getRecommendedDishs() {
        return recommendedDishs;
    }

    public void setRecommendedDishs(List<RecommendedDishBean> recommendedDishs) {
        this.recommendedDishs = recommendedDishs;
    }

    public WxShareData getWxShareData() {
        return wxShareData;
    }

    public void setWxShareData(WxShareData wxShareData) {
        this.wxShareData = wxShareData;
    }

    public List<ShopDetailStory> getOurStory() {
        return ourStory;
    }

    public void setOurStory(List<ShopDetailStory> ourStory) {
        this.ourStory = ourStory;
    }

    public ShopDetailBrandInfo getBrandInfo() {
        return brandInfo;
    }

    public void setBrandInfo(ShopDetailBrandInfo brandInfo) {
        this.brandInfo = brandInfo;
    }

    public String getSmartLogo() {
        return smartLogo;
    }

    public void setSmartLogo(String smartLogo) {
        this.smartLogo = smartLogo;
    }

    /**
     * The result depends only on ShopService.isService for code 1 against `service`, not on the
     * `services` array.
     */
    public boolean hasQueue() {
        return ShopService.isService(getService(), 1);
    }

    /**
     * Booking checks code 6 on `service`, while the VIP phone line in getAllAvailablePhone checks
     * code 6 on `services`.
     */
    public boolean hasBook() {
        return ShopService.isService(getService(), 6);
    }

    public boolean hasFastQueue() {
        return ShopService.isService(getService(), 15);
    }

    /**
     * Builds a new mutable list each call, so callers such as getAllAvailablePhone can insert into
     * it without touching `tel`. A null or empty tel gives an empty list.
     */
    public List<String> getAvailablePhone() {
        String allTel = tel;
        List<String> telList = new ArrayList<String>();
        if (TextUtils.isEmpty(allTel)) {
            return telList;
        }
        // Each separator is turned into ';' so a single split handles them all. The set includes
        // spaces, an ASCII comma, a full-width comma and a slash.
        String[] regexs = {" ", " ", ",", "，", "/"};
        // This local variable hides the field from here on, so the rewrites below never change the
        // stored tel.
        String tel = allTel.trim();
        for (int i = 0; i < regexs.length; i++) {
            if (tel.contains(regexs[i])) {
                tel = tel.replace(regexs[i], ";");
            }
        }
        // Trace for "010-1234, 5678/9": the space becomes ";" to give "010-1234,;5678/9", the
        // comma then gives "010-1234;;5678/9", and the slash gives "010-1234;;5678;9". Splitting
        // yields four pieces, one of them empty.
        String[] divide = tel.split(";");
        for (String s : divide) {
            // split keeps empty pieces from the middle of the text, as with ", " above. This
            // filter drops them, so the example ends with three numbers.
            if (!TextUtils.isEmpty(s)) {
                telList.add(s);
            }
        }
        return telList;
    }

    /**
     * 可拨号电话+vip电话 . 首选vip电话
     */
    public List<String> getAllAvailablePhone() {
        // A new list is returned each time, so inserting at index 0 below never touches the field
        // or a list from an earlier call.
        List<String> availablePhone = getAvailablePhone();
        String vipTel = CityConfigBean.getVipTel();
        // Both conditions are needed. An empty VIP number from the city config, or a services
        // array without code 6, leaves the list exactly as getAvailablePhone built it.
        if (!TextUtils.isEmpty(vipTel) && ShopService.isService(services, 6)) {
            // Index 0 puts the VIP entry before the shop's own numbers. The entry is a label
            // followed by the number, not a bare number.
            availablePhone.add(0, "人工帮你订  " + vipTel);
        }
        return availablePhone;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String gettLogo() {
        return tLogo;
    }

    public void settLogo(String tLogo) {
        this.tLogo = tLogo;
    }

    public String getStyleCooking() {
        return styleCooking;
    }

    public void setStyleCooking(String styleCooking) {
        this.styleCooking = styleCooking;
    }

    public float getAvgReview() {
        return avgReview;
    }

    public void setAvgReview(float avgReview) {
        this.avgReview = avgReview;
    }

    public int getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(int avgPrice) {
        this.avgPrice = avgPrice;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShopHours() {
        return shopHours;
    }

    public void setShopHours(String shopHours) {
        this.shopHours = shopHours;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getManageShopId() {
        return manageShopId;
    }

    public void setManageShopId(String manageShopId) {
        this.manageShopId = manageShopId;
    }

    public long getService() {
        return service;
    }

    public void setService(long service) {
        this.service = service;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public long getLimitDistance() {
        return limitDistance;
    }

    public void setLimitDistance(long limitDistance) {
        this.limitDistance = limitDistance;
    }

    public List<CouponInfoEntity> getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(List<CouponInfoEntity> couponInfo) {
        this.couponInfo = couponInfo;
    }

    public List<String> getScrollFigure() {
        return scrollFigure;
    }

    public void setScrollFigure(List<String> scrollFigure) {
        this.scrollFigure = scrollFigure;
    }

    public String getLineCurveURL() {
        return lineCurveURL;
    }

    public void setLineCurveURL(String lineCurveURL) {
        this.lineCurveURL = lineCurveURL;
    }

    public int getBranchTotal() {
        return branchTotal;
    }

    public void setBranchTotal(int branchTotal) {
        this.branchTotal = branchTotal;
    }

    public String getDianpingURL() {
        return dianpingURL;
    }

    public void setDianpingURL(String dianpingURL) {
        this.dianpingURL = dianpingURL;
    }

    public ReviewBean getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(ReviewBean commentInfo) {
        this.commentInfo = commentInfo;
    }

    public ShopMallBean getMall() {
        return mall;
    }

    public void setMall(ShopMallBean mall) {
        this.mall = mall;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public String getMenuUpdateTime() {
        return menuUpdateTime;
    }

    public void setMenuUpdateTime(String menuUpdateTime) {
        this.menuUpdateTime = menuUpdateTime;
    }

    public int getMenuUpdateVersion() {
        return menuUpdateVersion;
    }

    public void setMenuUpdateVersion(int menuUpdateVersion) {
        this.menuUpdateVersion = menuUpdateVersion;
    }

    public boolean isShowScene() {
        return isShowScene;
    }

    public void setShowScene(boolean showScene) {
        isShowScene = showScene;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public MenuInfo getMenuInfo() {
        return menuInfo;
    }

    public void setMenuInfo(MenuInfo menuInfo) {
        this.menuInfo = menuInfo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescH5Url() {
        return descH5Url;
    }

    public void setDescH5Url(String descH5Url) {
        this.descH5Url = descH5Url;
    }

    public int getHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(int hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public List<CouponsBean> getBuyCoupons() {
        return buyCoupons;
    }

    public void setBuyCoupons(List<CouponsBean> buyCoupons) {
        this.buyCoupons = buyCoupons;
    }

    public String getParkInfo() {
        return parkInfo;
    }

    public void setParkInfo(String parkInfo) {
        this.parkInfo = parkInfo;
    }

    public String getRailTransitInfo() {
        return railTransitInfo;
    }

    public void setRailTransitInfo(String railTransitInfo) {
        this.railTransitInfo = railTransitInfo;
    }

    public List<String> getShopTags() {
        return shopTags;
    }

    public void setShopTags(List<String> shopTags) {
        this.shopTags = shopTags;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int[] getServices() {
        return services;
    }

    public void setServices(int[] services) {
        this.services = services;
    }

    /**
     * Returns "" only when menuInfo is null. If menuInfo exists, its link is returned unchanged,
     * whatever its value.
     */
    public String getMenuLink() {
        String link = "";
        if (getMenuInfo() != null) {
            link = getMenuInfo().getLink();
        }
        return link;
    }

    public boolean hasMenu() {
        // Only an open value of exactly 1 counts as having a menu; 0 or any other number hides it.
        return (getMenuInfo() != null && getMenuInfo().getOpen() == 1);
    }

    /**
     * 菜单图片是否可用
     */
    public boolean isMenuImgAvaliable() {
        // The emptiness check runs before size(), so a null goods list gives false instead of
        // failing. For example, a menu open with 3 goods gives false and one with 4 gives true.
        return hasMenu() && !ListUtils.listIsEmpty(getMenuInfo().getGoodsList())
                && getMenuInfo().getGoodsList().size() >= 4;
    }

    /**
     * 是否展示错峰
     */
    public boolean isShowCuofeng() {
        return !TextUtils.isEmpty(getLineCurveURL());
    }

    /**
     * 返回门店完整名
     */
    public String getShopFullName() {
        // Uses the getters, so subclasses that override them change the combined name too.
        String shopName = getShopName();
        String branchName = getBranchName();

        // With no branch name, only the shop name is returned and a null name becomes "". For
        // example, "Noodle House" with branch "East" gives "Noodle House(East)", and the same shop
        // with an empty branch gives "Noodle House".
        if (TextUtils.isEmpty(branchName)) {
            return shopName == null ? "" : shopName;
        }
        return shopName + "(" + branchName + ")";
    }

    /**
     * 是否展示点评
     */
    public boolean isShowDianpin() {
        return !TextUtils.isEmpty(getCommentUrl());
    }

    /**
     * An absolute http or https comment URL is returned as is. Anything else, including empty or
     * null, is passed to WebUrl.getDianpinUrl to build the full address.
     */
    public String getDianpinUrl() {
        if (!TextUtils.isEmpty(getCommentUrl())) {
            if (getCommentUrl().startsWith("http://") || getCommentUrl().startsWith("https://")) {
                return getCommentUrl();
            }
        }
        return WebUrl.getDianpinUrl(getCommentUrl());
    }

    /**
     * 营业时间描述
     */
    public String getOpenTime() {
        // The second check catches whitespace-only hours that isEmpty would let through. This gate
        // also applies to the new-format branch, so todayShopHour is never shown when shopHours is
        // blank.
        if (TextUtils.isEmpty(getShopHours()) || TextUtils.isEmpty(getShopHours().trim())) {
            return "";
        }

        // In the new format the prefix depends on isInBizTime and is followed by today's hours
        // only. The full shopHours text is used only in the older branch below.
        if (isHasNewStructureShopHours) {
            String prefix = isInBizTime ? "营业中 | " : "未营业 | ";
            return prefix + getTodayShopHour();
        }
        return "营业时间：" + getShopHours();
    }

    public String getRailInfo() {
        // Turns null into "" so callers can pass the value straight to a text view.
        return TextUtils.isEmpty(getRailTransitInfo()) ? "" : getRailTransitInfo();
    }

    public String getParkInfos() {
        return TextUtils.isEmpty(getParkInfo()) ? "" : getParkInfo();
    }

    /**
     * 是否显示分店
     */
    public boolean isShowBranch() {
        return getBranchTotal() > 1;
    }

    /**
     * 是否显示品牌
     */
    public boolean isShowBrand() {
        // Needs both a non-null brandInfo and a manageShopId above zero; a zero or negative id
        // hides the brand.
        return brandInfo != null && brandInfo.getManageShopId() > 0;
    }

    /**
     * 是否显示Mall
     */
    public boolean isShowShopMall() {
        // A non-empty mallId is the test that the four getShopMall* helpers below share. They
        // return "" when it fails, but pass through the mall's own values unchanged when it
        // passes.
        return getMall() != null && !TextUtils.isEmpty(getMall().getMallId());
    }

    public String getShopMallName() {
        return isShowShopMall() ? getMall().getMallName() : "";
    }

    public String getShopMallId() {
        return isShowShopMall() ? getMall().getMallId() : "";
    }

    public String getShopMallDesc() {
        return isShowShopMall() ? getMall().getMallDesc() : "";
    }

    public String getShopMallLogo() {
        return isShowShopMall() ? getMall().getMallLogo() : "";
    }

    /**
     * 是否展示支付账单
     */
    public boolean isShowPayBill() {
        // Pay-bill visibility is code 13 of the `service` value.
        return ShopService.isService(getService(), 13);
    }

    /**
     * 是否展示店铺签（tag 的 0x1000 位）
     */
    public boolean isShowShopSign() {
        // 4096 equals 0x1000, so this is true only when that bit of tag is set, whatever the other
        // bits are. For example, tag 0x1003 gives true and 0x0FFF gives false.
        return 4096L == (tag & 0x1000L);
    }

    /**
     * Share payload carried with the shop detail. The six fields are set one by one and nothing
     * here checks them.
     */
    public static class WxShareData implements Serializable {
        private String webPageUrl;
        private String userName;
        private String path;
        private String thumbDataUrl;
        private String title;
        private String description;

        public String getWebPageUrl() {
            return webPageUrl;
        }

        public void setWebPageUrl(String webPageUrl) {
            this.webPageUrl = webPageUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getThumbDataUrl() {
            return thumbDataUrl;
        }

        public void setThumbDataUrl(String thumbDataUrl) {
            this.thumbDataUrl = thumbDataUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Prints all six fields, with null values shown as null inside the quotes.
            return "WxShareData{" +
                    "webPageUrl='" + webPageUrl + '\'' +
                    ", userName='" + userName + '\'' +
                    ", path='" + path + '\'' +
                    ", thumbDataUrl='" + thumbDataUrl + '\'' +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }

    /**
     * One review entry, stored in commentInfo. The score is kept as a float so fractional ratings
     * survive.
     */
    public static class ReviewBean implements Serializable {

        private String id;
        private String nickName;
        private float whole;
        private String createDate;
        private String detail;
        private String shopId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public float getWhole() {
            return whole;
        }

        public void setWhole(float whole) {
            this.whole = whole;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }

    /**
     * The mall the shop belongs to. Only mallId decides whether the enclosing bean shows the mall
     * at all.
     */
    public static class ShopMallBean implements Serializable {
        private String mallId;
        private String mallName;
        private String mallDesc;
        private String mallLogo;

        public String getMallLogo() {
            return mallLogo;
        }

        public void setMallLogo(String mallLogo) {
            this.mallLogo = mallLogo;
        }

        public String getMallId() {
            return mallId;
        }

        public void setMallId(String mallId) {
            this.mallId = mallId;
        }

        public String getMallName() {
            return mallName;
        }

        public void setMallName(String mallName) {
            this.mallName = mallName;
        }

        public String getMallDesc() {
            return mallDesc;
        }

        public void setMallDesc(String mallDesc) {
            this.mallDesc = mallDesc;
        }
    }

    /**
     * Menu settings for the shop. The open value must be 1 for hasMenu, and goodsList needs at
     * least four entries for isMenuImgAvaliable.
     */
    public static class MenuInfo implements Serializable {
        private int open;
        private String tip;
        private String link;

        private List<GoodsBean> goodsList;

        public List<GoodsBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsBean> goodsList) {
            this.goodsList = goodsList;
        }

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * The only constructor sets the title alone, so link stays null until setLink is called.
     */
    public static class CouponsBean implements Serializable {
        private String title;
        private String link;

        public CouponsBean(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class GoodsBean implements Serializable {
        private String img;
        private String name;
        private String price;
        private String unit;

        /**
         * img is not set here and stays null until setImg is called. Price and unit are kept as
         * strings exactly as passed.
         */
        public GoodsBean(String name, String price, String unit) {
            this.name = name;
            this.price = price;
            this.unit = unit;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

}
