/*
 * Describes one bookable time slot: an id, its display time, whether it is on sale, a charge type,
 * several descriptions and price strings, an activity marker and a checked flag. It is a plain
 * serializable holder with getters and setters and no logic. Prices stay as strings, and no
 * parsing or arithmetic is done here.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class SlotBean implements Serializable{
	/**
	 * The explicit serialVersionUID keeps the serialized class identity fixed. Data written before
	 * a field was added still deserializes, with the new field left at its default instead of
	 * failing.
	 */
	private static final long serialVersionUID = 8572091410429468064L;
	private int slotId;
	private String slotTime;
    private boolean onSell;
    private int slotType;  //0：免费  1：按人收费 2：按桌位收费
    private String slotDesc;
    private  boolean isRedText;//活动预约时，在时间处显示特殊标识，告知用户对应时间段将进行活动预约。




	/**
	 * Like the other money fields, this is stored exactly as given, with no numeric check.
	 */
	private String needMoney;
    private String yuyueDesc;
    /**
     * Holds per-instance selection state with no link to onSell, and nothing here clears other
     * slots when one is checked.
     */
    private boolean checked;
    private boolean isActive; // 是否是双十一活动
    private String activeDesc;
    private String activeMoney;
    //0，和普通0元一样  2：按桌预约价格  3：按人预约价格  4：双11价格
    private String slotMoney;


    /**
     * The isRedText/setRedText pair gives bean introspection the property name redText, not the
     * field name isRedText. isActive/setActive likewise yields active.
     */
    public boolean isRedText() {
        return isRedText;
    }

    public void setRedText(boolean redText) {
        isRedText = redText;
    }

    public String getSlotMoney() {
        return slotMoney;
    }

    public void setSlotMoney(String slotMoney) {
        this.slotMoney = slotMoney;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getActiveMoney() {
        return activeMoney;
    }

    public void setActiveMoney(String activeMoney) {
        this.activeMoney = activeMoney;
    }

    public String getActiveDesc() {
        return activeDesc;
    }

    public void setActiveDesc(String activeDesc) {
        this.activeDesc = activeDesc;
    }

    public String getNeedMoney() {
        return needMoney;
    }

    public void setNeedMoney(String needMoney) {
        this.needMoney = needMoney;
    }

    public String getYuyueDesc() {
        return yuyueDesc;
    }

    public void setYuyueDesc(String yuyueDesc) {
        this.yuyueDesc = yuyueDesc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getSlotId() {
        return slotId;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public boolean isOnSell() {
        return onSell;
    }

    public void setOnSell(boolean onSell) {
        this.onSell = onSell;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public String getSlotDesc() {
        return slotDesc;
    }

    public void setSlotDesc(String slotDesc) {
        this.slotDesc = slotDesc;
    }
}
