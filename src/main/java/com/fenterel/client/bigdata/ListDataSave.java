/*
 * Deprecated holder that opens the private "bigdata" preferences file and an editor for it when an
 * instance is created.
 */
package com.fenterel.client.bigdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenterel.client.app.PJComApp;
import com.google.gson.reflect.TypeToken;

import java.util.List;

@Deprecated
public class ListDataSave {

    /**
     * The preferences file is opened when an instance is created.
     */
    private final SharedPreferences preferences = PJComApp.getInstance().getSharedPreferences("bigdata", Context.MODE_PRIVATE);
    /**
     * Edits made through this editor persist only after commit or apply.
     */
    private final SharedPreferences.Editor editor = preferences.edit();

    static class ListVoListToken extends TypeToken<List<ListVo>> {
    }

}
