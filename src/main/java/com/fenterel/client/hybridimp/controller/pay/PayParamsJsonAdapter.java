/*
 * Deserializes the call_native_pay JSON into CallNativePayParams and chooses the payInfo class
 * from businessId: 1 fast queue, 2 booking, 3 queue-on-behalf. Any exception is caught and logged,
 * and the result becomes null, so callers see a single null for malformed input.
 */
package com.fenterel.client.hybridimp.controller.pay;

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
        CallNativePayParams params = null;
        try {
            // A JSON null, an array or a primitive leaves params null.
            if (!json.isJsonNull() && (json instanceof JsonObject)){
                JsonObject object = json.getAsJsonObject();
                // Without both keys nothing is built. successUrl is not checked here, but if it is
                // absent, get returns null and getAsString throws; the catch turns that into null.
                if (object.has("businessId") && object.has("payInfo")){
                    params = new CallNativePayParams();
                    int biz = object.get("businessId").getAsInt();
                    params.setBusinessId(biz);
                    params.setSuccessUrl(object.get("successUrl").getAsString());
                    JsonObject payInfoObject = object.get("payInfo").getAsJsonObject();
                    // For any other businessId, payInfo stays null while params is still returned.
                    if (biz==1){
                        params.setPayInfo(new Gson().fromJson(payInfoObject, CallNativePayParams.FastQueuePayInfo.class));
                    }else if (biz==2){
                        params.setPayInfo(new Gson().fromJson(payInfoObject, CallNativePayParams.BookPayInfo.class));
                    }else if (biz==3){
                        params.setPayInfo(new Gson().fromJson(payInfoObject, CallNativePayParams.InsteadPayInfo.class));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // Discards the partly filled object so that a half-parsed result never reaches the
            // caller.
            params = null;
        }
        return params;
    }

}
