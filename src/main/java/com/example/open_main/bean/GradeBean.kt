package com.example.open_main.bean

/** Grade filter list (code "200" on success) as Dautm entries. */
data class GradeBean(
    val code: String,
    val msg: String?,
    val data: List<Dautm>?
)
