package com.fenterel.client.util;

public abstract class GeneratedClassUtils {
    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> clazz) {
        try {
            if (clazz == null) {
                throw new RuntimeException("The clazz cannot be null!");
            }
            return clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
