/*
 * Routes a JSON push message to a handler chosen by its integer "ID" field. The id is mapped to a
 * Processor subclass through a fixed table, and the class is built through its no-argument
 * constructor. The handler is initialized with the context and the raw message, then asked to
 * handle either a fresh arrival or a notification tap. Messages that are empty, have no "ID", fail
 * to parse, map to no handler or yield no parsed bean are dropped. Exceptions raised inside
 * dispatch are caught and printed there.
 */
package com.fenterel.client.xmpp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenterel.client.xmpp.processor.XActiviesProcessor;
import com.fenterel.client.xmpp.processor.XBeautyPageProcessor;
import com.fenterel.client.xmpp.processor.XBookingProcessor;
import com.fenterel.client.xmpp.processor.XCityBoxPayProcessor;
import com.fenterel.client.xmpp.processor.XCityBoxRefundProcessor;
import com.fenterel.client.xmpp.processor.XCouponProcessor;
import com.fenterel.client.xmpp.processor.XDiscountProcessor;
import com.fenterel.client.xmpp.processor.XFastQueueProcessor;
import com.fenterel.client.xmpp.processor.XKeepOrderAgreeProcessor;
import com.fenterel.client.xmpp.processor.XKeepOrderRefuseProcessor;
import com.fenterel.client.xmpp.processor.XLoginConflictProcessor;
import com.fenterel.client.xmpp.processor.XMissRuleProcessor;
import com.fenterel.client.xmpp.processor.XMwProcessor;
import com.fenterel.client.xmpp.processor.XQueueStateProcessor;
import com.fenterel.client.xmpp.processor.XRefundProcessor;
import com.fenterel.client.xmpp.processor.XRemindProcessor;

import org.json.JSONObject;

public class Dispatcher {

    public static void dispatchOnReceived(Context context, String msg) {
        dispatch(context, false, msg);
    }

    public static void dispatchOnNotifactionAction(Context context, String msg) {
        dispatch(context, true, msg);
    }

    private static void dispatch(Context context, boolean onNotifaction, String msg) {
        if (TextUtils.isEmpty(msg))
            return;

        try {
            JSONObject jsonObject = new JSONObject(msg);
            // A message without an "ID" key is ignored silently. A value optInt cannot read as a
            // number becomes 0, which has no entry in the table.
            if (jsonObject.has("ID")) {
                int id = jsonObject.optInt("ID");

                Class<? extends Processor> processorCls = findProcessorById(id);
                if (processorCls == null) {
                    // This exception is caught by the catch below, so an unknown id only prints a
                    // stack trace and never reaches the caller.
                    throw new IllegalArgumentException("the id that value " + id + " has not XProcessor !!!");
                } else {
                    Processor processor = newInstance(processorCls);
                    if (processor == null) {
                        return;
                    }
                    processor.init(context, msg);
                    // msgBean is null when init could not parse the JSON into the handler's bean
                    // type, and that handler is then skipped.
                    if (processor.msgBean == null) {
                        return;
                    }
                    // The flag comes from the public entry point: true for a notification tap,
                    // false for a newly received message.
                    if (onNotifaction) {
                        processor.processOnNotifactionAction();
                    } else {
                        processor.processOnReceived();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each known id maps to exactly one handler class, for example 2001 to the queue-state handler
     * and 65535 to the login-conflict handler. Any id not listed returns null.
     */
    private static Class<? extends Processor> findProcessorById(int id) {
        switch (id) {
            case 19:
                return XRefundProcessor.class;
            case 20:
                return XCityBoxPayProcessor.class;
            case 21:
                return XCityBoxRefundProcessor.class;
            case 1000:
                return XMwProcessor.class;
            case 1001:
                return XDiscountProcessor.class;
            case 1008:
                return XBeautyPageProcessor.class;
            case 2001:
                return XQueueStateProcessor.class;
            case 2008:
                return XCouponProcessor.class;
            case 2010:
                return XRemindProcessor.class;
            case 2015:
                return XFastQueueProcessor.class;
            case 2016:
                return XMissRuleProcessor.class;
            case 2018:
                return XKeepOrderAgreeProcessor.class;
            case 2019:
                return XKeepOrderRefuseProcessor.class;
            case 5000:
                return XActiviesProcessor.class;
            case 40006:
                return XBookingProcessor.class;
            case 65535:
                return XLoginConflictProcessor.class;
            default:
                break;
        }
        return null;
    }

    /**
     * Needs an accessible no-argument constructor. Instantiation or access failures are printed
     * and return null, and dispatch then exits quietly.
     */
    private static <T extends Processor> T newInstance(@NonNull Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
