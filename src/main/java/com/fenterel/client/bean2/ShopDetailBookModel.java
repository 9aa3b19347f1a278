/*
 * Adapts the booking bean for the shop-detail booking area. It reads the day list from
 * getBookTimeInfo(), tracks which day is selected, exposes that day's time slots through a shared
 * list, and describes an existing order with readable date, weekday and status text. dateSelected
 * must run before getTimeList or the position-based convert method is used, since both rely on the
 * stored day index. The convert methods copy a day and its slots into a ShopDetailBookInfoBean,
 * and getDefaultShopDetailBookInfoBean picks the first day that has slots. The order's yyyyMMdd
 * date is parsed into date and weekday text on first request and then cached.
 */
package com.fenterel.client.bean2;

import android.text.TextUtils;

import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShopDetailBookModel extends ShopDetailBookBean {

    private String shopName;
    private String shopLogo;
    private int isallowsure;
    /**
     * Cached together with orderDate; parseDateAndWeek fills both on first read.
     */
    private String orderWeek;

    private String orderDate;

    /**
     * Index of the day last passed to dateSelected; it is 0 until then.
     */
    private int datePosition;
    /**
     * Slots of the selected day. dateSelected clears and refills this list in place, so a
     * reference taken from getTimeList stays current.
     */
    private List<ShopDetailBookBean.BookTimeBean> timeList = new ArrayList<>();

    @Override
    public String getShopName() {
        return shopName;
    }

    @Override
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public String getShopLogo() {
        return shopLogo;
    }

    @Override
    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    @Override
    public int getIsallowsure() {
        return isallowsure;
    }

    @Override
    public void setIsallowsure(int isallowsure) {
        this.isallowsure = isallowsure;
    }

    @Override
    public boolean hasThreeDayDate(){
        BookTimeInfoBean bookTimeInfo = this.getBookTimeInfo();
        return bookTimeInfo != null && !ListUtils.listIsEmpty(bookTimeInfo.getThreeDayDate());
    }

    @Override
    public List<ShopDetailBookBean.DayDateBean> getThreeDayDate(){
        // Returns null rather than an empty list when there is no day list.
        return this.hasThreeDayDate() ? this.getBookTimeInfo().getThreeDayDate() : null;
    }

    @Override
    public String getEmptyStr(){
        BookTimeInfoBean bookTimeInfo = this.getBookTimeInfo();
        // Returns "" when there is no booking info.
        return bookTimeInfo != null ? bookTimeInfo.getEmptyStr() : "";
    }



    @Override
    public boolean isShowOrder(){
        BookOrder orderBooks = this.getOrderBooks();
        // An order exists only when its id is non-empty.
        return orderBooks != null && !TextUtils.isEmpty(orderBooks.getOrderId());
    }

    @Override
    public String getOrderId(){
        BookOrder orderBooks = this.getOrderBooks();
        return orderBooks != null ? orderBooks.getOrderId() : "";
    }

    @Override
    public String getOrderPeopleCount(){
        BookOrder orderBooks = this.getOrderBooks();
        // For example, 4 people give "4人就餐".
        return orderBooks != null ? orderBooks.getPeopleCount() + "人就餐" : "";
    }

    @Override
    public String getOrderDate(){
        // A null or empty value means not yet parsed; if parsing failed, the value stays null and
        // parsing is tried again on each call.
        if(TextUtils.isEmpty(orderDate)){
            parseDateAndWeek();
        }
        return orderDate;
    }

    @Override
    public String getOrderWeek(){
        if(TextUtils.isEmpty(orderWeek)){
            parseDateAndWeek();
        }
        return orderWeek;
    }

    @Override
    public String getOrderTime(){
        BookOrder orderBooks = this.getOrderBooks();
        return orderBooks != null ? orderBooks.getOrderTime() : "";
    }

    @Override
    public String getOrderState(){
        BookOrder orderBooks = this.getOrderBooks();
        String state = "";
        if(orderBooks != null){
            int orderState = orderBooks.getStatus();
            // Status codes not listed below leave the state as "".
            switch (orderState){
                case 10:
                    state = "已预约";
                    break;
                case 20:
                    state = "待确认";
                    break;
                case 30:
                    state = "已就餐";
                    break;
                case 40:
                    state = "未就餐";
                    break;
                case 50:
                    state = "已取消";
                    break;
                case 60:
                    state = "已删除";
                    break;
                case 70:
                    state = "已留座";
                    break;
                case 80:
                    state = "就餐中";
                    break;
                case 90:
                    state = "预约失败";
                    break;
                case 120:
                    state = "待支付";
                    break;
            }
        }
        return state;
    }

    @Override
    public void dateSelected(int position) {
        datePosition = position;
        // The local list below shadows this field. The field is cleared first, so choosing a day
        // without slots leaves it empty.
        timeList.clear();
        List<BookTimeBean> timeList = this.getTimes(datePosition);
        if(!ListUtils.listIsEmpty(timeList)){
            this.timeList.addAll(timeList);
        }
    }

    @Override
    public boolean hasTimes(int position){
        boolean hasTime = false;
        // The result is true only when the index names an existing day with a non-empty slot list.
        DayDateBean dayDate = this.getDayDateBean(position);
        if(dayDate != null){
            List<BookTimeBean> times = dayDate.getOrderTime();
            if(!ListUtils.listIsEmpty(times)){
                hasTime = true;
            }
        }
        return hasTime;
    }

    @Override
    public List<BookTimeBean> getTimes(int position) {
        // Returns null for out-of-range days and for days without slots.
        return this.hasTimes(position) ? this.getDayDateBean(position).getOrderTime() : null;
    }

    @Override
    public DayDateBean getDayDateBean(int position){
        BookTimeInfoBean bookTimeInfo = this.getBookTimeInfo();
        if(bookTimeInfo != null){
            List<DayDateBean> dateBeanList = bookTimeInfo.getThreeDayDate();
            // Positions at or past the end of the list give null.
            if(!ListUtils.listIsEmpty(dateBeanList) && position < dateBeanList.size()){
                return dateBeanList.get(position);
            }
        }
        return null;
    }

    @Override
    public List<BookTimeBean> getTimeList() {
        return timeList;
    }

    @Override
    public boolean isShowTipArr(){
        BookTimeInfoBean bookTimeInfo = this.getBookTimeInfo();
        return bookTimeInfo != null && !TextUtils.isEmpty(bookTimeInfo.getBookRule());
    }

    @Override
    public List<String> getTips(){
        List<String> tips = new ArrayList<>();
        BookTimeInfoBean bookTimeInfo = this.getBookTimeInfo();
        // Yields at most one tip, the booking rule text, when it is present.
        if(bookTimeInfo != null && !TextUtils.isEmpty(bookTimeInfo.getBookRule())){
            tips.add(bookTimeInfo.getBookRule());
        }
        return tips;
    }

    @Override
    public String getDateEmptyStr(int position){
        DayDateBean dayDateBean = this.getDayDateBean(position);
        return dayDateBean != null ? dayDateBean.getEmptyStr() : "";
    }

    @Override
    public ShopDetailBookInfoBean convertToShopDetailBookInfoBean(int timePosition){
        // Uses the day last chosen with dateSelected, so that position must name an existing day.
        // Its selected slot index is overwritten with timePosition before the copy is made.
        DayDateBean dayDateBean = this.getDayDateBean(datePosition);
        dayDateBean.setSelectedTimeIndex(timePosition);
        return convertToShopDetailBookInfoBean(dayDateBean);
    }

    @Override
    public ShopDetailBookInfoBean convertToShopDetailBookInfoBean(DayDateBean dayDateBean){
        ShopDetailBookInfoBean bookInfoBean = new ShopDetailBookInfoBean();
        // The day bean stores dayTime as a string, which must hold a decimal number or parseLong
        // throws.
        bookInfoBean.setDayTime(Long.parseLong(dayDateBean.getDayTime()));
        bookInfoBean.setInfoVersion(this.getInfoVersion());
        bookInfoBean.setOrderEndTime(this.getOrderEndTime());
        bookInfoBean.setOrderStartTime(this.getOrderStartTime());
        bookInfoBean.setPayType(this.getPayType());

        List<ShopDetailBookTimeBean> timeBeanList = new ArrayList<>();
        // The day must have a slot list; each slot's ids, name and weekday are copied into a new
        // bean.
        List<BookTimeBean> bookTimeBeanList = dayDateBean.getOrderTime();
        for(BookTimeBean bookTimeBean : bookTimeBeanList){
            ShopDetailBookTimeBean timeBean = new ShopDetailBookTimeBean();
            timeBean.setApmId(bookTimeBean.getApmId());
            timeBean.setTimeId(bookTimeBean.getTimeId());
            timeBean.setTimeName(bookTimeBean.getTimeName());
            timeBean.setWenkday(bookTimeBean.getWenkday());
            timeBeanList.add(timeBean);
        }
        bookInfoBean.setOrderTime(timeBeanList);
        // The chosen slot index is carried over into the copy.
        bookInfoBean.setTimeIndex(dayDateBean.getSelectedTimeIndex());
        return bookInfoBean;
    }

    public ShopDetailBookInfoBean getDefaultShopDetailBookInfoBean(){
        BookTimeInfoBean bookTimeInfo = this.getBookTimeInfo();
        if(bookTimeInfo != null){
            List<DayDateBean> dateBeanList = bookTimeInfo.getThreeDayDate();
            if(!ListUtils.listIsEmpty(dateBeanList)){
                int i = 0;
                // i mirrors the list index so hasTimes can be checked per position, and the first
                // day with slots is converted. For example, with an empty first day and a filled
                // second day, the second day is returned.
                for(DayDateBean dayDateBean : dateBeanList){
                    if(this.hasTimes(i)){
                        return convertToShopDetailBookInfoBean(dayDateBean);
                    }
                    i++;
                }
            }
        }
        // Returns null when no day has slots.
        return null;
    }

    private void parseDateAndWeek(){
        BookOrder orderBooks = this.getOrderBooks();
        if(orderBooks != null){
            // Leaves both cached values null when there is no order.
            String[] dateAndWeek = formatDateAndWeek(orderBooks.getOrderDate());
            orderDate = dateAndWeek[0];
            orderWeek = dateAndWeek[1];
        }
    }

    /**
     * @return 如：11月30日	星期一		这格式
     */
    private String[] formatDateAndWeek(String date){
        String[] dateAndWeek = new String[2];
        try {
            // 用传过来的日期取年月日 是第几天 日期格式: 20140118
            int year = Integer.parseInt(date.substring(0, 4));
            int month = Integer.parseInt(date.substring(4, 6));
            int day = Integer.parseInt(date.substring(6, 8));
            String formatDay = month + "月" + day + "日";
            dateAndWeek[0] = formatDay;

            // 根据传过来的年月日 得到周几
            Calendar cd = Calendar.getInstance();
            cd.set(Calendar.YEAR, year);
            // Calendar months start at 0, so January is 0.
            cd.set(Calendar.MONTH, month - 1);
            cd.set(Calendar.DAY_OF_MONTH, day);
            cd.set(Calendar.SECOND, 0);
            cd.set(Calendar.MILLISECOND, 0);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus-one index into
            // days; 2014-01-18 gives 7, which selects 星期六.
            int currenWeek = cd.get(Calendar.DAY_OF_WEEK);
            String[] days = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
            String currenDate = days[currenWeek - 1];

            dateAndWeek[1] = currenDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateAndWeek;
    }

    @Override
    public String getDetailLink(){
        BookOrder orderBooks = this.getOrderBooks();
        return orderBooks != null ? orderBooks.getDetailLink() : null;
    }

    @Override
    public DayDateBean getBookDeskIdleInfoList(int orderPosition) {
        BookTimeInfoBean bookTimeInfo = this.getBookTimeInfo();
        // Gives the same result as getDayDateBean, and also returns null when booking info is
        // absent.
        return bookTimeInfo != null ? this.getDayDateBean(orderPosition) : null;
    }

}
