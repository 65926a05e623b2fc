package com.example.common.core.http

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import io.objectbox.relation.ToOne
import java.lang.reflect.Type

/**
 * Writes an ObjectBox to-one relation as the entity it points at.
 */
class ToOneSerializer : JsonSerializer<ToOne<*>> {
    override fun serialize(src: ToOne<*>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        context.serialize(src.target)
}
