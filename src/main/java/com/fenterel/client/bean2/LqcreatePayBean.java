package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * Reply of queue/lqcreatepay; secret is AES-encrypted (Encoder.decodeDecryptAES).
 */
public class LqcreatePayBean implements Serializable {
    private String secret;

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
