package com.example.open_main.bean

/**
 * One time filter tab of the wrong-question bag: type is the dateType code sent to the server.
 */
data class ErrorProblemTypeBean(
    val type: String,
    val name: String,
    var isselect: Boolean = false
)
