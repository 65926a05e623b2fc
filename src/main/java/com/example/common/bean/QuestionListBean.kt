/*
 * Holds one question as both an ObjectBox entity and a Gson model, with the question's options
 * loaded from JSON into testQuestionThreeVOList and stored through the dbtestQuestionThreeVOList
 * backlink. Fields marked @Transient hold adapter, playback and scroll state; ObjectBox does not
 * store them, so they return to their defaults when an entity is loaded. The helpers below decide
 * whether the question needs recording, how many times the title audio plays, when that playback
 * is finished, and which audio URL to use.
 */
package com.example.common.bean

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.objectbox.annotation.Backlink
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import java.io.Serializable

/**
 * 展示
 */
@Entity
data class QuestionListBean @JvmOverloads constructor(
        @Transient
        var isSelectQuest: Boolean = false,
        var isSelected: Boolean = false,//是否点击了选择

        var isUsed: Int = 1,//是否启用  0不启用  （启用是初始值  1） 列表显示用

        @Id
        var mid: Long = 0, //本地数据库ID  为了单独更新条目
        var currentIndex: Int = 0,//记录录音题当前录音次数

        @Transient
        var testadapter: BaseMultiItemQuickAdapter<TestQuestionThreeVO, BaseViewHolder>? = null, //保存当前适配器

        val classificationOneType: Int = 0, //分类一级分类类型 自定义题库
        @Transient
        var isplayendoice: Boolean = false,
        @Transient
        var issrecord: Boolean = false,
        @Transient
        var isplayvoice: Boolean = false,
        var titleDescribe: String = "",
        @Transient
        var isreplayvoice: Boolean = false,
        var updateDate: String = "",
        var testPaperId: String = "",
        @com.google.gson.annotations.SerializedName(
            value = "testQuestionThreeVOList",
            alternate = ["threes"]
        )
        var testQuestionThreeVOList: MutableList<TestQuestionThreeVO> = mutableListOf(),
        var title: String = "",
        var type: Int = 0,//  0是多选  1是单选 3填空  5 朗读
        var topicType: String = "",
        var fraction: Float = 0f,//   分数
        var mp3seconds: String = "",
        var isDeleted: Int = 0,//是否删除 100 为删除
        var titleDescription: String = "",
        @com.google.gson.annotations.SerializedName("id")
        var httpid: String = "",
        var mp3Url: String = "",
        var createDate: String = "",
        var deleteDate: String = "",
        var imgUrl: String = "",
        var isshowdetail: Boolean = false,//是否展示

        var testOptions: String = "",
        val classificationOneId: Int = 0,
        var questionType: Int = 0,//后台已经按照端分好  0mini  6max 7
        @Transient
        var lastOffset:Int = 0,//朋友圈分享是获取滑动位置，目标显示最顶部
        @Transient
        var lastPosition:Int = 0,//朋友圈分享是获取滑动位置，目标显示最顶部

        @Transient
        var localPath:String = "",//下载题库本地音频地址

        @Transient
        var localContentPath:String = "",//下载题库本地音频地址

        @Transient
        var localImagePath:String = "",//下载题库本地图片地址
        var titleMp3Url:String? = "",//题目播放配音
        var playType:Int = 0,//1 系列题libs 2 试题有联系 0独立

        var needRecord:Int = 0,//是不是录音题

        var titleWaitTimeLength :Int = 0,//题目时间长度
        var readyTimeLength :Int = 0,//准备时长
        var waitTimeLength :Int = 0,//录音时长
        var playMp3Count:Int = 1,
        @Transient
        var currentPlayCount:Int = 0 //已播放题目次数
) : Serializable {
    // Set by QuestionListBeanCursor on put, so the relations can reach the store.
    @JvmField @Transient var __boxStore: io.objectbox.BoxStore? = null

    // Created here: there is no ObjectBox byte-code plugin in this build to initialise it.
    @Backlink
    @JvmField
    var dbtestQuestionThreeVOList: ToMany<TestQuestionThreeVO> = ToMany(this, QuestionListBean_.dbtestQuestionThreeVOList)

    // Only a needRecord of exactly 1 marks a recording question; 0 or any other value returns
    // false.
    fun isNeedRecordAudio(): Boolean {
        return this.needRecord == 1
    }

    // Clamps playMp3Count to at least 1, so the title audio is always played once. For example, 0
    // or -2 gives 1, while 3 gives 3.
    val titleMp3UrlPlayCount:Int get(){
        val titleCount = this.playMp3Count
        return if (titleCount <= 1){
            1
        }else
            titleCount

    }

    // Uses strict equality with the clamped count. With playMp3Count 2, this is true only when
    // currentPlayCount is 2, and a count of 3 gives false again.
    fun isPlayOver() : Boolean{
        return  titleMp3UrlPlayCount == currentPlayCount
    }

    // currentPlayCount is transient, so this progress is not kept in the store and starts again
    // from 0.
    fun addPlayCount()  {
        currentPlayCount += 1
    }


    // Prefers titleMp3Url and falls back to mp3Url. If both are null or blank, the result is an
    // empty string.
    val audioUrl :String get() {
        if (!titleMp3Url.isNullOrBlank()){
            // isNullOrBlank has already ruled out null, so this assertion cannot throw.
            return  titleMp3Url!!
        }else if (mp3Url.isNotBlank()){
            return mp3Url
        }
        return ""
    }
}
