package com.example.common.core.http

import okhttp3.logging.HttpLoggingInterceptor

/** OkHttp 4 sets the level as a property; NetworkManager calls it as a function. */
fun HttpLoggingInterceptor.level(level: HttpLoggingInterceptor.Level) = apply { this.level = level }
