/*
 * Serializable feedback event holding an item position and an open-dialog flag. Both fields have
 * setters, so receivers can change the event after it is sent.
 */
package com.fenterel.client.evnet;

import java.io.Serializable;

public class FeedBackEvent implements Serializable {

    private int position;

    private boolean isOpenDialog;

    /**
     * Leaves position at 0, which is also a valid first index, so receivers cannot tell an unset
     * position from item 0.
     */
    public FeedBackEvent(boolean openDialog) {
        this.isOpenDialog = openDialog;
    }

    public FeedBackEvent(int position, boolean openDialog) {
        this.position = position;
        this.isOpenDialog = openDialog;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isOpenDialog() {
        return isOpenDialog;
    }

    public void setOpenDialog(boolean openDialog) {
        isOpenDialog = openDialog;
    }
}
