package com.example.common.util

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** Gson instances for beans that also live in ObjectBox. */
object GsonUtil {
    /** A Gson that leaves out the named fields, e.g. ObjectBox relations, which JSON cannot hold. */
    @JvmStatic
    fun getSkipIdGson(vararg skipFields: String): Gson? = GsonBuilder()
        .setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes): Boolean = f.name in skipFields

            override fun shouldSkipClass(clazz: Class<*>): Boolean = false
        })
        .create()
}
