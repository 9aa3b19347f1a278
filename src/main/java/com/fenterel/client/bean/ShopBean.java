/*
 * Holds one merchant's fields as getters and setters, plus a few methods that derive values from
 * them. The Services list feeds hasService, which drives hasMenu, canOrder, canPay and canYuyue
 * and the short label built by getLabel. splitByQueue and splitByEveryQueue turn one merchant into
 * several shallow clones, each carrying a single entry of Queues. The static initSearchShop fills
 * State, Notice and Total from the Q list and copies TShopIcon into TLogo. initBranchShop then
 * prefixes relative TLogo values; calling them in the other order lets initSearchShop overwrite
 * the prefixed logo.
 */
package com.fenterel.client.bean;

import com.fenterel.client.data.PagerBean;
import com.fenterel.client.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 返回商家及其对应的分组排队信息
 * 
 * <pre>
 * QueueBean：排队分类信息 
 * DistBean：商家区域信息
 * 包含方法： 
 * ShopBean clone() 类的浅拷贝 
 * initSearchShop(List<ShopBean> shops) 根据Q解析排号状态、公告和人数
 * initBranchShop(String lOSShopLogoPrefix, List<ShopBean> shops) 为图标补全地址前缀
 * splitByQueue() 重构ShopBean 根据排队信息进行拆分
 * splitByEveryQueue() 重构ShopBean 根据Queue进行重组
 * </pre>
 * 
 */

@SuppressWarnings("serial")
@Deprecated
//加注释表明类已作废
public class ShopBean implements Serializable, PagerBean, Cloneable {
	/**
	 * Codes 0 to 9, compared both with this bean's State and with QueueBean.getState();
	 * splitByQueue keeps only queues in codes 2, 3 and 4.
	 */
	public static final int STATE_QUEUE = 0;// 可以排号
	public static final int STATE_NO_READY = 1;// 未开启排号
	public static final int STATE_NO_QUEUING = 2;// 无人排号
	public static final int STATE_PAUSE_QUEUING = 3;// 暂停排号
	public static final int STATE_PHONE_NO_SUPPORT = 4;// 手机不支持
	public static final int STATE_STATE_ERROR = 5;// 未知异常
	public static final int STATE_NETWORK_ERROR = 6;// 网络出错
	public static final int STATE_PAD_ERROR = 7;// 平板连接失败
	public static final int STATE_PAD_LOCAL = 8;
	public static final int STATE_AP_ERROR = 9;

	private String QueueNotice;// 排队公告
	private String QueuingNum;// 排号人数
	private String TLogo;// 图片
	private String Tel;// 商家电话
	private String Version;
	private String MenuVersion;
	private List<DistBean> DisList;//商家区域
	private String DisFlag;
	private int ShopID;// 商家ID；
	private String ShopName;// 商家名称
	public String getShopName() {
		return ShopName;
	}
	public void setShopName(String shopName) {
		this.ShopName = shopName;
	}
	private double Lng;
	private double Lat;
	private float AvgReview;
	private int PhoneQueue;
	/**
	 * Starts at -1, outside the STATE_ codes; initSearchShop also writes -1 when the first entry
	 * of Q is empty, and a shop whose Q is null or has fewer than four entries keeps whatever
	 * value it had.
	 */
	private int State = -1;
	private String Notice;
	private String QNotice;
	private String ShopIcon;
	private String MShopIcon;
	private String TShopIcon;
	private float AvgPrice;
	private int IntegralRatio;
	private String DiscountTitle;
	private String Discount;
	private int VoucherNum;
	private int CouponNum;
	private int OwnNum;
	private int Surprise;
	private int SigninCnt;// 签到人数
	private int EnterIn;// 入驻时间
	private int VIPLevel;// 会员等级
	private int VIPExp;// 会员经验值
	private int Rewards;// 悬赏
	private int MemberBind;// 会员绑定数
	private int Peak;// 会员峰值
	private String Description;
	private String ShopHours;// 营业时间
	private String Addr;// 地址
	private int ShopPoperty;
	private String ShopType;
	private int OrderLimit;
	private int TotalDisplay;
	private int TakeAwayLimit;// 外卖限制价格
	private int DeliveryPrice;// 商家配送费
	private int TakeAwayFree;// 免配送费标准
	private int Branch; //分店数
	private String StyleCooking;
	private int peopleCount;

	public String getShopIcon() {
		return ShopIcon;
	}
	public void setShopIcon(String shopIcon) {
		this.ShopIcon = shopIcon;
	}
	
	
	
	public int getIntegralRatio() {
		return IntegralRatio;
	}
	public void setIntegralRatio(int integralRatio) {
		this.IntegralRatio = integralRatio;
	}
	public int getOwnNum() {
		return OwnNum;
	}
	public void setOwnNum(int ownNum) {
		this.OwnNum = ownNum;
	}
	
	


	/*--------------------未分类引用--------------*/

	private String Specialty;
	private int GoodMenu;
	private int CircleID;
	private String OrderNotice;// 外卖提示
	private int Attention;
	private int Distant;// 商家距离
	private int Total;// 商家人数
	private String Remark;// 评论

	private int Fave;

	public int getFave() {
		return Fave;
	}

	public void setFave(int fave) {
		Fave = fave;
	}

	public String getQueueNotice() {
		return QueueNotice;
	}

	public void setQueueNotice(String queueNotice) {
		QueueNotice = queueNotice;
	}

	public String getQueuingNum() {
		return QueuingNum;
	}

	public void setQueuingNum(String queuingNum) {
		QueuingNum = queuingNum;
	}

	
	private List<String> WP;	//商家排队的后4位电话号码
	public List<String> getWP() {
		return WP;
	}

	public void setWP(List<String> wP) {
		WP = wP;
	}

	public int getShopID() {
		return ShopID;
	}

	public void setShopID(int shopID) {
		ShopID = shopID;
	}



	public String getTLogo() {
		return TLogo;
	}

	public void setTLogo(String tLogo) {
		TLogo = tLogo;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public double getLng() {
		return Lng;
	}

	public void setLng(double lng) {
		Lng = lng;
	}

	public double getLat() {
		return Lat;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	private List<String> AM;// 早上开关门时间
	private List<String> PM;// 下午开关门时间

	public List<String> getAM() {
		return AM;
	}

	public void setAM(List<String> aM) {
		AM = aM;
	}

	public List<String> getPM() {
		return PM;
	}

	public void setPM(List<String> pM) {
		PM = pM;
	}

	private int Type;

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	private int CAmount;//商家对应的排队信息数量

	public int getCAmount() {
		return CAmount;
	}

	public void setCAmount(int cAmount) {
		CAmount = cAmount;
	}

	public int getMemberBind() {
		return MemberBind;
	}
	public void setMemberBind(int memberBind) {
		MemberBind = memberBind;
	}
	public int getShopPoperty() {
		return ShopPoperty;
	}

	public void setShopPoperty(int shopPoperty) {
		ShopPoperty = shopPoperty;
	}
	
	/**
	 * 到店头像
	 */
	public String getTShopIcon() {
		return TShopIcon;
	}

	public void setTShopIcon(String tShopIcon) {
		TShopIcon = tShopIcon;
	}
	
	/**
	 * 头图
	 */
	public String getMShopIcon() {
		return MShopIcon;
	}
	public void setMShopIcon(String mShopIcon) {
		MShopIcon = mShopIcon;
	}

	private String advMidImage;
	public String getAdvMidImage() {
		return advMidImage;
	}

	public void setAdvMidImage(String advMidImage) {
		this.advMidImage = advMidImage;
	}

	public String getAddr() {
		return Addr;
	}

	public void setAddr(String addr) {
		Addr = addr;
	}

	public String getShopHours() {
		return ShopHours;
	}

	public void setShopHours(String shopHours) {
		ShopHours = shopHours;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getVIPLevel() {
		return VIPLevel;
	}

	public void setVIPLevel(int vIPLevel) {
		VIPLevel = vIPLevel;
	}

	public int getVIPExp() {
		return VIPExp;
	}

	public void setVIPExp(int vIPExp) {
		VIPExp = vIPExp;
	}

	public int getEnterIn() {
		return EnterIn;
	}

	public void setEnterIn(int enterIn) {
		EnterIn = enterIn;
	}

	public int getSigninCnt() {
		return SigninCnt;
	}

	public void setSigninCnt(int signinCnt) {
		SigninCnt = signinCnt;
	}

	public int getSurprise() {
		return Surprise;
	}

	public void setSurprise(int surprise) {
		Surprise = surprise;
	}

	public int getCouponNum() {
		return CouponNum;
	}

	public void setCouponNum(int couponNum) {
		CouponNum = couponNum;
	}

	public int getVoucherNum() {
		return VoucherNum;
	}

	public void setVoucherNum(int voucherNum) {
		VoucherNum = voucherNum;
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

	public String getDiscountTitle() {
		return DiscountTitle;
	}

	public void setDiscountTitle(String discountTitle) {
		DiscountTitle = discountTitle;
	}

	public int getCircleID() {
		return CircleID;
	}

	public void setCircleID(int circleID) {
		CircleID = circleID;
	}

	public String getSpecialty() {
		return Specialty;
	}

	public void setSpecialty(String specialty) {
		Specialty = specialty;
	}

	public int getOrderLimit() {
		return OrderLimit;
	}

	public void setOrderLimit(int orderLimit) {
		OrderLimit = orderLimit;
	}

	public int getGoodMenu() {
		return GoodMenu;
	}

	public void setGoodMenu(int goodMenu) {
		GoodMenu = goodMenu;
	}

	public int getTotalDisplay() {
		return TotalDisplay;
	}

	public void setTotalDisplay(int totalDisplay) {
		TotalDisplay = totalDisplay;
	}

	public String getMenuVersion() {
		return MenuVersion;
	}

	public void setMenuVersion(String menuVersion) {
		MenuVersion = menuVersion;
	}

	public int getTakeAwayLimit() {
		return TakeAwayLimit;
	}

	public void setTakeAwayLimit(int takeAwayLimit) {
		TakeAwayLimit = takeAwayLimit;
	}

	public int getDeliveryPrice() {
		return DeliveryPrice;
	}

	public void setDeliveryPrice(int deliveryPrice) {
		DeliveryPrice = deliveryPrice;
	}

	public int getTakeAwayFree() {
		return TakeAwayFree;
	}

	public void setTakeAwayFree(int takeAwayFree) {
		TakeAwayFree = takeAwayFree;
	}

	public float getAvgReview() {
		return AvgReview;
	}

	public void setAvgReview(float avgReview) {
		AvgReview = avgReview;
	}

	public String getStyleCooking() {
		return StyleCooking;
	}

	public void setStyleCooking(String styleCooking) {
		StyleCooking = styleCooking;
	}

	// 外卖提示
	public String getOrderNotice() {
		return OrderNotice;
	}

	public void setOrderNotice(String orderNotice) {
		OrderNotice = orderNotice;
	}

	public int getAttention() {
		return Attention;
	}

	public void setAttention(int attention) {
		Attention = attention;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getNotice() {
		return Notice;
	}

	public void setNotice(String notice) {
		Notice = notice;
	}

	public int getTotal() {
		return Total;
	}

	public void setTotal(int total) {
		Total = total;
	}

	public int getDistant() {
		return Distant;
	}

	public void setDistant(int distant) {
		Distant = distant;
	}

	// 排队限制
	private int QueueLimit;

	public int getQueueLimit() {
		return QueueLimit;
	}

	public void setQueueLimit(int queueLimit) {
		QueueLimit = queueLimit;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getDisFlag() {
		return DisFlag;
	}

	public void setDisFlag(String disFlag) {
		DisFlag = disFlag;
	}

	public int getPhoneQueue() {
		return PhoneQueue;
	}

	public void setPhoneQueue(int phoneQueue) {
		PhoneQueue = phoneQueue;
	}

	public int getRewards() {
		return Rewards;
	}

	public void setRewards(int rewards) {
		Rewards = rewards;
	}

	public float getAvgPrice() {
		return AvgPrice;
	}

	public void setAvgPrice(float avgPrice) {
		AvgPrice = avgPrice;
	}

	public String getShopType() {
		return ShopType;
	}

	public void setShopType(String shopType) {
		ShopType = shopType;
	}

	public List<QueueBean> getQueues() {
		return Queues;
	}

	public void setQueues(List<QueueBean> queues) {
		Queues = queues;
	}

	public List<DistBean> getDisList() {
		return DisList;
	}

	public void setDisList(List<DistBean> disList) {
		DisList = disList;
	}

	public List<Integer> getServices() {
		return Services;
	}

	public void setServices(List<Integer> services) {
		Services = services;
	}

	/**
	 * initSearchShop reads entries 0, 1 and 3 of this list and ignores entry 2; a list with fewer
	 * than four entries is skipped.
	 */
	private List<String> Q;	//排队情况
	public List<String> getQ() {
		return Q;
	}

	public void setQ(List<String> q) {
		Q = q;
	}

	private List<String> SpecName;	//特价菜名称
	private List<String> SpecImage;	//特价菜图片
	public List<String> getSpecName() {
		return SpecName;
	}

	public void setSpecName(List<String> specName) {
		SpecName = specName;
	}


	public List<String> getSpecImage() {
		return SpecImage;
	}

	public void setSpecImage(List<String> specImage) {
		SpecImage = specImage;
	}

	private List<String> Menu;	//图片菜单
	public List<String> getMenu() {
		return Menu;
	}

	public void setMenu(List<String> menu) {
		Menu = menu;
	}
	
	private String BG;
	public String getBG() {
		return BG;
	}

	public void setBG(String bG) {
		BG = bG;
	}
	
	private List<RBean> R;	//点评
	public List<RBean> getR() {
		return R;
	}

	public void setR(List<RBean> r) {
		R = r;
	}

	private String DP;
	public String getDP() {
		return DP;
	}

	public void setDP(String dP) {
		DP = dP;
	}

	public String getQNotice() {
		return QNotice;
	}

	public void setQNotice(String qNotice) {
		QNotice = qNotice;
	}

	private int qremind;

	public int getQremind() {
		return qremind;
	}

	public void setQremind(int qremind) {
		this.qremind = qremind;
	}

	public int getPeak() {
		return Peak;
	}

	public void setPeak(int peak) {
		Peak = peak;
	}
	
	public int getBranch() {
		return Branch;
	}

	public void setBranch(int branch) {
		Branch = branch;
	}
	
	public int getPeopleCount() {
		return peopleCount;
	}

	public void setPeopleCount(int peopleCount) {
		this.peopleCount = peopleCount;
	}

	/**
	 * splitByQueue() and splitByEveryQueue() read this list, and setQueues replaces the reference
	 * without copying.
	 */
	private List<QueueBean> Queues;
	/**
	 * Read only through hasService; a null list makes every service check return false.
	 */
	private List<Integer> Services;//商家可用服务编号

	/**
	 * Fixed at 1L, so serialized ShopBean data stays readable across field changes that Java
	 * treats as compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Linear scan of Services; returns true on the first match, and false for a null list or an id
	 * not present.
	 */
	private boolean hasService(int serviceId) {
		if (Services == null) {
			return false;
		}
		for (Integer service : Services) {
			// Each element is unboxed before the comparison, so a null entry in Services throws
			// NullPointerException instead of being skipped.
			if (service == serviceId) {
				return true;
			}
		}
		return false;
	}

	public boolean hasMenu() {
		return hasService(2);
	}

	public boolean canOrder() {
		return hasService(3);
	}

	public boolean canPay() {
		return hasService(8);
	}

	/**
	 * Needs both ids 1 and 15 in Services; either one alone gives false.
	 */
	public boolean canYuyue() {
		return hasService(1) && hasService(15);
	}

	/**
	 * Builds the label from three independent checks in a fixed order (menu, pay, then ids 1 and
	 * 15), and canOrder is not part of it. Example: Services [8, 2] gives "菜付", [15, 1] gives "预",
	 * and null gives an empty string.
	 */
	public String getLabel() {
		StringBuffer buffer = new StringBuffer();
		if (hasMenu()) {
			buffer.append("菜");
		}
		if (canPay()) {
			buffer.append("付");
		}
		if (canYuyue()) {
			buffer.append("预");
		}
		return buffer.toString();
	}

	/**
	 * 浅拷贝当前商家
	 */
	@Override
	protected ShopBean clone() {
		// super.clone copies field references, so the copy shares Queues, Services, Q and every
		// other list with this shop until a setter replaces one; because ShopBean implements
		// Cloneable, Object.clone does not throw here and the result is not null.
		ShopBean shop = null;
		try {
			shop = (ShopBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return shop;
	}

    /**
     * 按排队分类拆分商家，仅保留状态为无人排号、暂停排号、手机不支持的分类
     */
	public List<PagerBean> splitByQueue() {
		// Returns a new list, empty when Queues is null or no queue has code 2, 3 or 4. Example:
		// queue states [0, 2, 3] yield two clones, one for each matching queue.
		List<PagerBean> sources = new ArrayList<PagerBean>();
		if (Queues != null) {
			for (QueueBean bean : Queues) {
				switch (bean.getState()) {
				case ShopBean.STATE_NO_QUEUING:
				case ShopBean.STATE_PAUSE_QUEUING:
				case ShopBean.STATE_PHONE_NO_SUPPORT:
					// A fresh one-entry list goes on the clone, so this shop's own Queues list is
					// left untouched; the QueueBean itself is the same object in both.
					List<QueueBean> queues = new ArrayList<QueueBean>();
					queues.add(bean);
					ShopBean shop = clone();
					shop.setQueues(queues);
					sources.add(shop);
					break;
				default:
					break;
				}
			}
		}
		return sources;
	}

	/**
	 * Like splitByQueue but with no state filter: n queues give n clones, each with a one-entry
	 * list, and null Queues gives an empty list; the result is typed List<ShopBean> rather than
	 * List<PagerBean>.
	 */
	public List<ShopBean> splitByEveryQueue() {
		List<ShopBean> sources = new ArrayList<ShopBean>();
		if (Queues != null) {
			for (QueueBean bean : Queues) {
				List<QueueBean> queues = new ArrayList<QueueBean>();
				queues.add(bean);
				ShopBean shop = clone();
				shop.setQueues(queues);
				sources.add(shop);
			}
		}
		return sources;
	}

	/**
	 * 根据Q解析排号状态、公告和人数
	 * @param shops
	 */
	
	public static void initSearchShop(List<ShopBean> shops) {
		// A null list is ignored, but a null element inside it throws NullPointerException on its
		// first getter call.
		if (shops == null) {
			return;
		}
		for (ShopBean shop : shops) {
			if (shop.getQ() != null && shop.getQ().size() >= 4) {
				// An empty first entry gives -1; any other text goes to Integer.parseInt, so a
				// non-numeric value throws NumberFormatException, leaving the shops already
				// processed changed and the later ones untouched.
				shop.setState(StringUtils.isEmpty(shop.getQ().get(0)) ? -1 : Integer.parseInt(shop.getQ().get(0)));
				shop.setNotice(shop.getQ().get(1));
				// Entry 3 is parsed with no empty check, so an empty string throws as well;
				// negative counts are clamped to 0, e.g. "-3" gives 0 and "12" gives 12.
				int total = Integer.parseInt(shop.getQ().get(3));
				total = total >= 0 ? total : 0;
				shop.setTotal(total);
			}
			// Runs for every shop, even one whose Q was skipped, and overwrites any TLogo set
			// earlier, including one already prefixed by initBranchShop.
			shop.setTLogo(shop.getTShopIcon());
		}
	}
	
	/**
	 * Prefixes TLogo values that are non-empty and don't start with "http", so absolute addresses,
	 * https ones included, stay as they are. Example: prefix "img/" with TLogo "a.png" gives
	 * "img/a.png". A second call with a prefix that doesn't start with "http" prefixes again, and
	 * a null prefix is joined as the text "null".
	 */
	public static void initBranchShop(String lOSShopLogoPrefix, List<ShopBean> shops) {
		if (shops == null) {
			return;
		}
		for (ShopBean shop : shops) {
			if (!StringUtils.isEmpty(shop.getTLogo()) && !shop.getTLogo().startsWith("http"))
				shop.setTLogo(lOSShopLogoPrefix + shop.getTLogo());
		}
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public int getPagerType() {
		// The same constant 1 for every ShopBean, clones included.
		return 1;
	}



}
