/*
 * A BadgeView subclass that MineTopBar uses as its unread-message badge; its three constructors
 * pass straight to BadgeView and add nothing.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MsgHintView extends BadgeView {

    public MsgHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MsgHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgHintView(Context context) {
        super(context);
    }
}
