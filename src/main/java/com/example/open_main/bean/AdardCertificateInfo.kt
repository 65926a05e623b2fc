/*
 * Holds an integer id together with a nullable gold name.
 */
package com.example.open_main.bean

data class AdardCertificateInfo(
    val id: Int,
    val goldName: String?
)
