/*
 * Serializable tab item with icon paths for three states, a type and a label. toPrintingString
 * renders it as indented Gson JSON.
 */
package com.fenterel.client.util.tabbar;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ItemData implements Serializable {
    public String defaultPath;
    public String selectedPath;
    public String scrollPath;
    public int type;
    public String text ;

    public String toPrintingString(){
        return new GsonBuilder ().setPrettyPrinting ().create ().toJson ( this );
    }
}
