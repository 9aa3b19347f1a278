/*
 * Holds the fast queue-number settings a shop detail view shows: deposit, mode code with its
 * description, notice, link, and a list of DateBean entries carrying per-date tip lists. Every
 * member is a plain getter or setter, so nothing checks quickMode against known values or keeps
 * the lists non-null. DateBean is a static nested class, so it serializes without an enclosing
 * instance.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDetailFastQueueBean implements Serializable {
    /**
     * Java serialization compares this id when reading objects back, so changing it makes earlier
     * serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4775442357620975089L;
    private int quickDeposit;
    private int quickMode;//快速取号的模式
    private String quickModeDesc;//描述
    private String quickNotice;
    private String quickUrl;//快速取号链接
    /**
     * The getter returns this stored list itself, so caller edits show up in this bean.
     */
    private List<DateBean> quick;

    public int getQuickDeposit() {
        return quickDeposit;
    }

    public void setQuickDeposit(int quickDeposit) {
        this.quickDeposit = quickDeposit;
    }

    public int getQuickMode() {
        return quickMode;
    }

    public void setQuickMode(int quickMode) {
        this.quickMode = quickMode;
    }

    public String getQuickModeDesc() {
        return quickModeDesc;
    }

    public void setQuickModeDesc(String quickModeDesc) {
        this.quickModeDesc = quickModeDesc;
    }

    public String getQuickNotice() {
        return quickNotice;
    }

    public void setQuickNotice(String quickNotice) {
        this.quickNotice = quickNotice;
    }

    public List<DateBean> getQuick() {
        return quick;
    }

    public void setQuick(List<DateBean> quick) {
        this.quick = quick;
    }

    public String getQuickUrl() {
        return quickUrl;
    }

    public void setQuickUrl(String quickUrl) {
        this.quickUrl = quickUrl;
    }


    public static class DateBean implements Serializable{
        private String date;
        private String day;
        private String desc;
        private List<String> list;
        /**
         * Declared as ArrayList rather than List, so the setters for quickTips and idleTips accept
         * only ArrayList, unlike setList.
         */
        private ArrayList<String> quickTips;
        private ArrayList<String> idleTips;

        public ArrayList<String> getIdleTips() {
            return idleTips;
        }

        public void setIdleTips(ArrayList<String> idleTips) {
            this.idleTips = idleTips;
        }

        public ArrayList<String> getQuickTips() {
            return quickTips;
        }

        public void setQuickTips(ArrayList<String> quickTips) {
            this.quickTips = quickTips;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
