/*
 * Holds the single flag from page_scroll_direction, where true means the page moved up.
 */
package com.fenterel.client.hybridimp.controller.util;

import java.io.Serializable;

public class PageScrollDirectionParams implements Serializable {

    //true上移,false下移
    private boolean isUp;

    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }
}
