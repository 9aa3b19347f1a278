/*
 * Serializable holder of a queue id, an int deposit price, a title and a flag saying whether the
 * deposit can be used. Each accessor stores and returns its value unchanged.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class FlashBenefitsDepositBean implements Serializable {

    private int queueId;

    private int depositPrice;

    private String depositTitle;

    private boolean canUseDeposit;

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public int getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(int depositPrice) {
        this.depositPrice = depositPrice;
    }

    public String getDepositTitle() {
        return depositTitle;
    }

    public void setDepositTitle(String depositTitle) {
        this.depositTitle = depositTitle;
    }

    /**
     * Boolean getter named get rather than is; it returns false until the flag is set.
     */
    public boolean getCanUseDeposit() {
        return canUseDeposit;
    }

    public void setCanUseDeposit(boolean canUseDeposit) {
        this.canUseDeposit = canUseDeposit;
    }
}
