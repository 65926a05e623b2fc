package com.example.common.bean

/** One server environment of the environment picker: its label and base URL. */
data class EnvironmentItemInfo(
    val title: String,
    val value: String
)
