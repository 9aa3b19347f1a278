/*
 * Turns the call_native_pay JSON object into a CallNativePayParams whose payInfo class follows
 * businessId, because that field is typed only as the PayInfo interface. It returns null when the
 * element is not an object, when businessId or payInfo is missing, or when any read throws. For an
 * id other than 1, 2 or 3 it returns params with a null payInfo.
 */
package com.fenterel.client.hybrid.jn.pay;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class PayParamsJsonAdapter implements JsonDeserializer<CallNativePayParams> {
    @Override
    public CallNativePayParams deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CallNativePayParams payParams = null;

        try {
            if (!json.isJsonNull() && json instanceof JsonObject) {
                JsonObject jsonObject = json.getAsJsonObject();

                if (jsonObject.has("businessId") && jsonObject.has("payInfo")) {
                    payParams = new CallNativePayParams();

                    int businessId = jsonObject.get("businessId").getAsInt();
                    payParams.setBusinessId(businessId);

                    // successUrl is not part of the has() check; if it is absent, get returns null
                    // and getAsString throws, which the catch turns into a null result.
                    payParams.setSuccessUrl(jsonObject.get("successUrl").getAsString());

                    JsonObject payInfo = jsonObject.get("payInfo").getAsJsonObject();
                    if (businessId == 1) {
                        // A new Gson binds the inner object to the bean for this id, so
                        // {"businessId":2,"payInfo":{...}} yields a BookPayInfo.
                        CallNativePayParams.PayInfo fastQueuePayInfo = new Gson().fromJson(payInfo, CallNativePayParams.FastQueuePayInfo.class);
                        payParams.setPayInfo(fastQueuePayInfo);
                    } else if (businessId == 2) {
                        CallNativePayParams.PayInfo bookPayInfo = new Gson().fromJson(payInfo, CallNativePayParams.BookPayInfo.class);
                        payParams.setPayInfo(bookPayInfo);
                    } else if (businessId == 3) {
                        CallNativePayParams.PayInfo insteadPayInfo = new Gson().fromJson(payInfo, CallNativePayParams.InsteadPayInfo.class);
                        payParams.setPayInfo(insteadPayInfo);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a non-numeric businessId or a payInfo that is not an object,
            // discards the partly built params and returns null.
            payParams = null;
        }

        return payParams;
    }
}
