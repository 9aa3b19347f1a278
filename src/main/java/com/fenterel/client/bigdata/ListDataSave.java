package com.fenterel.client.bigdata;

import android.content.SharedPreferences;

import com.fenterel.client.app.PJComApp;

@Deprecated
public class ListDataSave {

    /**
     * Mode 0 is MODE_PRIVATE. The preferences file is opened when an instance is created.
     */
    private final SharedPreferences preferences = PJComApp.getInstance().getSharedPreferences("bigdata", 0);
    private final SharedPreferences.Editor editor = preferences.edit();

}
