package com.fenterel.client.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One place that builds the app's Gson instances.
 */
public class GsonHelper {

    private static volatile Gson gson;

    public static Gson createGson() {
        return createGson(new GsonBuilder());
    }

    /**
     * Builds a Gson from the caller's builder, e.g. one with pretty printing set.
     */
    public static Gson createGson(GsonBuilder builder) {
        return builder.create();
    }

    /**
     * A shared instance; Gson is thread-safe, so it is created once.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonHelper.class) {
                if (gson == null) {
                    gson = createGson();
                }
            }
        }
        return gson;
    }
}
