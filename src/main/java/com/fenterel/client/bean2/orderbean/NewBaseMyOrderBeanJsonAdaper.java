/*
 * Turns a JSON object into one concrete order bean by reading its integer "type" field and handing
 * the whole object to Gson for the matching subclass. Input that is not an object, lacks a
 * primitive "type", or carries a type outside 1, 2, 4, 6, 8, 9 and 10 yields null rather than an
 * exception.
 */
package com.fenterel.client.bean2.orderbean;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.fenterel.client.bean2.CommodityOrderBean;
import com.fenterel.client.bean2.DishOrderBean;
import com.fenterel.client.bean2.FastQueueOrderBean;
import com.fenterel.client.bean2.PendingUseOrderBean;
import com.fenterel.client.bean2.QueueOrderBean;
import com.fenterel.client.bean2.ReserveAppointmentOrderBean;
import com.fenterel.client.bean2.YudingOrderBean;

import java.lang.reflect.Type;

public class NewBaseMyOrderBeanJsonAdaper implements JsonDeserializer<NewBaseMyOrderBean> {

    @Override
    public NewBaseMyOrderBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json != null && (json.isJsonObject() && json.getAsJsonObject() != null))
        {
            // A fresh default Gson is built on each call, so the subclass is parsed with default
            // settings, not with those of the Gson that invoked this adapter.
            Gson gson = new Gson();
            JsonElement typeElement = json.getAsJsonObject().get("type");
            if (typeElement != null && typeElement.isJsonPrimitive())
            {
                // getAsInt throws on a non-numeric primitive such as "abc", so that input fails
                // instead of returning null, while a number like 3 matches no branch and falls
                // through to null.
                int type = typeElement.getAsInt();
                if (type == 1)
                {
                    return gson.fromJson(json, QueueOrderBean.class);
                }
                else if (type == 2)
                {
                    return gson.fromJson(json, DishOrderBean.class);
                }
                else if (type == 4)
                {
                    return gson.fromJson(json, YudingOrderBean.class);
                }
                else if (type == 6)
                {
                    return gson.fromJson(json, FastQueueOrderBean.class);
                }
                else if (type == 8)
                {
                    return gson.fromJson(json, CommodityOrderBean.class);
                }
                else if (type == 9)
                {
                    return gson.fromJson(json, PendingUseOrderBean.class);
                }else if (type == 10)
                {
                    return gson.fromJson(json, ReserveAppointmentOrderBean.class);
                }
            }
        }
        return null;
    }
}
