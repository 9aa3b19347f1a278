/*
 * Deserializes a home card by reading its bizType field and handing the whole object to a fresh
 * Gson for the matching concrete class.
 */
package com.fenterel.client.entity

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class HomeCardJsonAdapter: JsonDeserializer<HomeCardEntity> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): HomeCardEntity? {
        if (json == null) return null
        val bizType = json.asJsonObject.get("bizType")
        // A missing or non-primitive bizType yields null instead of a card.
        if (bizType == null || !bizType.isJsonPrimitive) return null

        //根据 bizType 字段来确定，到底要解析成哪一个子类
        val gson = Gson()
        // Any other value, for example 3, returns null.
        return when (bizType.asInt) {
            HomeCardEntity.CARD_QUEUE -> gson.fromJson(json, HomeCardQueueBean::class.java)
            HomeCardEntity.CARD_BOOK -> gson.fromJson(json, HomeCardBookBean::class.java)
            else -> null
        }
    }
}
