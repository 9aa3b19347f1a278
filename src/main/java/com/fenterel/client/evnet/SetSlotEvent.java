/*
 * Wraps the slot bean that was set, for listeners that return to the home page.
 */
package com.fenterel.client.evnet;

import com.fenterel.client.bean2.SlotBean;

/**
 * 设置槽位, 设置成功后通知Activity回到主页
 */
public class SetSlotEvent {

    private SlotBean slotBean;

    public SetSlotEvent(SlotBean slotBean) {
        this.slotBean = slotBean;
    }
}
