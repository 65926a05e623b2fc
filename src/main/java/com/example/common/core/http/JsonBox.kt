package com.example.common.core.http

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A reply field whose JSON is read into its type argument, e.g. JsonBox<List<Item>>.
 */
open class JsonBox<T>(val value: T?)

class JsonBoxDeserializer<T> : JsonDeserializer<JsonBox<T>> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JsonBox<T> {
        val valueType = (typeOfT as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
        return JsonBox(context.deserialize<T>(json, valueType))
    }
}
