package com.fenterel.client.bean2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class ShopDetailBookBean implements Serializable {
    private String holidayLink;
    private String detailLink;
    private List<BookTimeBean> timeList;
    private String bookDeskIdleInfoList;
    private String dateEmptyStr;
    private List<String> tips;
    private String bookMoreUrl;
    private boolean showBox;
    private boolean showHoliday;
    private LatestHoliday latestHoliday;
    private BookTimeInfoBean bookTimeInfo;
    private String bookRule;
    private List<DayDateBean> threeDayDate;
    private String rightAreaTip;
    private String emptyStr;
    private boolean showOrder;
    private String orderPeopleCount;
    private String orderDate;
    private String orderWeek;
    private String orderTime;
    private String orderState;
    private boolean showTipArr;
    private int isallowsure;
    private String shopName;
    private String shopLogo;
    private BookOrder orderBooks;
    private String infoVersion;
    private String orderStartTime;
    private String orderEndTime;
    private int payType;
    private transient int selectedDay;

    public String getHolidayLink() {
        return holidayLink;
    }

    public void setHolidayLink(String holidayLink) {
        this.holidayLink = holidayLink;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public List<BookTimeBean> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<BookTimeBean> timeList) {
        this.timeList = timeList;
    }

    public String getBookDeskIdleInfoList() {
        return bookDeskIdleInfoList;
    }

    public void setBookDeskIdleInfoList(String bookDeskIdleInfoList) {
        this.bookDeskIdleInfoList = bookDeskIdleInfoList;
    }

    public String getDateEmptyStr() {
        return dateEmptyStr;
    }

    public void setDateEmptyStr(String dateEmptyStr) {
        this.dateEmptyStr = dateEmptyStr;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public String getBookMoreUrl() {
        return bookMoreUrl;
    }

    public void setBookMoreUrl(String bookMoreUrl) {
        this.bookMoreUrl = bookMoreUrl;
    }

    public boolean isShowBox() {
        return showBox;
    }

    public void setShowBox(boolean showBox) {
        this.showBox = showBox;
    }

    public boolean isShowHoliday() {
        return showHoliday;
    }

    public void setShowHoliday(boolean showHoliday) {
        this.showHoliday = showHoliday;
    }

    public LatestHoliday getLatestHoliday() {
        return latestHoliday;
    }

    public void setLatestHoliday(LatestHoliday latestHoliday) {
        this.latestHoliday = latestHoliday;
    }

    public BookTimeInfoBean getBookTimeInfo() {
        return bookTimeInfo;
    }

    public void setBookTimeInfo(BookTimeInfoBean bookTimeInfo) {
        this.bookTimeInfo = bookTimeInfo;
    }

    public String getBookRule() {
        return bookRule;
    }

    public void setBookRule(String bookRule) {
        this.bookRule = bookRule;
    }

    public List<DayDateBean> getThreeDayDate() {
        return threeDayDate;
    }

    public void setThreeDayDate(List<DayDateBean> threeDayDate) {
        this.threeDayDate = threeDayDate;
    }

    public String getRightAreaTip() {
        return rightAreaTip;
    }

    public void setRightAreaTip(String rightAreaTip) {
        this.rightAreaTip = rightAreaTip;
    }

    public String getEmptyStr() {
        return emptyStr;
    }

    public void setEmptyStr(String emptyStr) {
        this.emptyStr = emptyStr;
    }

    public boolean isShowOrder() {
        return showOrder;
    }

    public void setShowOrder(boolean showOrder) {
        this.showOrder = showOrder;
    }

    public String getOrderPeopleCount() {
        return orderPeopleCount;
    }

    public void setOrderPeopleCount(String orderPeopleCount) {
        this.orderPeopleCount = orderPeopleCount;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderWeek() {
        return orderWeek;
    }

    public void setOrderWeek(String orderWeek) {
        this.orderWeek = orderWeek;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public boolean isShowTipArr() {
        return showTipArr;
    }

    public void setShowTipArr(boolean showTipArr) {
        this.showTipArr = showTipArr;
    }

    public int getIsallowsure() {
        return isallowsure;
    }

    public void setIsallowsure(int isallowsure) {
        this.isallowsure = isallowsure;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public BookOrder getOrderBooks() {
        return orderBooks;
    }

    public void setOrderBooks(BookOrder orderBooks) {
        this.orderBooks = orderBooks;
    }

    public String getOrderId() {
        return orderBooks != null ? orderBooks.getOrderId() : "";
    }

    public String getInfoVersion() {
        return infoVersion;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public int getPayType() {
        return payType;
    }

    public boolean hasThreeDayDate() {
        return getThreeDayDate() != null && !getThreeDayDate().isEmpty();
    }

    public DayDateBean getDayDateBean(int position) {
        return hasThreeDayDate() && position >= 0 && position < getThreeDayDate().size() ? getThreeDayDate().get(position) : null;
    }

    public boolean hasTimes(int position) {
        DayDateBean day = getDayDateBean(position);
        return day != null && day.getOrderTime() != null && !day.getOrderTime().isEmpty();
    }

    public List<BookTimeBean> getTimes(int position) {
        return hasTimes(position) ? getDayDateBean(position).getOrderTime() : null;
    }

    /** The chosen day's times become the time list. */
    public void dateSelected(int position) {
        selectedDay = position;
        timeList = getTimes(position);
    }

    public DayDateBean getBookDeskIdleInfoList(int position) {
        return getDayDateBean(position);
    }

    public String getDateEmptyStr(int position) {
        DayDateBean day = getDayDateBean(position);
        return day != null ? day.getEmptyStr() : dateEmptyStr;
    }

    /** The booking of the given time on the last selected day (or day 0). */
    public ShopDetailBookInfoBean convertToShopDetailBookInfoBean(int timePosition) {
        DayDateBean day = getDayDateBean(selectedDay);
        if (day == null) {
            return null;
        }
        day.setSelectedTimeIndex(timePosition);
        return convertToShopDetailBookInfoBean(day);
    }

    public ShopDetailBookInfoBean convertToShopDetailBookInfoBean(DayDateBean day) {
        ShopDetailBookInfoBean info = new ShopDetailBookInfoBean();
        info.setDayTime(TextUtils.isEmpty(day.getDayTime()) ? 0 : Long.parseLong(day.getDayTime()));
        info.setInfoVersion(getInfoVersion());
        info.setOrderStartTime(getOrderStartTime());
        info.setOrderEndTime(getOrderEndTime());
        info.setPayType(getPayType());
        List<ShopDetailBookTimeBean> times = new ArrayList<>();
        if (day.getOrderTime() != null) {
            for (BookTimeBean t : day.getOrderTime()) {
                ShopDetailBookTimeBean time = new ShopDetailBookTimeBean();
                time.setApmId(t.getApmId());
                time.setTimeId(t.getTimeId());
                time.setTimeName(t.getTimeName());
                time.setWenkday(t.getWenkday());
                times.add(time);
            }
        }
        info.setOrderTime(times);
        info.setTimeIndex(day.getSelectedTimeIndex());
        return info;
    }

    public static class DayDateBean implements Serializable {
        private ArrayList<String> deskIdleInfo;
        private String dayDesc;
        private int hasBox;
        private List<BookTimeBean> orderTime;
        private String emptyStr;
        private int selectedTimeIndex;
        private String dayTime;

        public ArrayList<String> getDeskIdleInfo() {
            return deskIdleInfo;
        }

        public void setDeskIdleInfo(ArrayList<String> deskIdleInfo) {
            this.deskIdleInfo = deskIdleInfo;
        }

        public String getDayDesc() {
            return dayDesc;
        }

        public void setDayDesc(String dayDesc) {
            this.dayDesc = dayDesc;
        }

        public int getHasBox() {
            return hasBox;
        }

        public void setHasBox(int hasBox) {
            this.hasBox = hasBox;
        }

        public List<BookTimeBean> getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(List<BookTimeBean> orderTime) {
            this.orderTime = orderTime;
        }

        public String getEmptyStr() {
            return emptyStr;
        }

        public void setEmptyStr(String emptyStr) {
            this.emptyStr = emptyStr;
        }

        public int getSelectedTimeIndex() {
            return selectedTimeIndex;
        }

        public void setSelectedTimeIndex(int selectedTimeIndex) {
            this.selectedTimeIndex = selectedTimeIndex;
        }

        public String getDayTime() {
            return dayTime;
        }

        public void setDayTime(String dayTime) {
            this.dayTime = dayTime;
        }
    }

    public static class BookTimeBean implements Serializable {
        private String timeName;
        private int apmId;
        private String timeId;
        private String wenkday;

        public String getTimeName() {
            return timeName;
        }

        public void setTimeName(String timeName) {
            this.timeName = timeName;
        }

        public int getApmId() {
            return apmId;
        }

        public void setApmId(int apmId) {
            this.apmId = apmId;
        }

        public String getTimeId() {
            return timeId;
        }

        public void setTimeId(String timeId) {
            this.timeId = timeId;
        }

        public String getWenkday() {
            return wenkday;
        }

        public void setWenkday(String wenkday) {
            this.wenkday = wenkday;
        }
    }

    public static class BookTimeInfoBean implements Serializable {
        private List<DayDateBean> threeDayDate;
        private String emptyStr;
        private String bookRule;

        public List<DayDateBean> getThreeDayDate() {
            return threeDayDate;
        }

        public void setThreeDayDate(List<DayDateBean> threeDayDate) {
            this.threeDayDate = threeDayDate;
        }

        public String getEmptyStr() {
            return emptyStr;
        }

        public void setEmptyStr(String emptyStr) {
            this.emptyStr = emptyStr;
        }

        public String getBookRule() {
            return bookRule;
        }

        public void setBookRule(String bookRule) {
            this.bookRule = bookRule;
        }
    }

    public static class BookOrder implements Serializable {
        private String orderId;
        private String peopleCount;
        private String orderTime;
        private int status;
        private String orderDate;
        private String detailLink;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPeopleCount() {
            return peopleCount;
        }

        public void setPeopleCount(String peopleCount) {
            this.peopleCount = peopleCount;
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

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getDetailLink() {
            return detailLink;
        }

        public void setDetailLink(String detailLink) {
            this.detailLink = detailLink;
        }
    }

    public static class LatestHoliday implements Serializable {
        private String holidayName;
        private int idleCount;

        public String getHolidayName() {
            return holidayName;
        }

        public int getIdleCount() {
            return idleCount;
        }
    }
}
