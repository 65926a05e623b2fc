package com.example.open_main.bean

/** Textbook / filtrate / semester filter list (code "200" on success) as Dautm entries. */
data class TeachBean(
    val code: String,
    val msg: String?,
    val data: MutableList<Dautm>
) {
    /** Builds a reply around a read-only list (e.g. converted unit entries). */
    constructor(code: String, msg: String?, data: Collection<Dautm>) : this(code, msg, data.toMutableList())
}
