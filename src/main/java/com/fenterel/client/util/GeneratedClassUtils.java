package com.fenterel.client.util;

public abstract class GeneratedClassUtils {
    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> clazz) {
        try {
            if (clazz == null) {
                throw new RuntimeException("The clazz cannot be null!");
            }
            // An AndroidAnnotations class Foo is made as its generated subclass Foo_ when there is one.
            try {
                return (T) Class.forName(clazz.getName() + "_").newInstance();
            } catch (ClassNotFoundException e) {
                return clazz.newInstance();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
