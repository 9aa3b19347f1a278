/*
 * Carries one shop's data as a mutable bean that implements ItemModel for a multi-type
 * RecyclerView adapter and reports view type 0. Most members are plain accessors. A few methods
 * derive values from the stored fields: the combined shop and branch name, service lookups in the
 * services array through ShopService, an int id parsed from shopId, and a flag bit read from tag.
 * getNoDataEntity builds a one-item placeholder list. equals and hashCode compare a fixed subset
 * of the fields, including the deprecated ones and the two nested booking beans. The nested
 * HotShopStatus enum names the ints 0 to 4 that hotStatus can be checked against.
 */
package com.fenterel.client.bean2;

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel;

import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.fenterel.client.constant.ShopService;
import com.fenterel.client.entity.GoodInfoEntity;
import com.fenterel.client.entity.LeaderBoardEntity;
import com.fenterel.client.util.gson.FlexibleBooleanAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 门店复用Bean
 */
public class ShopItemBean extends HomeGroupListBean.ItemBean implements ItemModel {

    // 业务类型
    public static final int SERVICE_QUEUE = 1;
    /**
     * Together with SERVICE_QUEUE above, these are the codes that callers pass to isService to
     * look up the services array. The run is not contiguous: 17 has no constant.
     */
    public static final int SERVICE_MENU = 2;
    public static final int SERVICE_FOOD = 3;
    public static final int SERVICE_WAITER = 4;
    public static final int SERVICE_TAKEOUT = 5;
    public static final int SERVICE_YUDING = 6;
    public static final int SERVICE_HIDDEN = 7;
    public static final int SERVICE_PAY = 8;
    //移动端扫码结账
    public static final int SERVICE_SCANPRINT = 9;
    //预点
    public static final int SERVICE_YUDIAN = 10;
    //查看菜单
    public static final int SERVICE_LOOKMENU = 11;
    //领券
    public static final int SERVICE_COUPON = 12;
    //预买单
    public static final int SERVICE_PAYBILL = 13;
    //弹幕
    public static final int SERVICE_DANMU = 14;
    //语音预约
    public static final int SERVICE_YUYUE = 15;
    //快餐
    public static final int SERVICE_KUAICAN = 16;
    //票务
    public static final int SERVICE_TICKET = 18;
    //埋单
    public static final int SERVICE_JIEZHANG = 19;

    /**
     * The deprecated fields from here through type still have working accessors and still take
     * part in equals and hashCode. Two beans that differ only in, for example, title or tags
     * therefore compare unequal.
     */
    @Deprecated
    private String id;
    @Deprecated
    private String shareTitle;
    @Deprecated
    private String shareLink;
    @Deprecated
    private String[] tags;
    @Deprecated
    private String cookStyle;
    @Deprecated
    private String mallName;
    @Deprecated
    private int showShopName;
    /**
     * viewUrl is not deprecated, but like the fields around it, it is compared in equals and mixed
     * into hashCode.
     */
    private String viewUrl;
    @Deprecated
    private String picUrl;
    @Deprecated
    private String actUrl;
    @Deprecated
    private String title;
    @Deprecated
    private String desc;
    @Deprecated
    private int action;

    @Deprecated
    private int type;

    /**
     * This is set to true only for the placeholder that getNoDataEntity builds. Ordinary beans
     * keep the false default.
     */
    private boolean isNoData = false;
    private static final long serialVersionUID = 1L;
    /**
     * judge, latitude, longitude, address and tel are left out of equals and hashCode, so two
     * beans that differ only in these compare equal.
     */
    private JudgeBean judge;
    private double latitude;
    private double longitude;
    //门店地址
    private String address;
    private String tel;
    private String shopId;
    private String shopName;
    private String branchName;
    private String tLogo;
    private String styleCooking;
    private float avgReview;
    private String avgPrice;
    private long distance;
    /**
     * This scalar service value is compared in equals, but isService and isShowRx never read it.
     * They consult the services array instead.
     */
    private long service;
    /**
     * These are service codes looked up by ShopService.isService. equals compares them element by
     * element with Arrays.equals, and hashCode folds them in with Arrays.hashCode, so two distinct
     * arrays with the same contents count as equal.
     */
    private int[] services;
    private int queueCount;
    private String unitName;
    private int queueState;
    private String noticeTitle;
    private int fastQueueType;
    private int fastQueueCount;
    private String fastQueueTip;
    private boolean checked;
    private String queueDesc;
    /**
     * Gson reads and writes this field through FlexibleBooleanAdapter instead of its default
     * boolean handling.
     */
    @JsonAdapter(FlexibleBooleanAdapter.class)
    private boolean appointmentEnabled;
    /**
     * bookInfo takes part in equals and hashCode, so its own equality rules decide whether two
     * shops match.
     */
    private FastBookingTimeInfoBean bookInfo;//获取快约时间的bean
    /**
     * This field is protected rather than private, so subclasses can read it directly. It is
     * compared with ShopItemBookInfo.equals, which checks all nine of that class's fields.
     */
    protected ShopItemBookInfo bookSummary;
    private String queueBuyTitle;
    private int isMobile;

    private int hasDiscount;//是否有优惠活动
    private int noneAble;//限时无异能
    private String isBrandHall;
    /**
     * tag is a bit field. isShowShopSign tests its 0x1000 bit, and equals compares the whole
     * value.
     */
    private long tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getCookStyle() {
        return cookStyle;
    }

    public void setCookStyle(String cookStyle) {
        this.cookStyle = cookStyle;
    }

    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public int getShowShopName() {
        return showShopName;
    }

    public void setShowShopName(int showShopName) {
        this.showShopName = showShopName;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    /**
     * Of the fields declared here, only smartLogo is part of equals and hashCode. logo, wallpaper
     * with its width and height, and the three name fields are ignored when comparing beans.
     */
    private String youpuFullName;
    private String youpuSellingPoint;
    private String headcardFullName;
    //合作商家活动新兴字段
    private String logo;
    private String smartLogo;
    private String wallpaper;
    private int wallpaperWidth;
    private int wallpaperHeight;

    public String getYoupuFullName() {
        return youpuFullName;
    }

    public void setYoupuFullName(String youpuFullName) {
        this.youpuFullName = youpuFullName;
    }

    public String getYoupuSellingPoint() {
        return youpuSellingPoint;
    }

    public void setYoupuSellingPoint(String youpuSellingPoint) {
        this.youpuSellingPoint = youpuSellingPoint;
    }

    public String getHeadcardFullName() {
        return headcardFullName;
    }

    public void setHeadcardFullName(String headcardFullName) {
        this.headcardFullName = headcardFullName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSmartLogo() {
        return smartLogo;
    }

    public void setSmartLogo(String smartLogo) {
        this.smartLogo = smartLogo;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public int getWallpaperWidth() {
        return wallpaperWidth;
    }

    public void setWallpaperWidth(int wallpaperWidth) {
        this.wallpaperWidth = wallpaperWidth;
    }

    public int getWallpaperHeight() {
        return wallpaperHeight;
    }

    public void setWallpaperHeight(int wallpaperHeight) {
        this.wallpaperHeight = wallpaperHeight;
    }

    public String getIsBrandHall() {
        return isBrandHall;
    }

    public void setIsBrandHall(String isBrandHall) {
        this.isBrandHall = isBrandHall;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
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

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public long getService() {
        return service;
    }

    public void setService(long service) {
        this.service = service;
    }

    public int[] getServices() {
        return services;
    }

    public void setServices(int[] services) {
        this.services = services;
    }

    public int getQueueCount() {
        return queueCount;
    }

    public void setQueueCount(int queueCount) {
        this.queueCount = queueCount;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getQueueState() {
        return queueState;
    }

    public void setQueueState(int queueState) {
        this.queueState = queueState;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public int getFastQueueType() {
        return fastQueueType;
    }

    public void setFastQueueType(int fastQueueType) {
        this.fastQueueType = fastQueueType;
    }

    public int getFastQueueCount() {
        return fastQueueCount;
    }

    public void setFastQueueCount(int fastQueueCount) {
        this.fastQueueCount = fastQueueCount;
    }

    public String getFastQueueTip() {
        return fastQueueTip;
    }

    public void setFastQueueTip(String fastQueueTip) {
        this.fastQueueTip = fastQueueTip;
    }

    public String getQueueDesc() {
        return queueDesc;
    }

    public void setQueueDesc(String queueDesc) {
        this.queueDesc = queueDesc;
    }

    public ShopItemBookInfo getBookSummary() {
        return bookSummary;
    }

    /**
     * hotStatus is outside equals and hashCode. HotShopStatus.getStatus gives the matching int for
     * each named state; for example, LASTWEEK_HOT is 2.
     */
    private int hotStatus;
    public int getHotStatus() {
        return hotStatus;
    }
    public void setHotStatus(int hotStatus) {
        this.hotStatus = hotStatus;
    }

    public boolean isAppointmentEnabled() {
        return appointmentEnabled;
    }

    public void setAppointmentEnabled(boolean appointmentEnabled) {
        this.appointmentEnabled = appointmentEnabled;
    }

    public void setBookSummary(ShopItemBookInfo bookSummary) {
        this.bookSummary = bookSummary;
    }

    public FastBookingTimeInfoBean getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(FastBookingTimeInfoBean bookInfo) {
        this.bookInfo = bookInfo;
    }

    public String getQueueBuyTitle() {
        return queueBuyTitle;
    }

    public void setQueueBuyTitle(String queueBuyTitle) {
        this.queueBuyTitle = queueBuyTitle;
    }

    public int getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(int isMobile) {
        this.isMobile = isMobile;
    }

    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    /**
     * getNoDataEntity stores its argument here for the placeholder item. It is compared in equals.
     */
    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * This flag is separate from isNoData. Both are compared in equals, so a placeholder and an
     * empty bean with otherwise identical fields are not equal.
     */
    private boolean isEmptyBean;

    public boolean isEmptyBean() {
        return isEmptyBean;
    }

    public void setEmptyBean(boolean emptyBean) {
        isEmptyBean = emptyBean;
    }

    public static class QueueState {
    }

    private int manageShopId;

    public int getManageShopId() {
        return manageShopId;
    }

    public void setManageShopId(int manageShopId) {
        this.manageShopId = manageShopId;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public int getHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(int hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public int getNoneAble() {
        return noneAble;
    }

    public void setNoneAble(int noneAble) {
        this.noneAble = noneAble;
    }

    /**
     * isGetNumberAppear has no part in equals or hashCode.
     */
    private boolean isGetNumberAppear;

    public boolean isGetNumberAppear() {
        return isGetNumberAppear;
    }

    public void setGetNumberAppear(boolean getNumberAppear) {
        isGetNumberAppear = getNumberAppear;
    }

    /**
     * goodInfo and leaderBoard are not compared in equals, so beans that differ only in these
     * entities still match.
     */
    private GoodInfoEntity goodInfo;
    private LeaderBoardEntity leaderBoard;

    public GoodInfoEntity getGoodInfo() {
        return goodInfo;
    }

    public void setGoodInfo(GoodInfoEntity goodInfo) {
        this.goodInfo = goodInfo;
    }

    public LeaderBoardEntity getLeaderBoard() {
        return leaderBoard;
    }

    public void setLeaderBoard(LeaderBoardEntity leaderBoard) {
        this.leaderBoard = leaderBoard;
    }

    public JudgeBean getJudge() {
        return judge;
    }

    public void setJudge(JudgeBean judge) {
        this.judge = judge;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    //获取门店名字
    public String getShopNameAndBranchName() {
        // Each part is added only when it is non-empty. Shop "A" with branch "B" gives "A(B)", a
        // branch alone gives "(B)", and two empty names give "".
        String shopNameStr = "";
        StringBuilder shopNameSb = new StringBuilder();
        if (!TextUtils.isEmpty(getShopName())) {
            shopNameSb.append(getShopName());
        }
        if (!TextUtils.isEmpty(getBranchName())) {
            shopNameSb.append("(").append(getBranchName()).append(")");
        }
        shopNameStr = shopNameSb.toString();
        return shopNameStr;
    }

    /** Whether the shop offers the given service (its code in the services array). */
    public boolean isService(int serviceType) {
        // This passes the services array and the code through to ShopService without reading the
        // scalar service field.
        return ShopService.isService(getServices(), serviceType);
    }

    //判断该门店是不是魔音设备
    public boolean isShowRx() {
        // The check is for code 32, which has no SERVICE_ constant in this class. The result is
        // ShopService.isService's answer unchanged.
        if (ShopService.isService(getServices(), 32)) {
            return true;
        }
        return false;
    }

    public int getRxShopId() {
        // Integer.valueOf throws NumberFormatException for a null, non-numeric or out-of-range
        // shopId. The catch prints it and leaves 0, so "1024" gives 1024 while "abc" or
        // "99999999999" gives 0.
        int rxShopId = 0;
        try {
            rxShopId = Integer.valueOf(this.getShopId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rxShopId;
    }

    // 是否展示商家标志位
    public boolean isShowShopSign() {
        // Masking with 0x1000 keeps only bit 12, which equals 4096 exactly when that bit is set. A
        // tag of 0x1001 gives true, and 0x0FFF gives false.
        if (4096L == (tag & 0x1000L)) {
            return true;
        }
        return false;
    }

    /**
     * 无数据填充
     */
    public static List<ShopItemBean> getNoDataEntity(int height) {
        // This returns a new mutable ArrayList holding one fresh bean marked as no-data with the
        // given height. All other fields keep their defaults.
        List<ShopItemBean> list = new ArrayList<>();
        ShopItemBean bean = new ShopItemBean();
        bean.setNoData(true);
        bean.setHeight(height);
        list.add(bean);
        return list;
    }

    @Override
    public boolean equals(Object o) {
        // Because of the getClass comparison, an instance of a subclass is never equal to a plain
        // ShopItemBean, even with identical fields. Float.compare treats NaN as equal to NaN and
        // 0.0f as different from -0.0f, which matches the boxed Float hashing in hashCode.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShopItemBean bean = (ShopItemBean) o;
        return Float.compare(bean.avgReview, avgReview) == 0 &&
                distance == bean.distance &&
                service == bean.service &&
                queueCount == bean.queueCount &&
                fastQueueType == bean.fastQueueType &&
                fastQueueCount == bean.fastQueueCount &&
                queueState == bean.queueState &&
                checked == bean.checked &&
                isMobile == bean.isMobile &&
                hasDiscount == bean.hasDiscount &&
                noneAble == bean.noneAble &&
                isNoData == bean.isNoData &&
                height == bean.height &&
                isEmptyBean == bean.isEmptyBean &&
                manageShopId == bean.manageShopId &&
                action == bean.action &&
                type == bean.type &&
                showShopName == bean.showShopName &&
                tag == bean.tag &&
                Objects.equals(shopId, bean.shopId) &&
                Objects.equals(shopName, bean.shopName) &&
                Objects.equals(branchName, bean.branchName) &&
                Objects.equals(tLogo, bean.tLogo) &&
                Objects.equals(styleCooking, bean.styleCooking) &&
                Objects.equals(avgPrice, bean.avgPrice) &&
                Objects.equals(fastQueueTip, bean.fastQueueTip) &&
                Objects.equals(noticeTitle, bean.noticeTitle) &&
                Objects.equals(queueDesc, bean.queueDesc) &&
                Objects.equals(bookSummary, bean.bookSummary) &&
                Objects.equals(queueBuyTitle, bean.queueBuyTitle) &&
                Arrays.equals(services, bean.services) &&
                Objects.equals(picUrl, bean.picUrl) &&
                Objects.equals(actUrl, bean.actUrl) &&
                Objects.equals(title, bean.title) &&
                Objects.equals(desc, bean.desc) &&
                Objects.equals(viewUrl, bean.viewUrl) &&
                Objects.equals(id, bean.id) &&
                Objects.equals(shareTitle, bean.shareTitle) &&
                Objects.equals(shareLink, bean.shareLink) &&
                Arrays.equals(tags, bean.tags) &&
                Objects.equals(cookStyle, bean.cookStyle) &&
                Objects.equals(mallName, bean.mallName) &&
                Objects.equals(smartLogo, bean.smartLogo) &&
                Objects.equals(bookInfo, bean.bookInfo);
    }

    @Override
    public int hashCode() {
        // Objects.hash covers the same scalar and object fields that equals compares. The two
        // arrays are added afterwards with Arrays.hashCode, because Objects.hash would hash them
        // by identity. Every field involved is mutable, so changing one while the bean is a key in
        // a HashMap or HashSet makes it unreachable there.
        int result = Objects.hash(shopId, shopName, branchName, tLogo, styleCooking, avgReview, avgPrice, distance, service, queueCount, fastQueueType, fastQueueCount, fastQueueTip, queueState, noticeTitle, checked, queueDesc,
                bookSummary, queueBuyTitle, isMobile, hasDiscount, noneAble, isNoData, height, isEmptyBean, manageShopId, picUrl, action, actUrl, title, desc, viewUrl, id, shareTitle, shareLink, type, showShopName, cookStyle, mallName, tag, smartLogo, bookInfo);
        result = 31 * result + Arrays.hashCode(services);
        result = 31 * result + Arrays.hashCode(tags);
        return result;
    }

    @Override
    public int getViewType() {
        // The multi-type adapter gets view type 0 for every shop bean, placeholders included.
        return 0;
    }

    /**
     * 商店列表状态
     */
    public enum HotShopStatus {
        /**
         * Each constant carries a fixed int from 0 to 4, returned by getStatus. Their order
         * matches their values.
         */
        BLAND(0),//没有任何标示
        LASTMONTH_HOT(1),//上月热点
        LASTWEEK_HOT(2),//上周热点一
        YESTERDAY_HOT(3),//上周热点二
        BRAND_HOT(4),//品牌堂食
        ;
        private final int status;
        HotShopStatus(int status) {
            this.status = status;
        }
        public int getStatus() {
            return status;
        }
    }
}
