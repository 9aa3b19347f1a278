/*
 * Builds booking web page URLs from templates held by the user-center bean. For the booking URL,
 * placeholder tokens are replaced with normalized shop, date, time, period, party-size and
 * show-shop values. For the order detail URL, an orderid query parameter is appended. An empty
 * value or "0" becomes an empty string, except showshop, which defaults to "0". Dates and times
 * without a dash are reformatted first. When the bean or its template is missing, the method
 * returns null or the empty template unchanged.
 */
package com.fenterel.client.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenterel.client.bean2.UserCenterBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BookHelper {

    public static String getBookH5Url(String shopId) {
        // Passes no date, time, period or count, and shows the shop flag as "0".
        return getBookH5Url(shopId, null, null, null, null, "0");
    }

    public static String getBookH5Url(String shopId, String orderdate, String ordertime, String apmId, String peopleCount, String showshop) {
        //1、获取预定地址
        UserCenterBean userCenterBean = UserCenterBean.get();
        String bookUrl = userCenterBean != null ? userCenterBean.getBookOrderUrl() : null;
        if(!TextUtils.isEmpty(bookUrl)) {
            // Both "0" and empty mean no shop, so the SHOPID token is replaced with nothing.
            shopId = TextUtils.isEmpty(shopId) || TextUtils.equals("0", shopId)? "" : shopId;
            orderdate = formatOrderDate(orderdate);
            ordertime = formatOrderTime(ordertime);
            apmId = !TextUtils.isEmpty(apmId) && !TextUtils.equals("0", apmId)? apmId : "";
            peopleCount = !TextUtils.isEmpty(peopleCount) && !TextUtils.equals("0", peopleCount)? peopleCount : "";
            // Unlike the other values, an empty showshop becomes "0" rather than "".
            showshop = TextUtils.isEmpty(showshop)? "0" : showshop;

            //替换预定地址的参数
            bookUrl = replaceParams(bookUrl, shopId, orderdate, ordertime, apmId, peopleCount, showshop);
        }

        return bookUrl;
    }

    /** Older numeric form: each number passes on as its text (0 stays "no value"). */
    public static String getBookH5Url(String shopId, int orderdate, String ordertime, int apmId, int peopleCount, int showshop) {
        return getBookH5Url(shopId, String.valueOf(orderdate), ordertime, String.valueOf(apmId), String.valueOf(peopleCount), String.valueOf(showshop));
    }

    private static String replaceParams(@NonNull String bookUrl, @NonNull String shopId, @NonNull String orderdate, @NonNull String ordertime, @NonNull String apmId, @NonNull String peopleCount, @NonNull String showshop) {
        // Each token is replaced literally at every occurrence, in this order; e.g.
        // "shop=SHOPID&n=PEOPLECOUNT" with "12" and "4" gives "shop=12&n=4". Text substituted
        // earlier can itself be matched by a later token.
        bookUrl = bookUrl.replace("SHOPID", shopId)
                .replace("ORDERDATE", orderdate)
                .replace("ORDERTIME", ordertime)
                .replace("APMID", apmId)
                .replace("PEOPLECOUNT", peopleCount)
                .replace("SHOWSHOP", showshop);
        return bookUrl;
    }

    private static String formatOrderDate(String orderdate) {
        String orderDate = "";
        if(!TextUtils.isEmpty(orderdate) && !TextUtils.equals("0", orderdate)) {
            // A value that already contains "-" counts as formatted; otherwise it is read as
            // yyyyMMdd and rewritten as yyyy-MM-dd.
            orderDate = orderdate.contains("-")? orderdate : covertOrderDate(orderdate);
        }
        return orderDate;
    }

    private static String formatOrderTime(String ordertime) {
        String orderdate = "";
        if(!TextUtils.isEmpty(ordertime) && !TextUtils.equals("0", ordertime)) {
            // A time such as "12:30" becomes "12-30"; a value already containing "-" passes
            // through as is.
            orderdate = ordertime.contains("-")? ordertime : covertOrderTime(ordertime);
        }
        return orderdate;
    }

    private static String covertOrderDate(String orderdate) {
        String formatValue;
        try {
            // The same formatter parses with the first pattern, then formats with the second after
            // applyPattern.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date date = format.parse(orderdate);
            format.applyPattern("yyyy-MM-dd");
            formatValue = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            // If the value cannot be parsed as yyyyMMdd, the raw input is kept so the URL still
            // carries it.
            formatValue = String.valueOf(orderdate);
        }
        return formatValue;
    }

    private static String covertOrderTime(String ordertime) {
        if(!TextUtils.isEmpty(ordertime)) {
            ordertime = ordertime.replace(":", "-");
        }
        return ordertime;
    }

    public static String getBookOrderDetailH5Url(String orderId) {
        UserCenterBean userCenterBean = UserCenterBean.get();
        String bookOrderDetailUrl = userCenterBean != null ? userCenterBean.getBookOrderDetailUrl() : null;
        if (!TextUtils.isEmpty(bookOrderDetailUrl)) {
            // Uses "&" when the template already has a query and "?" otherwise. The orderId is
            // appended unencoded, and a null orderId yields "orderid=null".
            if (bookOrderDetailUrl.contains("?")) {
                bookOrderDetailUrl += "&orderid=" + orderId;
            } else {
                bookOrderDetailUrl += "?orderid=" + orderId;
            }
        }
        return bookOrderDetailUrl;
    }
}
