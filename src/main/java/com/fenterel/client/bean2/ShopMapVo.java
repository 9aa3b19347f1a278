/*
 * Carries one shop's display data: names, logos, rating, price, distance, coordinates, service
 * codes, goods, a booking summary, and online-queue settings and display flags. Every field is
 * reached through plain getters and setters with no checks or conversion, except that the
 * coordinates accept float or double. equals and hashCode cover all 46 fields, comparing the
 * services array by contents, and toString prints them all. Because any setter changes both
 * equality and hash, an instance should not be mutated while it sits in a hash-based collection.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field then makes previously serialized instances
 * fail to deserialize with InvalidClassException.
 */
public class ShopMapVo implements Serializable{

	private int shopId; //商店id
	private String shopName; //商店名称
	private String branchName; // 品牌名称
	private String youpuFullName; // 店铺名称
	private String headcardFullName; // 招牌卡全称
	private String youpuSellingPoint; // 优铺店铺卖点
	private String youpuIntroductionTitle; // 优铺介绍标题
	private String youpuIntroductionInfo; // 优铺介绍信息
	private String tLogo; // 商店图标
	private String styleCooking;
	private int shopType; //自营0,APM:1
	private float avgReview; // 平均评分
	private int avgPrice; //平均消费
	private long distance; //距离
	private int appPay; // 是否支持APP买单
	/**
	 * Stored as double, but the float setters below widen their argument, so a coordinate set
	 * through them keeps only float precision. For a value near 120 degrees the float step is
	 * about 0.0000076 degrees.
	 */
	private double latitude;
	private double longitude;
	private String address; //地址
	private String smartLogo; //smartLogo
	/**
	 * The setter stores and the getter returns this same array. Writing into a returned array
	 * therefore changes this object, its equals result and its hash.
	 */
	private int[] services; //服务类型列表
	private int hotStatus;//热度 0不热，1热
	private int popularity;//人气值
	private int hasDiscount; // 是否有抵金券
	private String viewUrl; //H5页面
	private boolean multiApm; //是否多点商户
	private int open; //0：未营业，1：营业中
	private String tip;
	private String link;
	/**
	 * Kept by reference like services. equals and hashCode follow the list's element-wise equals
	 * and hashCode, so they also depend on GoodsBean's.
	 */
	private List<GoodsBean> goodsList; //商品列表 
	private ShopItemBookInfo bookSummary;//是否支持预定
	private String qnotice; // 排队公告

	/** 线上排队新增 */
	private int noneAble; // 是否支持过号重取
	private int queueBuy; // 线上加号/插队/排队/预约开关
	private String queueBuyDesc; // 线上加号/插队/排队/预约开关
	private int queueBuyLowestPrice; // 加号/插队最低价
	private int shopQueueState;
	private int queueState;
	private String noticeTitle; // 大标题提示
	private String queueDesc; // 等待桌位提示
	private int queueCount;
	private String queueBoxTitle; // 标题
	private String remindTip;// 小标题
	/**
	 * These boolean fields keep the is prefix while their accessors are isQueueAppear and
	 * setQueueAppear, so bean introspection names the property queueAppear. A tool that maps by
	 * field name sees isQueueAppear instead, so the two views use different keys.
	 */
	private boolean isQueueAppear; //是否展示排队/预约中状态
	private boolean isNumberNoticeAppear; //是否展示公告
	private boolean isGetNumberAppear; //是否展示线上取号
	private boolean isOrderAppear; // 是否展示餐前点餐

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * With a lowercase t after get, bean introspection reports the property as tLogo. A getTLogo
	 * accessor would report TLogo, because names whose first two letters are capitals are not
	 * decapitalized.
	 */
	public String gettLogo() {
		return tLogo;
	}

	public void settLogo(String tLogo) {
		this.tLogo = tLogo;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public int getShopId() {
		return shopId;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public int getAvgPrice() {
		return avgPrice;
	}
	public void setAvgPrice(int avgPrice) {
		this.avgPrice = avgPrice;
	}

	public float getAvgReview() {
		return avgReview;
	}

	public void setAvgReview(float avgReview) {
		this.avgReview = avgReview;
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
	/**
	 * Float overload: Java picks this method for a float argument and setLatitude(double) for a
	 * double argument, and both write the same double field.
	 */
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	/**
	 * Float overload paired with setLongitude(double), with the same widening and precision loss
	 * as setLatitude(float).
	 */
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public String getStyleCooking() {
		return styleCooking;
	}

	public void setStyleCooking(String styleCooking) {
		this.styleCooking = styleCooking;
	}

	public String getViewUrl() {
		return viewUrl;
	}
	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
	}

	public String getYoupuFullName() {
		return youpuFullName;
	}

	public void setYoupuFullName(String youpuFullName) {
		this.youpuFullName = youpuFullName;
	}

	public String getHeadcardFullName() {
		return headcardFullName;
	}

	public void setHeadcardFullName(String headcardFullName) {
		this.headcardFullName = headcardFullName;
	}

	public String getYoupuSellingPoint() {
		return youpuSellingPoint;
	}

	public void setYoupuSellingPoint(String youpuSellingPoint) {
		this.youpuSellingPoint = youpuSellingPoint;
	}

	public String getYoupuIntroductionTitle() {
		return youpuIntroductionTitle;
	}

	public void setYoupuIntroductionTitle(String youpuIntroductionTitle) {
		this.youpuIntroductionTitle = youpuIntroductionTitle;
	}

	public String getYoupuIntroductionInfo() {
		return youpuIntroductionInfo;
	}

	public void setYoupuIntroductionInfo(String youpuIntroductionInfo) {
		this.youpuIntroductionInfo = youpuIntroductionInfo;
	}

	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	public int getAppPay() {
		return appPay;
	}

	public void setAppPay(int appPay) {
		this.appPay = appPay;
	}

	/**
	 * Double overload, which keeps the full precision the float overload above cannot.
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getSmartLogo() {
		return smartLogo;
	}

	public void setSmartLogo(String smartLogo) {
		this.smartLogo = smartLogo;
	}

	public int[] getServices() {
		return services;
	}

	/**
	 * A null array is accepted: equals treats two nulls as equal, Arrays.hashCode gives 0 for it,
	 * and toString prints null.
	 */
	public void setServices(int[] services) {
		this.services = services;
	}



	public int getHotStatus() {
		return hotStatus;
	}
	public void setHotStatus(int hotStatus) {
		this.hotStatus = hotStatus;
	}
	public boolean isMultiApm() {
		return multiApm;
	}
	public void setMultiApm(boolean multiApm) {
		this.multiApm = multiApm;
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

	/**
	 * Returns the kept list itself, so changes made through it alter this object's equals and
	 * hashCode.
	 */
	public List<GoodsBean> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<GoodsBean> goodsList) {
		this.goodsList = goodsList;
	}

	public ShopItemBookInfo getBookSummary() {
		return bookSummary;
	}

	public void setBookSummary(ShopItemBookInfo bookSummary) {
		this.bookSummary = bookSummary;
	}

	public String getQnotice() {
		return qnotice;
	}

	public void setQnotice(String qnotice) {
		this.qnotice = qnotice;
	}

	public int getNoneAble() {
		return noneAble;
	}

	public void setNoneAble(int noneAble) {
		this.noneAble = noneAble;
	}

	public int getQueueBuy() {
		return queueBuy;
	}

	public void setQueueBuy(int queueBuy) {
		this.queueBuy = queueBuy;
	}

	public String getQueueBuyDesc() {
		return queueBuyDesc;
	}

	public void setQueueBuyDesc(String queueBuyDesc) {
		this.queueBuyDesc = queueBuyDesc;
	}

	public int getQueueBuyLowestPrice() {
		return queueBuyLowestPrice;
	}

	public void setQueueBuyLowestPrice(int queueBuyLowestPrice) {
		this.queueBuyLowestPrice = queueBuyLowestPrice;
	}

	public int getShopQueueState() {
		return shopQueueState;
	}

	public void setShopQueueState(int shopQueueState) {
		this.shopQueueState = shopQueueState;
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

	public String getQueueDesc() {
		return queueDesc;
	}

	public void setQueueDesc(String queueDesc) {
		this.queueDesc = queueDesc;
	}

	public int getQueueCount() {
		return queueCount;
	}

	public void setQueueCount(int queueCount) {
		this.queueCount = queueCount;
	}

	public String getQueueBoxTitle() {
		return queueBoxTitle;
	}

	public void setQueueBoxTitle(String queueBoxTitle) {
		this.queueBoxTitle = queueBoxTitle;
	}

	public String getRemindTip() {
		return remindTip;
	}

	public void setRemindTip(String remindTip) {
		this.remindTip = remindTip;
	}

	public boolean isQueueAppear() {
		return isQueueAppear;
	}

	public void setQueueAppear(boolean queueAppear) {
		isQueueAppear = queueAppear;
	}

	public boolean isNumberNoticeAppear() {
		return isNumberNoticeAppear;
	}

	public void setNumberNoticeAppear(boolean numberNoticeAppear) {
		isNumberNoticeAppear = numberNoticeAppear;
	}

	public boolean isGetNumberAppear() {
		return isGetNumberAppear;
	}

	public void setGetNumberAppear(boolean getNumberAppear) {
		isGetNumberAppear = getNumberAppear;
	}

	public boolean isOrderAppear() {
		return isOrderAppear;
	}

	public void setOrderAppear(boolean orderAppear) {
		isOrderAppear = orderAppear;
	}

	public int getHasDiscount() {
		return hasDiscount;
	}

	public void setHasDiscount(int hasDiscount) {
		this.hasDiscount = hasDiscount;
	}

	/**
	 * Uses instanceof, so an instance of a subclass can equal a ShopMapVo. Every field takes part,
	 * including changing ones such as distance, popularity, open and queueCount, so two snapshots
	 * of the same shopId at different distances are unequal. Float.compare and Double.compare make
	 * NaN equal NaN and 0.0 differ from -0.0, which matches the boxed equals behind hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ShopMapVo)) {
			return false;
		}
		ShopMapVo shopMapVo = (ShopMapVo) o;
		// Primitive fields are compared first and reference fields after, so the chain stops at
		// the first differing number before any Objects.equals call. Objects.equals counts two
		// nulls as equal.
		return getShopId() == shopMapVo.getShopId() && getShopType() == shopMapVo.getShopType() && Float
				.compare(shopMapVo.getAvgReview(), getAvgReview()) == 0 && getAvgPrice() == shopMapVo.getAvgPrice()
				&& getDistance() == shopMapVo.getDistance() && getAppPay() == shopMapVo.getAppPay()
				&& Double.compare(shopMapVo.getLatitude(), getLatitude()) == 0 && Double
				.compare(shopMapVo.getLongitude(), getLongitude()) == 0 && getHotStatus() == shopMapVo.getHotStatus()
				&& getPopularity() == shopMapVo.getPopularity()
				&& getHasDiscount() == shopMapVo.getHasDiscount() && isMultiApm() == shopMapVo.isMultiApm()
				&& getOpen() == shopMapVo.getOpen() && getNoneAble() == shopMapVo.getNoneAble()
				&& getQueueBuy() == shopMapVo.getQueueBuy()
				&& getQueueBuyLowestPrice() == shopMapVo.getQueueBuyLowestPrice()
				&& getShopQueueState() == shopMapVo.getShopQueueState() && getQueueState() == shopMapVo.getQueueState()
				&& getQueueCount() == shopMapVo.getQueueCount() && isQueueAppear() == shopMapVo.isQueueAppear()
				&& isNumberNoticeAppear() == shopMapVo.isNumberNoticeAppear()
				&& isGetNumberAppear() == shopMapVo.isGetNumberAppear() && isOrderAppear() == shopMapVo
				.isOrderAppear() && Objects.equals(getShopName(), shopMapVo.getShopName())
				&& Objects.equals(getBranchName(), shopMapVo.getBranchName())
				&& Objects.equals(getYoupuFullName(), shopMapVo.getYoupuFullName())
				&& Objects.equals(getHeadcardFullName(), shopMapVo.getHeadcardFullName())
				&& Objects.equals(getYoupuSellingPoint(), shopMapVo.getYoupuSellingPoint())
				&& Objects.equals(getYoupuIntroductionTitle(), shopMapVo.getYoupuIntroductionTitle())
				&& Objects.equals(getYoupuIntroductionInfo(), shopMapVo.getYoupuIntroductionInfo())
				&& Objects.equals(gettLogo(), shopMapVo.gettLogo())
				&& Objects.equals(getStyleCooking(), shopMapVo.getStyleCooking())
				&& Objects.equals(getAddress(), shopMapVo.getAddress())
				&& Objects.equals(getSmartLogo(), shopMapVo.getSmartLogo())
				&& Arrays.equals(getServices(), shopMapVo.getServices())
				&& Objects.equals(getViewUrl(), shopMapVo.getViewUrl()) && Objects.equals(getTip(), shopMapVo.getTip())
				&& Objects.equals(getLink(), shopMapVo.getLink())
				&& Objects.equals(getGoodsList(), shopMapVo.getGoodsList())
				&& Objects.equals(getBookSummary(), shopMapVo.getBookSummary())
				&& Objects.equals(getQnotice(), shopMapVo.getQnotice())
				&& Objects.equals(getQueueBuyDesc(), shopMapVo.getQueueBuyDesc())
				&& Objects.equals(getNoticeTitle(), shopMapVo.getNoticeTitle())
				&& Objects.equals(getQueueDesc(), shopMapVo.getQueueDesc())
				&& Objects.equals(getQueueBoxTitle(), shopMapVo.getQueueBoxTitle())
				&& Objects.equals(getRemindTip(), shopMapVo.getRemindTip());
	}

	/**
	 * Objects.hash boxes and combines every field except services. An array in that varargs list
	 * would hash by identity, so two arrays with equal contents would give different hashes.
	 */
	@Override
	public int hashCode() {
		int result = Objects
				.hash(getShopId(), getShopName(), getBranchName(), getYoupuFullName(), getHeadcardFullName(),
						getYoupuSellingPoint(), getYoupuIntroductionTitle(), getYoupuIntroductionInfo(), gettLogo(),
						getStyleCooking(), getShopType(), getAvgReview(), getAvgPrice(), getDistance(), getAppPay(),
						getLatitude(), getLongitude(), getAddress(), getSmartLogo(), getHotStatus(), getPopularity(),
						getHasDiscount(), getViewUrl(), isMultiApm(), getOpen(), getTip(), getLink(), getGoodsList(),
						getBookSummary(), getQnotice(), getNoneAble(), getQueueBuy(), getQueueBuyDesc(),
						getQueueBuyLowestPrice(), getShopQueueState(), getQueueState(), getNoticeTitle(),
						getQueueDesc(), getQueueCount(), getQueueBoxTitle(), getRemindTip(),
						isQueueAppear(), isNumberNoticeAppear(), isGetNumberAppear(), isOrderAppear());
		// Folds the array's content hash in with the usual 31 multiplier, and int overflow simply
		// wraps. Example: result 5 and an empty services array (hash 1) give 156, while a null
		// array hashes to 0 and gives 155.
		result = 31 * result + Arrays.hashCode(getServices());
		return result;
	}

	/**
	 * Wraps each String field in single quotes, so a null prints as 'null'. services is expanded
	 * with Arrays.toString instead of printing the array identity. goodsList and bookSummary use
	 * their own toString, so the output grows with the goods list.
	 */
	@Override
	public String toString() {
		return "ShopMapVo{" +
				"shopId=" + shopId +
				", shopName='" + shopName + '\'' +
				", branchName='" + branchName + '\'' +
				", youpuFullName='" + youpuFullName + '\'' +
				", headcardFullName='" + headcardFullName + '\'' +
				", youpuSellingPoint='" + youpuSellingPoint + '\'' +
				", youpuIntroductionTitle='" + youpuIntroductionTitle + '\'' +
				", youpuIntroductionInfo='" + youpuIntroductionInfo + '\'' +
				", tLogo='" + tLogo + '\'' +
				", styleCooking='" + styleCooking + '\'' +
				", shopType=" + shopType +
				", avgReview=" + avgReview +
				", avgPrice=" + avgPrice +
				", distance=" + distance +
				", appPay=" + appPay +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", address='" + address + '\'' +
				", smartLogo='" + smartLogo + '\'' +
				", services=" + Arrays.toString(services) +
				", hotStatus=" + hotStatus +
				", popularity=" + popularity +
				", hasDiscount=" + hasDiscount +
				", viewUrl='" + viewUrl + '\'' +
				", multiApm=" + multiApm +
				", open=" + open +
				", tip='" + tip + '\'' +
				", link='" + link + '\'' +
				", goodsList=" + goodsList +
				", bookSummary=" + bookSummary +
				", qnotice='" + qnotice + '\'' +
				", noneAble=" + noneAble +
				", queueBuy=" + queueBuy +
				", queueBuyDesc='" + queueBuyDesc + '\'' +
				", queueBuyLowestPrice=" + queueBuyLowestPrice +
				", shopQueueState=" + shopQueueState +
				", queueState=" + queueState +
				", noticeTitle='" + noticeTitle + '\'' +
				", queueDesc='" + queueDesc + '\'' +
				", queueCount=" + queueCount +
				", queueBoxTitle='" + queueBoxTitle + '\'' +
				", remindTip='" + remindTip + '\'' +
				", isQueueAppear=" + isQueueAppear +
				", isNumberNoticeAppear=" + isNumberNoticeAppear +
				", isGetNumberAppear=" + isGetNumberAppear +
				", isOrderAppear=" + isOrderAppear +
				'}';
	}
}
