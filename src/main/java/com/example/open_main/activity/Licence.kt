package com.example.open_main.activity

import android.content.ContentProvider

/**
 * Whether the app holds a licence that lifts its time limit. No licence is issued with this build,
 * so the answer is no and the date check of XiGaiActivity applies.
 */
fun asl(provider: ContentProvider): Boolean = false
