package com.example.common.bean

/** The province (Data) / city (City) / district (Area) tree of the area pickers. */
data class AreaListBean(
    val code: Int,
    val msg: String?,
    val data: MutableList<Data>
) {
    data class Data(
        val cityList: List<City>,
        val id: Int,
        val name: String
    )

    data class City(
        val name: String,
        val areaList: List<Area>,
        val id: Int
    )

    data class Area(
        val id: Int,
        val name: String
    )
}
