/*
 * Wraps a value so it can be sent in encoded form. The constructor turns the value into text:
 * strings and primitive or boxed values go through String.valueOf, and anything else becomes Gson
 * JSON. That text goes to Encoder.encodeEncryptAES, and the result is URL-encoded and stored
 * beside the original value. The secret flag is set to true in the only constructor.
 */
package com.fenterel.client.rest.params;

import com.google.gson.Gson;
import com.fenterel.client.okhttp2.Encoder;
import com.fenterel.client.okhttp2.core.URLEncodedUtils;
import com.fenterel.client.util.Logger;

import java.io.Serializable;

//说明：传输前对数据进行AES加密，再对加密结果进行url编码
public class SecretObject implements Serializable{
    private static final Class<?>[] PRIMITIVE_TYPES = {
            int.class, long.class, short.class, float.class, double.class,
            byte.class, boolean.class, char.class, Integer.class, Long.class,
            Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class
    };
    private final Object value;
    private final String secretValue;
    private final boolean secret;

    public SecretObject(Object value) {
        this.secret = true;
        this.value = value;
        // encrypt() reads this.value, so the value must be assigned before this call. A null value
        // throws NullPointerException at target.getClass().
        this.secretValue = encrypt();
    }

    public Object getValue() {
        return value;
    }

    public String getSecretValue() {
        return secretValue;
    }

    public boolean isSecret() {
        return secret;
    }

    private String encrypt() {
        String value = null;
        if (isPrimitiveOrString(this.value)) {
            value = String.valueOf(this.value);
        } else {
            value = new Gson().toJson(this.value);
        }
        String base64Str = Encoder.encodeEncryptAES(value);
        // The encoder output is form-URL-encoded as UTF-8 so it can be placed directly in request
        // parameters.
        String encryptStr = URLEncodedUtils.encodeFormFields(base64Str, "UTF-8");
        Logger.d("secret:-加密后 "+encryptStr);
        return encryptStr;
    }

    private static boolean isPrimitiveOrString(Object target) {
        if (target instanceof String) {
            return true;
        } else {
            Class<?> classOfPrimitive = target.getClass();
            Class[] primitiveTypes = PRIMITIVE_TYPES;
            int length = primitiveTypes.length;

            for(int i = 0; i < length; ++i) {
                Class<?> standardPrimitive = primitiveTypes[i];
                // The argument arrives as an Object, so getClass() yields a boxed class and only
                // the wrapper entries can match. For example, 5 arrives as Integer and matches
                // Integer.class.
                if (standardPrimitive.isAssignableFrom(classOfPrimitive)) {
                    return true;
                }
            }

            return false;
        }
    }
}
