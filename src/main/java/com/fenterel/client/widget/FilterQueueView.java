/*
 * Holds the shared state of a queue filter: the service and type bean, the confirm listener, and
 * one TextView for each service and each type. ToggleClickListener, ResetClickListener and
 * ConfirmClickListener read these package-visible fields directly. They match the TextView lists
 * to the bean lists by index, so each pair must keep the same order and at least the bean list's
 * length.
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.bean2.ShopFilterServiceBean;

import java.util.ArrayList;
import java.util.List;

public class FilterQueueView extends LinearLayout {
    ShopFilterServiceBean mFilterServiceBean;
    QueueFilterConfirmListener mQueFilterConfirmListner;


    final List<TextView> serviceTextViewList = new ArrayList<>();
    final List<TextView> typeTextViewList = new ArrayList<>();

    public FilterQueueView(Context context) {
        super(context);
    }

    public FilterQueueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public FilterQueueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(QueueFilterConfirmListener queFilterConfirmListner) {
        mQueFilterConfirmListner = queFilterConfirmListner;
    }


    public interface QueueFilterConfirmListener {
        /**
         * Receives the comma-joined checked service ids and checked type ids.
         */
        void confirm(String serveSym, String tyoeIds);
    }

}
