/*
 * Holds a token and a mobileBind string as a pair, each stored and returned unchanged and null
 * until set.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class ChangeMobileBean implements Serializable{
    private String token;
    private String mobileBind;

    public String getToken() {
        return token;
    }

    public String getMobileBind() {
        return mobileBind;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobileBind(String mobileBind) {
        this.mobileBind = mobileBind;
    }
}
