/*
 * Builds the fast-queue view state. selectedDate picks one entry of getQuick(), whose time list
 * and empty-text feed the picker. getFastQueueUrl joins the quick URL with the shop, price and
 * mode parameters plus the chosen date and time.
 */
package com.fenterel.client.bean2;

import android.text.TextUtils;

import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailFastQueueModel extends ShopDetailFastQueueBean {

    private String shopId;
    /**
     * Index into getQuick(); it is 0 until selectedDate is called.
     */
    private int dateIndex;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void selectedDate(int dateIndex){
        this.dateIndex = dateIndex;
    }

    public boolean hasTimes(){
        DateBean dateBean = getDateBean(dateIndex);
        return dateBean != null && !ListUtils.listIsEmpty(dateBean.getList());
    }

    public String getTimeEmptyStr(){
        DateBean dateBean = getDateBean(dateIndex);
        return dateBean != null ? dateBean.getDesc() : "";
    }

    public List<String> getSelectedDateTimeList(){
        DateBean dateBean = getDateBean(dateIndex);
        // Returns a new empty list instead of null when the date has no times.
        return (dateBean != null && !ListUtils.listIsEmpty(dateBean.getList())) ? dateBean.getList() : new ArrayList<String>();
    }

    public String getFastQueueUrl(String time){
        String date = getDateStr();
        return getUrl(date, time);
    }

    private String getUrl(String date, String time){
        StringBuffer sb = new StringBuffer();
        sb.append(this.getQuickUrl());
        // The base parameters are added only when the URL has no query yet; otherwise the date and
        // time pairs are appended straight after the existing query.
        if(!this.getQuickUrl().contains("?")){
            sb.append("?");
            sb.append("shopid").append("=").append(shopId);
            sb.append("&");
            sb.append("price").append("=").append(this.getQuickDeposit());
            sb.append("&") ;
            sb.append("quickmode").append("=").append(this.getQuickMode());
        }

        // Date and time are added only as a pair, giving for example
        // "base?shopid=S&price=P&quickmode=M&orderdate=D&ordertime=T".
        if(!TextUtils.isEmpty(date) && !TextUtils.isEmpty(time)){
            sb.append("&");
            sb.append("orderdate").append("=").append(date);
            sb.append("&");
            sb.append("ordertime").append("=").append(time);
        }
        return sb.toString();
    }

    private DateBean getDateBean(int position){
        // Out-of-range indexes give null.
        return (!ListUtils.listIsEmpty(this.getQuick()) && this.getQuick().size() > position) ? this.getQuick().get(position) : null;
    }

    private String getDateStr(){
        DateBean dateBean = getDateBean(dateIndex);
        return dateBean != null ? dateBean.getDate() : null;
    }


    public ShopDetailFastQueueBean.DateBean getDeskIdleInfo(int orderPosition){
        List<DateBean> fastQueueBeanList = this.getQuick();
        // Unlike getDateBean, this returns null only for an empty list.
        return ListUtils.listIsEmpty(fastQueueBeanList) ? null : fastQueueBeanList.get(orderPosition);
    }
}
