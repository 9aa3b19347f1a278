package com.fenterel.client.bean2;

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
    private String latestHoliday;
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

    public String getLatestHoliday() {
        return latestHoliday;
    }

    public void setLatestHoliday(String latestHoliday) {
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

    public static class DayDateBean implements Serializable {
        private ArrayList<String> deskIdleInfo;
        private String dayDesc;
        private int hasBox;
        private List<BookTimeBean> orderTime;
        private String emptyStr;
        private int selectedTimeIndex;
        private int dayTime;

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

        public int getDayTime() {
            return dayTime;
        }

        public void setDayTime(int dayTime) {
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
        private List<String> threeDayDate;
        private String emptyStr;
        private String bookRule;

        public List<String> getThreeDayDate() {
            return threeDayDate;
        }

        public void setThreeDayDate(List<String> threeDayDate) {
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
}
