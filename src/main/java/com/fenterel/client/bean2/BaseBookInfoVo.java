/*
 * Holds a shop's booking information, including the chosen booking filter kept as a JSON string.
 * getBookFiltrateBean parses that string on each call, isBookFilterAvailable checks the parsed
 * values, and the two URL getters append it URI-encoded as a bookfiltrate parameter. remind
 * decides bookability: null means bookable, and the remind-set flag is read and written only
 * through a present remind.
 */
package com.fenterel.client.bean2;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenterel.client.bean2.shopdetail.BookFiltrateBean;
import com.fenterel.client.util.FormatUtils;

import java.io.Serializable;

public class BaseBookInfoVo implements Serializable {
    private int isallowsure;
    private String bookFiltrate;
    private String unableBookTip;
    private String bookRule;
    private int bk_box;
    private String bookOrderPayUrl;
    private int orderCount;
    private int hasPromo;
    private String latestOrderTip;
    private String chooseDatetimeUrl;//选择时间页面
    private String promoTxt;//优惠
    private String holidayName;//节假日

    private BookRemindBean remind;//在特殊的预订不能按就有这个对象,普通的话这个位置为空

    /**
     * Returns null for a null or empty string; otherwise parses anew with Gson, so edits to the
     * returned bean never reach bookFiltrate, and malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public BookFiltrateBean getBookFiltrateBean() {
        if (TextUtils.isEmpty(bookFiltrate)) return null;
        return new Gson().fromJson(bookFiltrate, BookFiltrateBean.class);
    }

    /**
     * True only when date, weekday and time are non-empty and the people count is above 0. Each
     * present value adds one text part plus a space; for example, all four present give four
     * parts, while a count of 0 gives three and the result is false.
     */
    public boolean isBookFilterAvailable() {
        BookFiltrateBean bean = getBookFiltrateBean();
        StringBuilder value = new StringBuilder();
        boolean isAvailable = false;
        if (null != bean) {
            if (!TextUtils.isEmpty(bean.getDate())) {
                value.append(FormatUtils.formatTime(bean.getDate(), "yyyyMMdd", "MM月dd日"));
                value.append(" ");
            }
            if (!TextUtils.isEmpty(bean.getWeekday())) {
                value.append(bean.getWeekday());
                value.append(" ");
            }
            if (!TextUtils.isEmpty(bean.getTime())) {
                value.append(bean.getTime());
                value.append(" ");
            }
            if (bean.getPeopleCount() > 0) {
                value.append(bean.getPeopleCount());
                value.append("人 ");
            }
            // String.split drops trailing empty strings, so the final space adds no fifth part; a
            // value that itself holds a space adds parts and changes the count.
            if (value.toString().split(" ").length == 4) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    public String getBookFiltrate() {
        return bookFiltrate;
    }

    public void setBookFiltrate(String bookFiltrate) {
        this.bookFiltrate = bookFiltrate;
    }

    public String getBookFiltrateForUriEncode() {
        // Uri.encode escapes characters such as braces and double quotes in the JSON so it can sit
        // in a query string.
        return TextUtils.isEmpty(bookFiltrate) ? "" : Uri.encode(bookFiltrate);
    }

    public String getBookOrderPayUrl() {
        // Adds the filter with &, so it extends a query the stored URL already has; the parameter
        // is added even when the filter is empty, with an empty value.
        return bookOrderPayUrl + "&bookfiltrate=" + getBookFiltrateForUriEncode();
    }

    public void setBookOrderPayUrl(String bookOrderPayUrl) {
        this.bookOrderPayUrl = bookOrderPayUrl;
    }

    public int getBk_box() {
        return bk_box;
    }

    public void setBk_box(int bk_box) {
        this.bk_box = bk_box;
    }

    public String getChooseDatetimeUrl() {
        // Joins the filter the same way as getBookOrderPayUrl.
        return chooseDatetimeUrl + "&bookfiltrate=" + getBookFiltrateForUriEncode();
    }

    public void setChooseDatetimeUrl(String chooseDatetimeUrl) {
        this.chooseDatetimeUrl = chooseDatetimeUrl;
    }

    public String getLatestOrderTip() {
        return latestOrderTip;
    }

    public void setLatestOrderTip(String latestOrderTip) {
        this.latestOrderTip = latestOrderTip;
    }

    public int getIsallowsure() {
        return isallowsure;
    }

    public void setIsallowsure(int isallowsure) {
        this.isallowsure = isallowsure;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getUnableBookTip() {
        return unableBookTip;
    }

    public void setUnableBookTip(String unableBookTip) {
        this.unableBookTip = unableBookTip;
    }

    public BookRemindBean getRemind() {
        return remind;
    }

    public void setRemind(BookRemindBean remind) {
        this.remind = remind;
    }

    public String getPromoTxt() {
        return promoTxt;
    }

    public void setPromoTxt(String promoTxt) {
        this.promoTxt = promoTxt;
    }

    public String getBookRule() {
        return bookRule;
    }

    public void setBookRule(String bookRule) {
        this.bookRule = bookRule;
    }

    public int getHasPromo() {
        return hasPromo;
    }

    public void setHasPromo(int hasPromo) {
        this.hasPromo = hasPromo;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public boolean isBookable() {
        return null == remind;
    }

    public boolean isRemindSeted() {
        // The && stops before remind is touched when it is null, so a bookable item reports false.
        return !isBookable() && remind.isSeted();
    }

    public void setRemindSeted(boolean isRemindSeted) {
        // When the item is bookable there is no remind to hold the flag, so the call does nothing.
        if (!isBookable()) {
            remind.setSeted(isRemindSeted);
        }
    }


}
