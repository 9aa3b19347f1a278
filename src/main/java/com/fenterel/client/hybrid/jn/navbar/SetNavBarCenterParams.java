/*
 * Holds the title for set_nav_bar_center; a missing title reaches setHybridTitle as null.
 */
package com.fenterel.client.hybrid.jn.navbar;

import java.io.Serializable;

public class SetNavBarCenterParams implements Serializable {

    private static final long serialVersionUID = 5233547226476145947L;
    private String title;

    public String getTitle() {
        return title;
    }
}
