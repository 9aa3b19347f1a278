/*
 * Carries the token in auth replies; a reply sent without calling setToken leaves the token null.
 */
package com.fenterel.client.hybrid.jn.auth;

import java.io.Serializable;

public class GetUserTokenResult implements Serializable{
    private static final long serialVersionUID = 4778117872515520126L;
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
