package com.example.open_main.bean

/** One entry of the filter popups (grade, textbook, sort, year...); isselect marks the choice. */
data class Dautm(
    val pid: Int = 0,
    // An Int id (unit lists) or a Long id (subject lists); callers read it with toString()/toInt()
    val id: Number = 0,
    val sort: Int = 0,
    val status: Int = 0,
    val isDel: Int = 0,
    var isselect: Boolean = false,
    val createTime: String? = null,
    val updateTime: String? = null,
    val code: String? = null,
    val name: String = "",
    val title: String? = null,
    val type: Int = 0,
    val remark: String? = null,
    val value: String? = null,
    val typeName: String? = null,
    val parentName: String? = null,
    val createUser: String? = null,
    val updateUser: String? = null,
    val description: String? = null,
    val icon: String? = null,
    val dicCode: String? = null,
    val dicValue: String? = null,
    val ext: String? = null
) {
    /** Entry built from a grade or paper-type item: its id and name. */
    constructor(itemId: Int, itemName: String) : this(id = itemId, name = itemName)

    /** Entry built from a dictionary row (e.g. a video subject): its id and dictionary name. */
    constructor(id: Long, dicName: String) : this(id = id, name = dicName)
}
