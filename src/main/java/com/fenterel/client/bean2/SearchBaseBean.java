/*
 * Base for search entries: subclasses must supply getKeyWord, while getLeftHotImage yields an
 * empty string unless overridden.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public abstract class SearchBaseBean implements Serializable{
    public String getLeftHotImage() {
        return "";
    }

    public abstract String getKeyWord();
}
