package com.fenterel.client.util.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reading never yields null: JSON null, arrays and objects all become false, so a null that was
 * written reads back as false.
 */
public class FlexibleBooleanAdapter extends TypeAdapter<Boolean> {
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value.booleanValue());
    }

    public Boolean read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case STRING:
                String stringFlag = in.nextString();
                // Only "1" or "true" in any case, after trimming, count as true; "0", "yes" and ""
                // give false.
                return Boolean.valueOf(stringFlag != null && ("1".equals(stringFlag.trim()) || "true".equalsIgnoreCase(stringFlag.trim())));
            case BOOLEAN:
                return Boolean.valueOf(in.nextBoolean());
            case NUMBER:
                // Any nonzero number is true, e.g. 0.5 or -1.
                if (in.nextDouble() == 0.0d) {
                    return Boolean.valueOf(false);
                }
                return Boolean.valueOf(true);
            case NULL:
                in.nextNull();
                return Boolean.valueOf(false);
            default:
                in.skipValue();
                return Boolean.valueOf(false);
        }
    }
}
