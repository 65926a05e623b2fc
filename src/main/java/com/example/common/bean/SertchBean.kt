package com.example.common.bean

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

/**
 * 搜索历史。Stored as S_ID / S_keyname (MyObjectBox.buildEntitySertchBean); ObjectBox builds it
 * through this all-properties constructor (id, keyname, keyType).
 */
@Entity
data class SertchBean(
    @Id
    @NameInDb("S_ID")
    var id: Long = 0L,
    @NameInDb("S_keyname")
    var keyname: String? = null,//搜索关键字
    var keyType: Int = 0
)
