/*
 * Carries booking form data between Android components as a Parcelable. Its fields cover the shop,
 * party size, date and time strings, contact details, a remark, list position, a modify flag, the
 * order-box checkbox state, and payment display text. Parcel data is positional, so writeToParcel
 * and the Parcel constructor must write and read the same types in the same order. Booleans travel
 * as single bytes.
 */
package com.fenterel.client.bean2;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingInformationParcel implements Parcelable {

    private String shopId; // 订位的门店ID
    private String shopName; // 订位门店所在品牌名称
    private int peopleCount; // 在预定时，指 就餐人数；更改预定/在下预定-填写信息-时指 预定人数；
    private String dateStr; // 预定时起始日期/ 更改改预定是订位时间，格式为yyyy-mm-dd
                    // 更改预定时需要此字段
    private int userGender; //预定人性别
    private String userName; //预定人姓名
    private String userPhone; //预定人手机号
    private int apm; /*预约时间段*/ //AM，PM标记
    private String orderTimeStr; // 更改预定时订位时间 格式为(12:00)
                        // 更改预定时需要此字段
    private long bookingTime;//预约时间戳

    private String remark; // 预定/改预定-填写信息- 订位时预定人填写的备注

    private int position;// 修改预约时记录预约项在排队列表的位置

    private boolean isModify; // 是否是修改预约

    private boolean showOrderBoxCheck;        //预定人数是否展示显示勾选框
    private boolean orderBoxCanCheck;   //勾选框是否可以勾选
    private String orderBoxRemark;      //订桌勾选提示信息

    private String orderId;            //主订单号

    /**
     * Written and read as an int right after orderId. It has no derived logic in this class.
     */
    private int orderBoxMinPeopleCount;

    /* 支付类型 */
    private int payType;
    private String subTitle;
    private String title;
    private int money;
    private String titleDesc;

    /**
     * Starts every field at its Java default (null, 0 or false) so a new booking can be filled in
     * through the setters.
     */
    public BookingInformationParcel() {
        super();

    }

    public int getApm() {
        return apm;
    }

    public void setApm(int apm) {
        this.apm = apm;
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

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getUserGender() {
        return userGender;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getOrderTimeStr() {
        return orderTimeStr;
    }

    public void setOrderTimeStr(String orderTimeStr) {
        this.orderTimeStr = orderTimeStr;
    }

    public long getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(long bookingTime) {
        this.bookingTime = bookingTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean isModify) {
        this.isModify = isModify;
    }

    public boolean isShowOrderBoxCheck() {
        return showOrderBoxCheck;
    }

    public void setShowOrderBoxCheck(boolean showOrderBoxCheck) {
        this.showOrderBoxCheck = showOrderBoxCheck;
    }

    public boolean isOrderBoxCanCheck() {
        return orderBoxCanCheck;
    }

    public void setOrderBoxCanCheck(boolean orderBoxCanCheck) {
        this.orderBoxCanCheck = orderBoxCanCheck;
    }

    public String getOrderBoxRemark() {
        return orderBoxRemark;
    }

    public void setOrderBoxRemark(String orderBoxRemark) {
        this.orderBoxRemark = orderBoxRemark;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderBoxMinPeopleCount() {
        return orderBoxMinPeopleCount;
    }

    public void setOrderBoxMinPeopleCount(int orderBoxMinPeopleCount) {
        this.orderBoxMinPeopleCount = orderBoxMinPeopleCount;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public void setTitleDesc(String titleDesc) {
        this.titleDesc = titleDesc;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format. It does not follow the declaration order: shopName
        // comes first, and shopId is written eighth, after apm. A new field must be appended here
        // and read at the same position in the Parcel constructor.
        dest.writeString(shopName);
        dest.writeInt(peopleCount);
        dest.writeString(dateStr);
        dest.writeInt(userGender);
        dest.writeString(userName);
        dest.writeString(userPhone);
        dest.writeInt(apm);
        dest.writeString(shopId);
        dest.writeString(orderTimeStr);
        dest.writeLong(bookingTime);
        dest.writeString(remark);
        dest.writeInt(position);
        // Each boolean becomes a byte of 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte((byte) (isModify ? 1 : 0));
        dest.writeByte((byte) (showOrderBoxCheck ? 1 : 0));
        dest.writeByte((byte) (orderBoxCanCheck ? 1 : 0));
        dest.writeString(orderBoxRemark);
        dest.writeString(orderId);
        dest.writeInt(orderBoxMinPeopleCount);
        dest.writeInt(payType);
        dest.writeString(subTitle);
        dest.writeString(title);
        dest.writeInt(money);
        dest.writeString(titleDesc);
    }

    /**
     * Android looks up this static field by its exact name, CREATOR, when rebuilding instances
     * from a Parcel. newArray supplies typed arrays for parcelled arrays.
     */
    public static final Parcelable.Creator<BookingInformationParcel> CREATOR = new Creator<BookingInformationParcel>() {

        @Override
        public BookingInformationParcel[] newArray(int size) {
            return new BookingInformationParcel[size];
        }

        @Override
        public BookingInformationParcel createFromParcel(Parcel source) {
            return new BookingInformationParcel(source);
        }
    };

    /**
     * Reads fields in exactly the writeToParcel order. One mismatch shifts every later read. For
     * example, swapping the readInt for peopleCount with the readString for dateStr would feed
     * both fields, and all following ones, with misaligned data.
     */
    public BookingInformationParcel(Parcel source){
        shopName = source.readString();
        peopleCount = source.readInt();
        dateStr = source.readString();
        userGender = source.readInt();
        userName = source.readString();
        userPhone = source.readString();
        apm = source.readInt();
        shopId = source.readString();
        orderTimeStr = source.readString();
        // The long timestamp is read with readLong to match writeLong. Using readInt would leave
        // four bytes behind and misalign every field after it.
        bookingTime = source.readLong();
        remark = source.readString();
        position = source.readInt();
        // Any nonzero byte counts as true, which mirrors the 1 or 0 written by writeToParcel.
        isModify = source.readByte() != 0;
        showOrderBoxCheck = source.readByte() != 0;
        orderBoxCanCheck = source.readByte() != 0;
        orderBoxRemark = source.readString();
        orderId = source.readString();
        orderBoxMinPeopleCount = source.readInt();
        payType = source.readInt();
        subTitle = source.readString();
        title = source.readString();
        money = source.readInt();
        titleDesc = source.readString();
    }
}
