/*
 * Decides which parameters PostCache enables. It returns false for token, latitude, longitude,
 * time, nonce and sign, and true for any other key, including null. The value is never examined.
 */
package com.fenterel.client.rest.postCache;

import android.text.TextUtils;

public class ParamsFilter implements PostCache.Filter {
    @Override
    public boolean enableForKey(String key, Object value) {
        if(TextUtils.equals("token",key)){
            return false;
        }
        if(TextUtils.equals("latitude",key)){
            return false;
        }
        if(TextUtils.equals("longitude",key)){
            return false;
        }
        if(TextUtils.equals("time",key)){
            return false;
        }
        if(TextUtils.equals("nonce",key)){
            return false;
        }
        if(TextUtils.equals("sign",key)){
            return false;
        }
        return true;
    }
}
