/*
 * Holds one home-screen order of any kind as a flat, serializable set of fields, with type saying
 * which kind it is. dispatcherOrder reads type and copies the fields that kind uses into a new
 * type-specific bean for queue, booking, fast queue, hire queue or pre-order. That bean is stored
 * in its own field, read back through getHomeOrderQueueBean and the matching sibling getters;
 * those fields have no setters here, so dispatcherOrder must run first. getCompatOrderId returns
 * id or orderId depending on type, because the kinds keep their identifier in different fields.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class HomeOrderBean implements Serializable {
    /**
     * Fixed so serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = -413730910006205850L;

    /**
     * Serves as the identifier for QUEUE and FAST_QUEUE orders; the other kinds use orderId
     * instead.
     */
    private String id;
    /**
     * Compared against the HomeOrderType constants; it alone decides which branch dispatcherOrder
     * takes and which field getCompatOrderId returns.
     */
    private int type;
    /** 主要预排队实例中使用 */
    private String queueBuyTips;
    /** 订座、优先排队、预约排队实例使用 */
    private String tips;
    private String yugu;
    private String wait;
    /** 订座、正常排队实例使用 */
    private String date;
    /** 订座、优先排队、正常排队实例中使用 */
    private String deskName;
    private String num;
    private String sname;
    private String name;
    /** 优先排队、正常排队使用 */
    private String notice;
    /** 优先排队、正常排队使用 */
    private int state;
    private int position;
    private String shopId;
    /** 9:定金过期 */
    private String ostate;
    private String shopName;
    private String deskId;
    /** 2: 订座取消定金退款  3: 订座取消定金不退款  4: 订座工作台取消有预点 */
    private String delayNotice;
    private String supportDelay;
    /**
     * Copied, together with feiDetail, only into the queue bean.
     */
    private int fei;
    private String feiDetail;

    //预排队
    //-1,已退款   0,未支付 1,部分支付； 2,已支付
    private int orderStatus;

    /**
     * Public like depositMode below, yet also exposed through accessors; dispatcherOrder copies
     * both only into the fast-queue bean.
     */
    public String depositBtnShow;
    public int depositMode;

    private String hasPayDin;

    //优先排队、订座、预排队的orderId
    private String orderId;

    /**排队的Id**/
    private int queueId;

    /**领座时间**/
    private String arrivalTime;

    /**预点价格**/
    private long price;

    /**
     * Passed on only for FAST_QUEUE orders.
     */
    private String quickOrderUrl;

    private String tableName;

    /**
     * Has no accessor in this class; dispatcherOrder reads it only when building the pre-order
     * bean.
     */
    private String tableNo;

    private String orderDate;
    private String peopleCount;
    private int gender;
    private String orderTime;
    private int status;
    private String statusTip;
    /**
     * A long, unlike the String time fields, and copied only into the booking bean.
     */
    private long inserttime;
    /**预排队打印单号*/
    private String printNumber;
    /**
     * Has no accessor here; like printNumber, orderStatus and orderLink, it reaches callers only
     * through the pre-order bean.
     */
    private String orderDesc;

    /**
     * 0:非vip；1:vip
     */
    private String vipNo;
    /**是否支持撮合，0:不支持；1:支持*/
    private boolean supportDeal;
    //h5页面
    private String detailLink;

    //vip户头
    private String vipNumber;

    //新排队打标记
    private boolean hadCui;

    //饭桌在哪个区
    private String areaName;
    //饭桌号
    private String deskNum;

    /**
     * 预排队才有
     */
    private String orderState;

    public List<String> getShopTels() {
        return shopTels;
    }

    public void setShopTels(List<String> shopTels) {
        this.shopTels = shopTels;
    }

    /**
     * Handed to the queue bean, together with keepOption, for QUEUE orders only.
     */
    private List<String>shopTels;


    public int getRemainSeconds() {
        return remainSeconds;
    }

    public void setRemainSeconds(int remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    /**
     * Copied only in the QUEUE branch, along with keepTime, showKeep, keepState and qstate.
     */
    private int remainSeconds;

    /**
     * 预排队才有
     */
    private String orderStartTime;
    /**
     * 预排队才有
     */
    private String orderEndTime;
    /**
     * 预排队所在的页面链接
     */
    private String orderLink;
    /**
     * 最大保留时间
     */
    private int keepTime;

    public int getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public List<KeepOrderBean> getKeepOption() {
        return keepOption;
    }

    public void setKeepOption(List<KeepOrderBean> keepOption) {
        this.keepOption = keepOption;
    }

    /**
     * Copied as the same reference into the queue bean; other order kinds ignore it.
     */
    private List<KeepOrderBean> keepOption;

    public int getShowKeep() {
        return showKeep;
    }

    public void setShowKeep(int showKeep) {
        this.showKeep = showKeep;
    }

    /**
     * 是否显示保留排队的标签
     */
    private int showKeep;

    public int getQstate() {
        return qstate;
    }

    public void setQstate(int qstate) {
        this.qstate = qstate;
    }

    /**
     * 排队状态，专指优先排队(普通排队没有此状态)，一般为没有叫号的状态（即排队位置为0的状态）
     * qstate为2时，所对应的为正在等待x人，在等待状态
     * qstate为3时，所拆应的为订单已过号，订单已过号状态
     * qstate为4时，所对应的为点过外卖等待剩余过号时间状态
     * qstate为9时，所拆应的为保留排队cui过号时过期状态
     *
     * qstate为4，则前端展示做到如下表格来支持
     * ============================================================
     * 元素名称	元素文字	                        元素坐标免p	元素颜色	元素字号
     * ============================================================
     * 大标题	在等待	                        94，57	#3392ff	14
     * 大数字	请自行灵活计算处理返回，见样式图	    94，76	#3392ff	16
     * 小标题	确认	                        37，117	#2d2d2d	12
     * 小数字	请自行灵活计算处理返回，见样式图	    37，134	#2d2d2d	16
     * 大标题	在排队	                        269，57	#3392ff	14
     * 大数字	请自行灵活计算处理返回，见样式图	    269，76	#3392ff	16
     * 小标题	点单	                        198，117	#2d2d2d	12
     * 小数字	请自行灵活计算处理返回，见样式图	    198，134	#2d2d2d	16
     * 小标题	叫号	                        331，117	#2d2d2d	12
     * 小数字	请自行灵活计算处理返回，见样式图	    331，134	#2d2d2d	16
     * ============================================================
     * 同时,还只是redis有值，具体代码前端控制，
     */
    private int qstate;

    public int getKeepState() {
        return keepState;
    }

    public void setKeepState(int keepState) {
        this.keepState = keepState;
    }

    /**
     * 排队外卖保留状态,0（没有保留位置，点外卖剩余时间），1（保留位置，点外卖剩余时间）， 2（在等待，排队位置），
     * 3（可致电，时间，排队位置），4（请更新外卖，排队位置）
     */
    private int keepState;


    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDeskNum() {
        return deskNum;
    }

    public void setDeskNum(String deskNum) {
        this.deskNum = deskNum;
    }

    public boolean isHadCui() {
        return hadCui;
    }

    public void setHadCui(boolean hadCui) {
        this.hadCui = hadCui;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(String peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getInserttime() {
        return inserttime;
    }

    public void setInserttime(long inserttime) {
        this.inserttime = inserttime;
    }

    public String getStatusTip() {
        return statusTip;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeskName() {
        return deskName;
    }

    public void setDeskName(String deskName) {
        this.deskName = deskName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getYugu() {
        return yugu;
    }

    public void setYugu(String yugu) {
        this.yugu = yugu;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getQueueBuyTips() {
        return queueBuyTips;
    }

    public void setQueueBuyTips(String queueBuyTips) {
        this.queueBuyTips = queueBuyTips;
    }

    public String getWait() {
        return wait;
    }

    public void setWait(String wait) {
        this.wait = wait;
    }

    public String getDeskId() {
        return deskId;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

    public String getSupportDelay() {
        return supportDelay;
    }

    public void setSupportDelay(String supportDelay) {
        this.supportDelay = supportDelay;
    }

    public int getFei() {
        return fei;
    }

    public void setFei(int fei) {
        this.fei = fei;
    }

    public String getFeiDetail() {
        return feiDetail;
    }

    public void setFeiDetail(String feiDetail) {
        this.feiDetail = feiDetail;
    }

    public String getOstate() {
        return ostate;
    }

    public void setOstate(String ostate) {
        this.ostate = ostate;
    }

    public String getDelayNotice() {
        return delayNotice;
    }

    public void setDelayNotice(String delayNotice) {
        this.delayNotice = delayNotice;
    }

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getHasPayDin() {
        return hasPayDin;
    }

    public void setHasPayDin(String hasPayDin) {
        this.hasPayDin = hasPayDin;
    }

    public String getQuickOrderUrl() {
        return quickOrderUrl;
    }

    public void setQuickOrderUrl(String quickOrderUrl) {
        this.quickOrderUrl = quickOrderUrl;
    }

    public String getDepositBtnShow() {
        return depositBtnShow;
    }

    public void setDepositBtnShow(String depositBtnShow) {
        this.depositBtnShow = depositBtnShow;
    }

    public int getDepositMode() {
        return depositMode;
    }

    public void setDepositMode(int depositMode) {
        this.depositMode = depositMode;
    }

    public String getVipNo() {
        return vipNo;
    }

    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }

    public boolean isSupportDeal() {
        return supportDeal;
    }

    public void setSupportDeal(boolean supportDeal) {
        this.supportDeal = supportDeal;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public String getVipNumber() {
        return vipNumber;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public HomeOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public HomeBrotherInfo getBrotherInfo() {
        return brotherInfo;
    }

    public HomeOrderQueueBean getHomeOrderQueueBean() {
        return homeOrderQueueBean;
    }

    public HomeOrderBookingBean getHomeOrderBookingBean() {
        return homeOrderBookingBean;
    }

    public HomeOrderFastQueueBean getHomeOrderFastQueueBean() {
        return homeOrderFastQueueBean;
    }

    public HomeOrderHireQueueBean getHomeOrderHireQueueBean() {
        return homeOrderHireQueueBean;
    }

    public HomePreOrderBean getHomePreOrderBean() {
        return homePreOrderBean;
    }

    /**
     * Created by dispatcherOrder, one per call for the matching type; the others keep whatever
     * value they had, null unless an earlier call set them.
     */
    private HomeOrderQueueBean homeOrderQueueBean;
    private HomeOrderBookingBean homeOrderBookingBean;
    private HomeOrderFastQueueBean homeOrderFastQueueBean;
    private HomeOrderHireQueueBean homeOrderHireQueueBean;
    private HomePreOrderBean homePreOrderBean;

    /**
     * No setter assigns these two here; the HIRE_QUEUE branch reads them and checks each for null
     * first.
     */
    private HomeOrderInfo orderInfo;
    private HomeBrotherInfo brotherInfo;

    /**
     * Returns true when type matches one of the five HomeOrderType constants and a bean was built.
     * Calling it again replaces that bean with a fresh copy of the current fields.
     */
    public boolean dispatcherOrder(){
        boolean dispatcherOrder = false;
        // QUEUE orders take the queue position, waiting, fee and keep-related fields, with id as
        // their identifier.
        if(type == HomeOrderType.QUEUE){
            // 排队
            homeOrderQueueBean = new HomeOrderQueueBean();
            homeOrderQueueBean.setId(id);
            homeOrderQueueBean.setDate(date);
            homeOrderQueueBean.setDeskName(deskName);
            homeOrderQueueBean.setNotice(notice);
            homeOrderQueueBean.setNum(num);
            homeOrderQueueBean.setQueueBuyTips(queueBuyTips);
            homeOrderQueueBean.setShopId(shopId);
            homeOrderQueueBean.setShopName(shopName);
            homeOrderQueueBean.setSname(sname);
            homeOrderQueueBean.setState(state);
            homeOrderQueueBean.setTips(tips);
            homeOrderQueueBean.setYugu(yugu);
            homeOrderQueueBean.setType(type);
            homeOrderQueueBean.setWait(wait);
            homeOrderQueueBean.setQueueId(queueId);
            homeOrderQueueBean.setFei(fei);
            homeOrderQueueBean.setFeiDetail(feiDetail);
            homeOrderQueueBean.setDelayNotice(delayNotice);
            homeOrderQueueBean.setOstate(ostate);
            homeOrderQueueBean.setShowKeep(showKeep);
            homeOrderQueueBean.setKeepState(keepState);
            homeOrderQueueBean.setQstate(qstate);
            homeOrderQueueBean.setKeepOption(keepOption);
            homeOrderQueueBean.setKeepTime(keepTime);
            homeOrderQueueBean.setRemainSeconds(remainSeconds);
            homeOrderQueueBean.setShopTels(shopTels);
            dispatcherOrder = true;

        }else if(type == HomeOrderType.BOOKING){
            // 预定
            homeOrderBookingBean = new HomeOrderBookingBean();
            // BOOKING orders take the guest details, order date and time, status and table
            // location, identified by orderId.
            homeOrderBookingBean.setType(type);
            homeOrderBookingBean.setShopName(shopName);
            homeOrderBookingBean.setGender(gender);
            homeOrderBookingBean.setInserttime(inserttime);
            homeOrderBookingBean.setName(name);
            homeOrderBookingBean.setOrderDate(orderDate);
            homeOrderBookingBean.setOrderId(orderId);
            homeOrderBookingBean.setOrderTime(orderTime);
            homeOrderBookingBean.setPeopleCount(peopleCount);
            homeOrderBookingBean.setStatus(status);
            homeOrderBookingBean.setStatusTip(statusTip);
            homeOrderBookingBean.setPosition(position);
            homeOrderBookingBean.setDetailLink(detailLink);
            homeOrderBookingBean.setVipNumber(vipNumber);
            homeOrderBookingBean.setHadCui(hadCui);
            homeOrderBookingBean.setAreaName(areaName);
            homeOrderBookingBean.setDeskNum(deskNum);

            dispatcherOrder = true;
        }else if(type == HomeOrderType.FAST_QUEUE){
            // FAST_QUEUE orders take price, deposit settings, quick-order link and vip flags,
            // identified by id.
            homeOrderFastQueueBean = new HomeOrderFastQueueBean();
            homeOrderFastQueueBean.setArrivalTime(arrivalTime);
            homeOrderFastQueueBean.setSname(sname);
            homeOrderFastQueueBean.setDeskName(deskName);
            homeOrderFastQueueBean.setShopId(shopId);
            homeOrderFastQueueBean.setShopName(shopName);
            homeOrderFastQueueBean.setState(state);
            homeOrderFastQueueBean.setId(id);
            homeOrderFastQueueBean.setPrice(price);
            homeOrderFastQueueBean.setNum(num);
            homeOrderFastQueueBean.setDepositMode(depositMode);
            homeOrderFastQueueBean.setDepositBtnShow(depositBtnShow);
            homeOrderFastQueueBean.setQuickOrderUrl(quickOrderUrl);
            // ostate must hold a decimal integer here: a null or non-numeric value makes
            // Integer.parseInt throw NumberFormatException out of dispatcherOrder.
            homeOrderFastQueueBean.setOstate(Integer.parseInt(ostate));
            homeOrderFastQueueBean.setVipNo(vipNo);
            homeOrderFastQueueBean.setSupportDeal(supportDeal);
            dispatcherOrder = true;
        }else if(type == HomeOrderType.HIRE_QUEUE){// 叫号（包场，预约）
            // HIRE_QUEUE orders take orderId, the order window times and the orderState string.
            homeOrderHireQueueBean = new HomeOrderHireQueueBean();
            homeOrderHireQueueBean.setOrderId(orderId);
            homeOrderHireQueueBean.setShopName(shopName);
            // People and name come from the nested orderInfo, and the sender code comes from
            // brotherInfo. Each is skipped when its source is null, so the bean keeps its
            // defaults.
            if(getOrderInfo() != null){
                homeOrderHireQueueBean.setPeople(orderInfo.getPeople());
                homeOrderHireQueueBean.setName(orderInfo.getName());
            }
            if(getBrotherInfo() != null){
                homeOrderHireQueueBean.setSenderCode(getBrotherInfo().getSenderCode());
            }
            homeOrderHireQueueBean.setOrderState(orderState);
            homeOrderHireQueueBean.setOrderStartTime(orderStartTime);
            homeOrderHireQueueBean.setOrderEndTime(orderEndTime);
            homeOrderHireQueueBean.setSname(sname);
            dispatcherOrder = true;
        }else if(type == HomeOrderType.PRE_ORDER){
            // PRE_ORDER orders take the print number, order status, table and the link to their
            // page.
            homePreOrderBean = new HomePreOrderBean();
            homePreOrderBean.setOrderDesc(orderDesc);
            homePreOrderBean.setOrderId(orderId);
            homePreOrderBean.setShopName(shopName);
            homePreOrderBean.setPrintNumber(printNumber);
            homePreOrderBean.setOrderStatus(orderStatus);
            homePreOrderBean.setTableNo(tableNo);
            homePreOrderBean.setOrderLink(orderLink);
            homePreOrderBean.setTableName(tableName);
            dispatcherOrder = true;
        }
        // False for any other type: type 3 or 5 matches no branch, so no bean is built and every
        // bean getter returns what it held before.
        return dispatcherOrder;
    }

    /**
     * 兼容不同的Id字段
     * @return
     */
    public String getCompatOrderId(){
        // Starts as the empty string, which is returned for types outside the five constants.
        // QUEUE and FAST_QUEUE return id, and the other three return orderId. For example, type 6
        // returns id, type 4 returns orderId and type 5 returns "".
        String orderId = "";
        switch (type) {
            case HomeOrderType.QUEUE:
                orderId= id;
                break;
            case HomeOrderType.PRE_ORDER:
                orderId = this.orderId;
                break;
            case HomeOrderType.BOOKING:
                orderId = this.orderId;
                break;
            case HomeOrderType.FAST_QUEUE:
                orderId = id;
                break;
            case HomeOrderType.HIRE_QUEUE:
                orderId = this.orderId;
                break;
        }
        return orderId;
    }

    /**
     * Interface fields are implicitly static final compile-time constants, which lets
     * getCompatOrderId use them as case labels. The codes skip 3 and 5, so those values fall
     * outside both methods.
     */
    public interface HomeOrderType{
        // 排队
        public static final int QUEUE = 1;
        // 预排队
        public static final int PRE_ORDER = 2;
        // 预定
        public static final int BOOKING = 4;
        // 优先排队
        public static final int FAST_QUEUE = 6;
        // 叫号（包场，预约）
        public static final int HIRE_QUEUE = 7;
    }

}
