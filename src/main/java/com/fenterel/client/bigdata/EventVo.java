/*
 * Plain serializable holder for one analytics event, filled through its setters and passed to
 * BigdataUtils.save, which wraps it in the uploaded record. Each getter returns its field
 * unchanged and each setter stores its argument as given, with no validation, trimming or
 * conversion, so callers decide what every value means.
 */
package com.fenterel.client.bigdata;

import java.io.Serializable;

/**
 * 一个埋点行为
 */
public class EventVo implements Serializable {

    /**
     * Every String field, this one included, starts as null and stays null until set, so an unset
     * value and an explicit null look the same to readers.
     */
    private String order_taken;
    private String shop_type;
    private String food_type_id;
    private String bc_id;
    private String avg_range;
    private String content_id;
    /**
     * The int fields ctype, etype, index and order_type default to 0, so an event that never sets
     * them cannot be told apart from one that sets them to 0.
     */
    private int ctype;
    private String keyword;
    private String click;
    private int etype;
    private String table_num;
    /**
     * Stored as given with no range check; a negative index is kept as is.
     */
    private int index;
    private String page;
    private String area;
    private String url;
    private String event;
    /**
     * Kept as an int while order_no is a String, so a numeric order number must be turned into
     * text before setOrder_no.
     */
    private int order_type;
    private String order_no;
    private String waiting_table;

    public String getOrder_taken() {
        return order_taken;
    }

    public void setOrder_taken(String order_taken) {
        this.order_taken = order_taken;
    }

    public String getBc_id() {
        return bc_id;
    }

    public void setBc_id(String bc_id) {
        this.bc_id = bc_id;
    }

    public String getFood_type_id() {
        return food_type_id;
    }

    public void setFood_type_id(String food_type_id) {
        this.food_type_id = food_type_id;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getAvg_range() {
        return avg_range;
    }

    public void setAvg_range(String avg_range) {
        this.avg_range = avg_range;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public int getEtype() {
        return etype;
    }

    public void setEtype(int etype) {
        this.etype = etype;
    }

    public String getTable_num() {
        return table_num;
    }

    public void setTable_num(String table_num) {
        this.table_num = table_num;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        // Sets the event name carried in this record; passing null clears it.
        this.event = event;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getWaiting_table() {
        return waiting_table;
    }

    public void setWaiting_table(String waiting_table) {
        this.waiting_table = waiting_table;
    }

    /**
     * Declared after the accessors yet handled like the other String fields, starting as null
     * until setEstimated_waiting_time runs.
     */
    private String estimated_waiting_time;

    public String getEstimated_waiting_time() {
        return estimated_waiting_time;
    }

    public void setEstimated_waiting_time(String estimated_waiting_time) {
        this.estimated_waiting_time = estimated_waiting_time;
    }
}
