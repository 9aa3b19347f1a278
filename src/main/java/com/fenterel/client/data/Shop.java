/*
 * Holds one merchant's data and is Serializable. An instance is filled field by field, either from
 * a ShopBean through shopBeanCovertShop or through its setters. Service availability lives in one
 * boolean array indexed by the int constants from QUEUE to ID_PRINT, and the paired get/set
 * accessors read and write it directly. DisComparator orders shops by the stored distance.
 * canNotify throttles notifications with a timestamp that it updates itself. Several setters
 * reshape their input: setDiscount decodes Base64 text, the sub-menu setters turn null into an
 * empty array, and setOrder also enables the menu service.
 */
package com.fenterel.client.data;

import com.fenterel.client.bean.ShopBean;
import com.fenterel.client.util.Base64;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public final class Shop implements Serializable {
	private static final long serialVersionUID = -25510127708423353L;

	/**
	 * Constant groups reuse the same values (SURPRISE, MALL and QUEUE are all 1), so each value
	 * means something only against the field it is compared with; surprise starts at 0, equal to
	 * NOSURPRISE.
	 */
	public  static final int NOSURPRISE              = 0;
    public  static final int SURPRISE              = 1;

    public static final int MALL                   = 1;
    public static final int SHOP                   = 2;

    /**
     * These are indices into the service array, not bit flags. Index 0 has no constant, and
     * SRV_NUM is the count that sizes the array, so the highest named index is ID_PRINT (10).
     */
    public static final int QUEUE                  = 1;
    public static final int MENU                   = 2;
    public static final int ORDER                  = 3;
    public static final int WAITER                 = 4;
    public static final int DELIVERY               = 5;
    public static final int RESERVE                = 6;
    public static final int MEMORY                 = 7;
    public static final int PAY                    = 8;
    public static final int QUEUE_PRINT            = 9;   //排队打印
    public static final int ID_PRINT               = 10;  //身份证打印
    public static final int SRV_NUM                = 11;  //配套服务数量

    public static final int CIRCLE                 = 3;
    
    /**
     * shopId defaults to 0, which equals this value until a real id is set.
     */
    public static final int SHOPID_NOT_EXIST       = 0;
    
    public static final int SHOP_POPERTY_PRIOR     = 1; //优先商家
    public static final int SHOP_POPERTY_POST      = 2; //一般商家
	
	/**
	 * Negative distance sentinels; under DisComparator they rank before any non-negative distance,
	 * with DISTANCE_INSCENE (-2) ahead of DISTANCE_INVALID (-1).
	 */
	public static final int DISTANCE_INVALID       =-1;
	public static final int DISTANCE_INSCENE       =-2;

    /**
     * Decides whether a notification may go out now, and records the current time whenever it
     * answers yes.
     */
    public boolean canNotify(){
        // Both times are reduced to an HHmmss integer in the default time zone, so 14:30:05
        // becomes 143005 and the 15:00 test is a plain comparison with 150000.
        SimpleDateFormat fmt = new SimpleDateFormat("HHmmss");
        int lastNotifyTime_int = Integer.parseInt(fmt.format(lastNotifyTime));
        int nowTime_int = Integer.parseInt(fmt.format(System.currentTimeMillis()));
        // Worked case: a last notice at 14:30 and a call at 15:40 the same day give a 70-minute
        // delta, with 154000 >= 150000 and 143000 < 150000, so it returns true; a call at 15:20
        // after a 14:50 notice has only a 30-minute delta and returns false.
        long timeDelta = System.currentTimeMillis() - lastNotifyTime;
        // 相隔超过24小时的云端通知都是合法的
        if(timeDelta >= 1000 * 60 * 60 * 24){
            // Each allowed notice moves the timestamp to now, so the next call is measured from
            // this one.
            lastNotifyTime = System.currentTimeMillis();
            return true;
        }
        // 上次通知在15点前、现在已过15点且相隔超过1小时的通知也是合法的
        else if(nowTime_int >= 150000 && lastNotifyTime_int < 150000 && timeDelta >= 1000 * 60 * 60){
            lastNotifyTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
    /**
     * Epoch milliseconds of the last allowed notice, written only by canNotify; it starts at 0, so
     * the first call always passes the 24-hour test.
     */
    private long lastNotifyTime;
    
    private int     reward        = 0;
    private int     surprise      = 0;
    private String  menu_version;
    private String midImage;
    private String adMidImage;

    public String getShopQueueState() {
        return shopQueueState;
    }

    public void setShopQueueState(final String shopQueueState) {
        this.shopQueueState = shopQueueState;
    }

    private String  shopQueueState;
    
    public int getShopId() {
		return shopId;
	}
	public void setShopId(final int shopId) {
		this.shopId = shopId;
	}
	
	private int     shopId;
	
	public boolean needClientCnt() {
		return clientCnt;
	}
	public void setNeedClientCnt(final boolean need) {
		this.clientCnt = need;
	}
	
	public boolean canBindPhyVipCard() {
		return phyVipCard;
	}
	public void setBindPhyVipCard(final boolean is) {
		this.phyVipCard = is;
	}
	
    public String getMenuVersion() {
		return menu_version;
	}
	public void setMenuVersion(final String version) {
		this.menu_version = version;
	}
	
	private boolean clientCnt;
	private boolean phyVipCard;
	
	public int getCircleId() {
		return circleId;
	}
	public void setCircleId(final int circleId) {
		this.circleId = circleId;
	}
	
	public void setType(final int type) {
    	this.type = type;
    }
    public int getType() {
    	return this.type;
    }
    
    public void setPoperty(final int type) {
        this.poperty = type;
    }
    public int getPoperty() {
        return this.poperty;
    }
    /**
     * type is compared with MALL (1) and SHOP (2), so any other value makes both isMall and isShop
     * return false.
     */
    public boolean isMall() {
    	if(MALL == this.type) {
    		return true;
    	} else {
    		return false;
    	}
    }
    public boolean isShop() {
    	if(SHOP == this.type) {
    		return true;
    	} else {
    		return false;
    	}
    }
    public String getIcon() {
    	return this.icon;
    }
    
    public void setBigImage(final String url) {
    	this.bigImage = url;
    }
    public String getBigImage() {
    	return this.bigImage;
    }

    public void setAdMidImage(final String url) {
        this.adMidImage = url;
    }
    public String getAdMidImage() {
        return this.adMidImage;
    }

    public void setMidImage(final String url) {
        this.midImage = url;
    }
    public String getMidImage() {
        return this.midImage;
    }
    public void setIcon(final String url) {
    	this.icon = url;
    }
    
    public int getVipLevel() {
		return vipLevel;
	}
	public void setVipLevel(final int vipLevel) {
		this.vipLevel = vipLevel;
	}
	
	public int getVipPoints() {
		return vipPoints;
	}
	public void setVipPoints(final int vipPoints) {
		this.vipPoints = vipPoints;
	}

    private int         type; //1:商城,2:餐厅
    private int         poperty;
    private String      icon;
	private String      bigImage;
    private String      shopNm;
    private boolean     favour;
    /**
     * One flag per service index; shopBeanCovertShop may replace it with a longer array, but each
     * named accessor still reads a fixed index below SRV_NUM.
     */
    private boolean[]   service             = new boolean[SRV_NUM];
    private int         dis;
    private double      lat, lng;
	private int         rebate;
    private String      shopType;
    private int         circleId;
    private String      tel;
    private String      addr;
    private int         vipLevel    = 0;
    private int         vipPoints   = 0;
    private int         ticksValid;
    private int         vouchersNum;
    private int         couponsNum;
    private String      discount;
    private String      discountTitle;
    private String      specialty[];
    private String      spec_image[];
    private int         checkInCtr;
    private double      avgPrice;
    private double      avgReview;
    private String      cuisine;
    private String      srvTime;
    private boolean     showTotalPrice;
    
    /**
     * Every service starts off, and the other fields keep their Java defaults or initializers,
     * such as 0 for reward, surprise and vipLevel.
     */
    public Shop() {
        for(int i = 0; i < SRV_NUM; i++) {
        	this.service[i] = false;
        }
    }
    
    /**根据ShopBean生成商家信息对象*/
    public static Shop shopBeanCovertShop(ShopBean shopBean) {
    	// Copies each ShopBean value into a fresh Shop; fields the bean does not supply, such as
    	// tel, specialty, spec_image, subMenu, surprise and the VIP values, stay at their
    	// defaults.
    	Shop shop = new Shop();
    	shop.setShopId(shopBean.getShopID());
    	shop.setCircleId(shopBean.getCircleID());
    	shop.setType(shopBean.getType());
    	shop.setPoperty(shopBean.getShopPoperty());
    	shop.setIcon(shopBean.getTShopIcon());
    	shop.setAddr(shopBean.getAddr());
    	shop.setAdMidImage(shopBean.getAdvMidImage());
    	shop.setAvgPrice(shopBean.getAvgPrice());
    	shop.setAvgReview(shopBean.getAvgReview());
    	shop.setBigImage(shopBean.getShopIcon());
    	shop.setCheckInCtr(shopBean.getTotal());
        // Here and for favour, card binding and total-price display, an integer flag from the bean
        // becomes a boolean by testing for 1, so 0, 2 or any other value gives false.
        shop.setNeedClientCnt(shopBean.getCAmount() == 1);
    	shop.setCouponsNum(shopBean.getCouponNum());
    	shop.setCuisine(shopBean.getStyleCooking());
    	shop.setDeliveryFee(shopBean.getDeliveryPrice());
    	shop.setDis(shopBean.getDistant());
    	// Assigned to the field directly rather than through setDiscount, so the bean's text is
    	// kept as it is and is not Base64-decoded.
    	shop.discount = shopBean.getDiscount();
    	shop.setDiscountTitle(shopBean.getDiscountTitle());
    	shop.setFavour(shopBean.getAttention() == 1);
    	shop.setFreeCharge(shopBean.getTakeAwayFree());
    	shop.setLat(shopBean.getLat());
    	shop.setLng(shopBean.getLng());
    	shop.setMenuVersion(shopBean.getMenuVersion());
    	shop.setMidImage(shopBean.getMShopIcon());
    	shop.setMinTakeAway(shopBean.getTakeAwayLimit());
    	shop.setOrderLimit(shopBean.getOrderLimit());
    	shop.setBindPhyVipCard(shopBean.getMemberBind()==1);
        shop.setQueueLimit(shopBean.getQueueLimit());
    	shop.setRebate(shopBean.getIntegralRatio());
    	shop.setReward(shopBean.getRewards());
        // When the bean has no service list, the constructor's all-false array of SRV_NUM entries
        // is kept.
        if(null != shopBean.getServices()) {
        	// The replacement array has the list's length, but never fewer than SRV_NUM entries. An
        	// accessor such as getIDPrint reaches index 10 and needs at least 11 entries. Element
        	// i is true only when the i-th value is 1.
        	boolean[] services_boolean = new boolean[Math.max(SRV_NUM, shopBean.getServices().size())];
        	for(int i=0; i < shopBean.getServices().size(); i++) {
        		services_boolean[i] = shopBean.getServices().get(i) == 1;
        	}
        	shop.service = services_boolean;
        }
    	shop.setShopNm(shopBean.getShopName());
    	shop.setShopQueueState(shopBean.getNotice());
    	shop.setShopType(shopBean.getShopType());
    	shop.setShowTotalPrice(shopBean.getTotalDisplay() == 1);
    	return shop;
    }
    
    /**
     * Sorts by ascending distance. A smaller distance gives -1, an equal distance gives 0 and a
     * larger distance gives 1. An exception, such as a null shop, also returns 0.
     */
    public static class DisComparator implements Comparator<Shop> {
        @Override
        public int compare(final Shop s1, final Shop s2) {
            try {
                final int d1 = s1.getDis();
                final int d2 = s2.getDis();
                if (d1 == d2) {
                    return 0;
                }
                if (d1 < d2) {
                    return -1;
                }
            } catch (Exception e) {
                if (null != e.getCause()) {
                    e.getCause().toString();
                }
                e.printStackTrace();
                return 0;
            }
            // Reached only when d1 is greater than d2.
            return 1;
        }
    }


    public void setFavour(final boolean fav) {
        favour = fav;
    }

    public boolean getFavour() {
        return favour;
    }

    //服务信息
    public boolean[] getService() {
        // Returns the live array, so writes through it change this shop's services.
        return service;
    }

    public void setService(final int[] services) {
        // Only switches services on, never off, and stops at the first id of SRV_NUM or more,
        // skipping every later id: {1, 3, 12, 5} turns on QUEUE and ORDER but not DELIVERY. Unlike
        // setOrder, it does not turn on MENU, and a negative id throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < services.length; i++) {
            final int id = services[i];
            if (id >= SRV_NUM) {
                break;
            }
            service[id] = true;
        }
    }

    public boolean getQueue() {
        return service[QUEUE];
    }
    
    public void setQueue(final boolean is) {
    	service[QUEUE] = is;
    }

    public boolean getMenu() {
        return service[MENU];
    }
    
    public void setMenu(final boolean is) {
    	service[MENU] = is;
    }

    public boolean getOrder() {
        return service[ORDER];
    }
    
    public void setOrder(final boolean is) {
    	service[ORDER] = is;
        // Enabling ordering also enables the menu; disabling ordering leaves the menu flag as it
        // was.
        if(is) {
            service[MENU] = true;
        }
    }

    public boolean getWaiter() {
        return service[WAITER];
    }
    
    public void setWaiter(final boolean is) {
    	service[WAITER] = is;
    }

    public boolean getMemory() {
        return service[MEMORY];
    }
    
    public void setMemory(final boolean is) {
    	service[MEMORY] = is;
    }

    public boolean getPay() {
        return service[PAY];
    }
    
    public void setPay(final boolean is) {
    	service[PAY] = is;
    }

    public boolean getDelivery() {
        return service[DELIVERY];
    }
    
    public void setDelivery(final boolean is) {
    	service[DELIVERY] = is;
    }

    public boolean getReserve() {
        return service[RESERVE];
    }
    
    public void setReserve(final boolean is) {
    	service[RESERVE] = is;
    }
    
    // 排队打印
    public boolean getQueuePrint() {
        return service[QUEUE_PRINT];
    }
    
    public void setQueuePrint(final boolean is) {
    	service[QUEUE_PRINT] = is;
    }

    // 身份证打印
    public boolean getIDPrint() {
        return service[ID_PRINT];
    }
    
    public void setIDPrint(final boolean is) {
    	service[ID_PRINT] = is;
    }
    
	public int getDis() {
        return dis;
    }
    public int setDis(double lat, double lon) {
        return dis;
    }

    public void setDis(final int dis) {
        this.dis = dis;
    }
    public int getReward() {
        return reward;
    }

    public void setReward(final int reward) {
        this.reward = reward;
    }
    public int getSurprise() {
        return surprise;
    }

    public void setSurprise(final int surprise) {
        this.surprise = surprise;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(final double lat) {
        this.lat = lat;
    }
    
    public double getLng() {
        return lng;
    }
    
    public void setLng(final double lng) {
        this.lng = lng;
    }

    public int getRebate() {
        return rebate;
    }

    public void setRebate(final int rebate) {
        this.rebate = rebate;
    }

    public String getShopNm() {
        return shopNm;
    }

    public void setShopNm(String shopNm) {
        this.shopNm = shopNm;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(final String shopType) {
        this.shopType = shopType;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(final String tel) {
        this.tel = tel;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(final String addr) {
        this.addr = addr;
    }

    public int getTicksValid() {
        return ticksValid;
    }

    public void setTicksValid(final int ticksValid) {
        this.ticksValid = ticksValid;
    }

    /**
     * Adds to the running count rather than replacing it; setTicksValid sets it outright.
     */
    public void addTicksValid(final int ticksValid) {
        this.ticksValid += ticksValid;
    }


    public int getVouchersNum() {
        return vouchersNum;
    }

    public void setVouchersNum(final int vouchersNum) {
        this.vouchersNum = vouchersNum;
    }

    public int getCouponsNum() {
        return couponsNum;
    }

    public void setCouponsNum(final int couponsNum) {
        this.couponsNum = couponsNum;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * Expects Base64 text and stores it decoded as UTF-8, so getDiscount returns the decoded text
     * rather than the input.
     */
    public void setDiscount(final String b64) {
        byte[] dbytes = Base64.decode(b64);
        discount = new String(dbytes, StandardCharsets.UTF_8);
    }

    public String getDiscountTitle() {
        return discountTitle;
    }

    public void setDiscountTitle(final String disTxt) {
        this.discountTitle = disTxt;
    }

    public String[] getSpecialty() {
        return specialty;
    }

    /**
     * Joins the entries with two spaces, so {"A", "B", "C"} gives "A  B  C" and a single entry
     * gives just that entry. specialty must be set and non-empty, because an empty array makes the
     * last-index read throw, and a null entry appends the text "null".
     */
    public String getLongSpecialty() {
    	StringBuilder ret = new StringBuilder();
    	for(int i = 0; i < specialty.length - 1; i++) {
    		ret.append(specialty[i]).append("  ");
    	}
    	ret.append(specialty[specialty.length - 1]);
    	
    	return ret.toString();
    }
    
    public void setSpecialty(final String[] specs) {
        this.specialty = specs;
    }

    public String[] getSpecImage() {
        return spec_image;
    }

    public void setSpecImage(final String[] images) {
        this.spec_image = images;
    }

    public void setCheckInCtr(final int num) {
        checkInCtr = num;
    }
    
    public void incCheckInCtr() {
        checkInCtr ++;
    }

    public int getCheckInCtr() {
        return checkInCtr;
    }
    
    // 起送金额
    // Minimum amount for taking away
	private float min_take_awway;
	public float getMinTakeAway() {
		return this.min_take_awway;
	}
	public void setMinTakeAway(final float minTakeAway) {
		this.min_take_awway = minTakeAway;
	}
    
	// 配送费
	// Delivery charge
	private float delivery_charge;	
	public float getDeliveryFee() {
		return this.delivery_charge;
	}
	public void setDeliveryFee(final float fee) {
		this.delivery_charge = fee;
	}
	
	// 免配送费金额
	// Free charge for delivery
	private float free_charge_gate;
	public float getFreeCharge() {
		return this.free_charge_gate;
	}
	public void setFreeCharge(final float gate) {
		this.free_charge_gate = gate;
	}
	
	// 排队限制
	private int queueLimit;
	public void setQueueLimit(final int limit) {
		this.queueLimit = limit;
	}
	public int getQueueLimit() {
		return this.queueLimit;
	}
	
	// 点餐限制
	private int orderLimit;
	public void setOrderLimit(final int limit) {
		this.orderLimit = limit;
	}
	public int getOrderLimit() {
		return this.orderLimit;
	}
	
	public void setSrvTime(final String time){
		this.srvTime = time;
	}
	
	public String getSrvTime() {
		return this.srvTime;
	}
	
	private int[] subMenu;
	/**
	 * Null is stored as an empty array, and the getter also covers a value that was never set, so
	 * getSubMenu never returns null; a non-null array is kept by reference.
	 */
	public void setSubMenu(final int[] menu) {
		if (null == menu) {
			subMenu = new int[0];
		} else {
			subMenu = menu;
		}
	}
	public int[] getSubMenu() {
		return subMenu == null ? new int[0] : subMenu;
	}

    private String[] subMenuNm;
    /**
     * Same null handling as setSubMenu, applied to the sub-menu names.
     */
    public void setSubMenuNm(final String[] menuNm) {
        if (null == menuNm) {
            subMenuNm = new String[0];
        } else {
            subMenuNm = menuNm;
        }
    }
    public String[] getSubMenuNm() {
        return subMenuNm == null ? new String[0] : subMenuNm;
    }

    
    public void setShowTotalPrice(boolean is) {
    	this.showTotalPrice = is;
    }
    
    public boolean showTotalPrice() {
    	return this.showTotalPrice;
    }
    
    public void setAvgPrice(double avg) {
    	this.avgPrice = avg;
    }
    
    public double getAvgPrice() {
    	return this.avgPrice;
    }
    
    public void setAvgReview(double rate) {
    	this.avgReview = rate;
    }
    
    public double getAvgReview() {
    	return this.avgReview;
    }
    
    public void setCuisine(String cuisine) {
    	this.cuisine = cuisine;
    }
    
    public String getCuisine() {
    	return this.cuisine;
    }
}
