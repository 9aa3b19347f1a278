/*
 * Turns a JSON object into the concrete order bean named by its integer "type" field, so one
 * declared type, NewBaseOrderBean, can hold any of the five home order kinds. Each match is parsed
 * by a new plain Gson rather than through the deserialization context. Input that is not an
 * object, has no primitive "type", or carries an unknown code yields null instead of an exception.
 */
package com.fenterel.client.bean2.orderbean;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.fenterel.client.bean2.HomeOrderBookingBean;
import com.fenterel.client.bean2.HomeOrderFastQueueBean;
import com.fenterel.client.bean2.HomeOrderHireQueueBean;
import com.fenterel.client.bean2.HomeOrderQueueBean;
import com.fenterel.client.bean2.HomePreOrderBean;

import java.lang.reflect.Type;

public class NewBaseOrderBeanJsonAdapter implements JsonDeserializer<NewBaseOrderBean> {

    @Override
    public NewBaseOrderBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json != null && json.isJsonObject() && json.getAsJsonObject() != null) {
            // A new default Gson is built on every call and has none of the caller's Gson
            // settings.
            Gson orderGson = new Gson();
            JsonElement typeElement = json.getAsJsonObject().get("type");
            if (typeElement != null && typeElement.isJsonPrimitive()) {
                // Gson parses a numeric string such as "4" to 4, but a non-numeric primitive such
                // as "abc" throws NumberFormatException here.
                int value = typeElement.getAsInt();
                // values match the order type constants of NewBaseOrderBean
                switch (value) {
                    case 1:
                        return orderGson.fromJson(json, HomeOrderQueueBean.class);
                    case 2:
                        return orderGson.fromJson(json, HomePreOrderBean.class);
                    case 4:
                        return orderGson.fromJson(json, HomeOrderBookingBean.class);
                    case 6:
                        return orderGson.fromJson(json, HomeOrderFastQueueBean.class);
                    case 7:
                        return orderGson.fromJson(json, HomeOrderHireQueueBean.class);
                    // Unknown codes, for example 3 or 5, fall through to the null return.
                    default:
                        break;
                }
            }
        }
        // Callers receive null, not an exception, for every input that could not be mapped to a
        // subclass.
        return null;
    }

}
