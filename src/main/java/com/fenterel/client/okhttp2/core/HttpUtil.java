package com.fenterel.client.okhttp2.core;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

/**
 * Helpers of the old client's callbacks: the payload type a callback declares on its onSuccess,
 * reading a reply, and unpacking gzip.
 */
public class HttpUtil {

    /**
     * The declared type of the first parameter of the named method, looked up from the object's
     * class upwards; bridge methods are skipped, so a subclass's {@code onSuccess(UserBean, String)}
     * gives UserBean.
     */
    public static Type findType(Object object, String methodName) {
        Method method = findMethod(object, methodName);
        return method == null ? Object.class : method.getGenericParameterTypes()[0];
    }

    public static Class<?> findClass(Object object, String methodName) {
        Method method = findMethod(object, methodName);
        return method == null ? Object.class : method.getParameterTypes()[0];
    }

    private static Method findMethod(Object object, String methodName) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && !method.isBridge()
                        && !method.isSynthetic() && method.getParameterTypes().length > 0) {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * The parameterized type raw&lt;args&gt;, e.g. Response&lt;UserBean&gt;.
     */
    public static ParameterizedType type(final Class<?> raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return args.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public boolean equals(Object o) {
                if (!(o instanceof ParameterizedType)) {
                    return false;
                }
                ParameterizedType that = (ParameterizedType) o;
                return raw.equals(that.getRawType()) && that.getOwnerType() == null
                        && Arrays.equals(args, that.getActualTypeArguments());
            }

            @Override
            public int hashCode() {
                return Arrays.hashCode(args) ^ raw.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder(raw.getName()).append('<');
                for (int i = 0; i < args.length; i++) {
                    if (i > 0) {
                        sb.append(", ");
                    }
                    sb.append(args[i].getTypeName());
                }
                return sb.append('>').toString();
            }
        };
    }

    /**
     * Reads the rest of the reader and closes it.
     */
    public static String reader2String(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        try {
            int read;
            while ((read = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, read);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    /**
     * Pretty-prints JSON for the log; text that is not JSON is returned as it is.
     */
    public static String format(String json) {
        try {
            return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (Exception e) {
            return json;
        }
    }

    /**
     * Unpacks the stream when it starts with the gzip magic bytes (1f 8b); any other stream is
     * returned unchanged.
     */
    public static InputStream deGzip(InputStream in) throws IOException {
        BufferedInputStream buffered = new BufferedInputStream(in);
        buffered.mark(2);
        int b1 = buffered.read();
        int b2 = buffered.read();
        buffered.reset();
        if (b1 == 0x1f && b2 == 0x8b) {
            return new GZIPInputStream(buffered);
        }
        return buffered;
    }
}
