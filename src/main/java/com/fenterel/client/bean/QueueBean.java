/*
 * Holds one queue record of a shop: the party size range, waiting counts, the ticket number,
 * discount data, estimated times, lists of grab and swap entries, and a numeric State. The isState
 * methods map State values to named states; each checks fixed values only, so they never overlap
 * and some values match none.
 */
package com.fenterel.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 排队信息
 */
public class QueueBean implements Serializable {
    /**
     * Fixed at 1, so serialized forms survive added fields, which come back null or 0.
     */
    private static final long serialVersionUID = 1L;
    //排队ID
    private int QueueID;
    //排队名称
    private String Name;
    //最小人数
    private int Min;
    //最大人数
    private int Max;
    //现在等待人数
    private int Wait;
    //电话，多个电话用；分隔
    private String Call;
    //当天AM最大排号
    private int AMMax;
    //当天PM最大排号
    private int PMMax;
    //停止排号次数
    private int Qt;
    //等待时间
    private int WaitTime;
    //序列号
    private long SerialID;
    //排号
    private String Number;
    //排号性别
    private int P;
    //现在等待人数
    private int NowWait;
    //优惠标记
    private int DisFlag;
    //优惠率
    private int Discount;
    //优惠内容描述
    private String Desc;
    //状态
    private int State;
    //预估排队时间
    private String ET;
    //等待时预估排队时间
    private String ETGet;
    //取消排队提示内容
    private String Cancel;
    //商家名称
    private String SName;
    //所有优惠DisList
    private List<DistBean> DisList;
    //抢位列表
    private List<GrabBean> Grab;
    //让位列表（队友第一次让位）
    private List<SwapBean> Swap;
    //被人让位列表（自己第一次让位）
    private List<SwapedBean> Swaped;
    //排队数据版本号
    private int V;



    public int getQueueID() {
        return QueueID;
    }

    public void setQueueID(int queueID) {
        QueueID = queueID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getMin() {
        return Min;
    }

    public void setMin(int min) {
        Min = min;
    }

    /**
     * No setter checks that Min is at most Max or that counts are non-negative; values are stored
     * exactly as received.
     */
    public int getMax() {
        return Max;
    }

    public void setMax(int max) {
        Max = max;
    }

    public int getWait() {
        return Wait;
    }

    public void setWait(int wait) {
        Wait = wait;
    }

    /**
     * Call is returned as one string; splitting it on the separator is left to the caller.
     */
    public String getCall() {
        return Call;
    }

    public void setCall(String call) {
        Call = call;
    }

    public int getAMMax() {
        return AMMax;
    }

    public void setAMMax(int aMMax) {
        AMMax = aMMax;
    }

    public int getPMMax() {
        return PMMax;
    }

    public void setPMMax(int pMMax) {
        PMMax = pMMax;
    }

    public int getQt() {
        return Qt;
    }

    public void setQt(int qt) {
        Qt = qt;
    }

    public int getWaitTime() {
        return WaitTime;
    }

    public void setWaitTime(int waitTime) {
        WaitTime = waitTime;
    }

    /**
     * SerialID is the only long besides serialVersionUID, so it can hold values beyond the int
     * range.
     */
    public long getSerialID() {
        return SerialID;
    }

    public void setSerialID(long serialID) {
        SerialID = serialID;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public int getP() {
        return P;
    }

    public void setP(int p) {
        P = p;
    }

    public int getNowWait() {
        return NowWait;
    }

    public void setNowWait(int nowWait) {
        NowWait = nowWait;
    }

    public int getDisFlag() {
        return DisFlag;
    }

    public void setDisFlag(int disFlag) {
        DisFlag = disFlag;
    }

    public int getDiscount() {
        return Discount;
    }

    public void setDiscount(int discount) {
        Discount = discount;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    /**
     * ET and ETGet are text, not numbers, so the estimates are shown as received rather than
     * computed here.
     */
    public String getET() {
        return ET;
    }

    public void setET(String ET) {
        this.ET = ET;
    }

    public String getETGet() {
        return ETGet;
    }

    public void setETGet(String ETGet) {
        this.ETGet = ETGet;
    }

    public String getCancel() {
        return Cancel;
    }

    public void setCancel(String cancel) {
        Cancel = cancel;
    }

    public String getSName() {
        return SName;
    }

    public void setSName(String SName) {
        this.SName = SName;
    }

    public List<DistBean> getDisList() {
        return DisList;
    }

    /**
     * List setters keep the given list itself and getters return it, so changes by either side
     * show in the bean; lists never set stay null.
     */
    public void setDisList(List<DistBean> disList) {
        DisList = disList;
    }

    public List<GrabBean> getGrab() {
        return Grab;
    }

    public void setGrab(List<GrabBean> grab) {
        Grab = grab;
    }

    public List<SwapBean> getSwap() {
        return Swap;
    }

    public void setSwap(List<SwapBean> swap) {
        Swap = swap;
    }

    public List<SwapedBean> getSwaped() {
        return Swaped;
    }

    public void setSwaped(List<SwapedBean> swaped) {
        Swaped = swaped;
    }

    public int getV() {
        return V;
    }

    /**
     * V is stored as given; nothing here compares versions, so keeping the newest record is up to
     * whoever sets it.
     */
    public void setV(int v) {
        V = v;
    }

    /**
     * State 3 and 9 match none of these predicates, nor does any value below 0 or above 10, so a
     * chain of these checks can fall through all of them.
     */
    public boolean isStateSync() {
        return State == 0 || State == 1;
    }

    public boolean isStateHadNo() {
        return State == 2;
    }

    public boolean isStateCall() {
        return State == 4;
    }

    public boolean isStateEat() {
        return State == 5;
    }

    public boolean isStatePass() {
        return State == 6;
    }

    public boolean isStateCancel() {
        return State == 10;
    }

    /**
     * Two values, 7 and 8, both count as failed, so code that must tell them apart has to read
     * getState directly.
     */
    public boolean isStateFailed() {
        return State == 7 || State == 8;
    }
}
