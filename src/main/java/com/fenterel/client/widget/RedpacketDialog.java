package com.fenterel.client.widget;

import android.app.Dialog;

/**
 * Dialog subclass with a protected constructor and an empty Builder.
 */
public class RedpacketDialog extends Dialog {
    protected RedpacketDialog() {
        super(null);
    }



    public static class Builder{
    }

}
