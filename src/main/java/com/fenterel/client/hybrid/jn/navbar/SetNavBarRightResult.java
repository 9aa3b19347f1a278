/*
 * Carries the tag of the clicked top-right button back to the page as the reply to
 * set_nav_bar_right.
 */
package com.fenterel.client.hybrid.jn.navbar;

import java.io.Serializable;

public class SetNavBarRightResult implements Serializable {

    /**
     * tag : 0
     */

    private static final long serialVersionUID = -2029741568234667213L;
    private int tag;

    public void setTag(int tag) {
        this.tag = tag;
    }
}
