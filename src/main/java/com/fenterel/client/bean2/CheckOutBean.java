/*
 * Plain holder for checkout data: a bar code, a total and a print id, all kept as strings. Parsing
 * the total as a number, or formatting it, is left to callers.
 */
package com.fenterel.client.bean2;

public class CheckOutBean {
    private String barCode;
    private String total;
    private String printId;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPrintId() {
        return printId;
    }

    public void setPrintId(String printId) {
        this.printId = printId;
    }
}
