package com.example.common.bean

import com.google.gson.annotations.SerializedName
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

/**
 * 选项（四级题目）：属于一道小题 TestQuestionThreeVO，选择题的选项、图片选项、判断题的 T/F 等。
 * The stored properties, their order and types follow MyObjectBox.buildEntityTestQuestionFour;
 * the @Transient ones are kept in memory only.
 */
@Entity
data class TestQuestionFour(
    var isselected: Boolean = false,//是否被选中
    var updateDate: Long = 0L,
    var isDeleted: Int = 0,
    var testQuestionThreeId: String = "",
    var dbid: Long = 0L,
    @Id
    var mid: Long = 0L,//本地数据库 id
    @SerializedName("id")
    var httpid: String = "",
    var sort: Int = 0,
    var type: Int = 0,
    var createDate: Long = 0L,
    var deleteDate: Long = 0L,
    var questionDescribe: String = "",
    var isTrueAnswer: Int = 0,//是否正确答案
    var testQuestionOneId: String = "",
    var option: String = "",//选项内容
    var imgUrl: String = "",//选项图片
    @Transient var localImagePath: String = "",//下载题库本地图片地址
    @Transient var tableSort: String = "",//判断题选项序号
    @Transient var table: String = ""//判断题选项 T / F
) {
    // Public JVM field with this exact name: the cursor sets it on put and ToOne finds the store
    // through it. Kept out of serialization.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    // To-one link to the owning TestQuestionThreeVO, stored in the virtual property threeId. It is
    // created here because there is no ObjectBox byte-code plugin in this build to initialise it.
    @JvmField
    var three: ToOne<TestQuestionThreeVO> = ToOne(this, TestQuestionFour_.three)
}
