/*
 * Gson deserializer that reads a search-result JSON object's numeric "type" field and decodes the
 * object as the matching SearchResultEntity subclass.
 */
package com.fenterel.client.entity

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class SearchResultJsonAdapter : JsonDeserializer<SearchResultEntity> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SearchResultEntity? {
        // Stays null for a null element, a missing or non-primitive "type", or an unlisted value.
        var searchResult: SearchResultEntity? = null
        val jsonObject = json?.asJsonObject
        val typeElement = jsonObject?.get("type")
        if (typeElement != null && typeElement.isJsonPrimitive) {
            val gson = Gson()
            // "type" selects the concrete result: 1 = shops, 2 = coupons
            searchResult = when (typeElement.asInt) {
                // Decodes the whole object with a fresh Gson instead of the given context.
                1 -> gson.fromJson(json, ShopListEntity::class.java)
                2 -> gson.fromJson(json, CouponListEntity::class.java)
                else -> null
            }
        }
        return searchResult
    }
}
