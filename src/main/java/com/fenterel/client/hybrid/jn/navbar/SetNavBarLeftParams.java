/*
 * Holds the set_nav_bar_left flag; the field defaults to false, which makes the controller hand
 * over the request.
 */
package com.fenterel.client.hybrid.jn.navbar;

import java.io.Serializable;

public class SetNavBarLeftParams implements Serializable {

    /**
     * defaultAction : false
     */

    private static final long serialVersionUID = 623577939405341682L;
    private boolean defaultAction; // 是否默认返回

    public boolean isDefaultAction() {
        return defaultAction;
    }

}
