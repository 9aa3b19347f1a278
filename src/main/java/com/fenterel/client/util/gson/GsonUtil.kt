/*
 * Parses a JSON object string into a HashMap using Gson's reflective type token.
 */
package com.fenterel.client.util.gson

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 把json转换成map
 */
object GsonUtil {
    fun toMap(json: String): HashMap<String, Any> {
        val gson = Gson()
        return gson.fromJson(json, object : TypeToken<HashMap<String, Any?>>() {}.type)
    }
}
