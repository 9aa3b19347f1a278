/*
 * Serializable holder for one flag, hadSearch, which is false until setHadSearch(true) is called.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class SearchInfoVo implements Serializable {

    private boolean hadSearch;

    public boolean isHadSearch() {
        return hadSearch;
    }

    public void setHadSearch(boolean hadSearch) {
        this.hadSearch = hadSearch;
    }
}
