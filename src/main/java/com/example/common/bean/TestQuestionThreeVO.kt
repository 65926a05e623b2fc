/*
 * Holds one question's data as parsed from JSON and stored locally, and feeds a multi-type list
 * adapter through itemType, which passes the numeric type through only when it is one of the known
 * question-type codes. Audio gating works as a pair: the screen calls addPlayCount after each play
 * and isPlayOver to check whether the required number of plays has been reached. Two relations
 * link each question to its TestQuestionFour children and to a parent QuestionListBean.
 */
package com.example.common.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import io.objectbox.BoxStore
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

/**
 * The JSON key id lands in httpid while mid stays a separate local id, and the sub-question list
 * also accepts the keys fours and list.
 */
data class TestQuestionThreeVO(
  //是否是第一次 进来 questionList数据
  @Transient
  var isSelectQuest: Boolean = false,
  var isPass: Int = 0,
  var isShowStudentAnsWer: Boolean = false,
  //录音解析可以用的上
  var isShowAnalysis: Boolean = false,
  //用来区分是否有上一次的值
  var hasresult: Boolean = false,
  var testResult: String = "",
  //单词对应的音标
  var phoneticSymbols: String = "",
  //翻译
  var translate: String = "",
  //搭配
  var keyAnswers: String = "",
  //标准答案
  var standardAnswer: String = "",
  //标准答案的图片
  var imgUrl: String = "",
  var studentMp3Length: String = "",
  var studentMp3Url: String = "",
  var studentAnswers: String = "",
  var studentFraction: Double = 0.0,
  //false 代表 题目,  true 代表答案
  var isAnsWerQuestion: Boolean = false,
  //填空题的答案拼接 需要
  var correctType: Int = 0,
  val classificationOneType: Int = 0,
  var mp3OpTime: String = "",
  var mp3EdTime: String = "",
  //听音
  @Transient
  var isplayendoice: Boolean = false,
  //听过录音
  @Transient
  var isplayendrecord: Boolean = false,
  //重听音
  @Transient var isreplayvoice: Boolean = false,
  //重录
  @Transient var isrerecord: Boolean = false,
  //重听录音
  @Transient var isreplayrecord: Boolean = false,
  @Transient var issrecord: Boolean = false,
  @Transient var isplayvoice: Boolean = false,
  @Transient var isplayrecord: Boolean = false,
  var updateDate: Long = 0L,//更新时间
  @SerializedName(value = "testQuestionFourList",alternate = ["fours", "list"])
  var testQuestionFourList: MutableList<TestQuestionFour> = arrayListOf(),//必备选题
  var answerTime: Int = 0,
  var mp3TimeLength: Int = 0,
  var sort: Int = 0,
  var analysis: String = "",//解析
  var testQuestionOneId: Long = 0L,//题组id
  var questionDescribe: String = "", //  题干
  var fraction: Double = 0.0, //  总分
  var topicType: String = "",//  题型
  var isDeleted: Int = 0,
  var mid: Long = 0L,//  本地 id
  @SerializedName("id")
  var httpid: Long = 0L,
  var answerNumber: Int = 0,
  var mp3Url: String = "", // 听音
  var readyTimeLength: String = "", // 准备时长
  var createDate: Long = 0L,
  var deleteDate: Long = 0L,
  var isUsed: Int = 0,
  val type: Int = TYPE_DEFAULT,
  @Transient var isSelected: Boolean = false,
  @Transient var localPath: String = "",
  @Transient var recordId: String = "", //服务器课程ID+本地题目ID
  @Transient var currentPlayCount: Int = 0,
  val playMp3Count: Int = 1, // 表示需要播放音频的次数，需要播放结束才能做题
  val beforeReadyTimeLength: Int = 0,//本次题目开始之前的准备时长
  val isPlayNoticeMp3: Int = 0,
  val threeType: Int = 0, // 0 普通状态， 1：表示此题目当成词汇表练习
  val isShowSortNum: Int = 0, // 0 显示题目的序号，1:不显示题目的序号

  ) : MultiItemEntity{
  // Type codes that itemType accepts; 25 to 29 have no constant here, so those values fall back to
  // TYPE_DEFAULT.
  companion object {
    const val LONG_TALK = 2
    const val SMALL_TALK = 1
    const val SHORT_ARTICLE = 3
    const val READ_SHORT = 4
    const val MAN_MACHINE = 5
    const val TOPIC_RESUME = 6
    const val SELECT_IMG = 7
    const val SORT_IMG = 8
    const val SELECT_ROW = 9
    const val COMPLATE_SENTENCE = 10
    const val ROLE_READ = 11
    const val E_C_READ = 12
    const val SELECT_WORD = 13
    const val CONPLATE_TABLE = 14
    const val SELECT_TABLE = 15
    const val PHOTO_SPEAK = 16
    const val CONTEXT_QA = 17
    const val QA = 18
    const val CLOSE_TEST = 19
    const val READ_AND_SAY = 20
    const val SELECT_AND_ADD = 21
    const val SING_WORD = 22
    const val SING_SENTENCE = 23
    const val LISTEN_ARTICLE = 24
    const val TYPE_DEFAULT = 0
    const val TASK_READ = 32
    const val CIHUI_YUNYING = 30
    const val RENWU_READ = 31

  }

  // Lookup list for itemType: a code must be listed here as well as declared above to get its own
  // view type.
  @Transient
  private val listType = arrayListOf<Int>(
    SMALL_TALK,
    LONG_TALK,
    SHORT_ARTICLE,
    READ_SHORT,
    MAN_MACHINE,
    TOPIC_RESUME,
    SELECT_IMG,
    SORT_IMG,
    SELECT_ROW,
    COMPLATE_SENTENCE,
    ROLE_READ,
    E_C_READ,
    SELECT_WORD,
    CONPLATE_TABLE,
    SELECT_TABLE,
    PHOTO_SPEAK,
    CONTEXT_QA,
    QA,
    CLOSE_TEST,
    READ_AND_SAY,
    SELECT_AND_ADD,
    SING_WORD,
    SING_SENTENCE,
    LISTEN_ARTICLE,
    TASK_READ,
    CIHUI_YUNYING,
    RENWU_READ
  )

  // For example, type 22 returns 22, while 27 or any other unlisted value returns 0.
  override val itemType: Int
    get() = if (listType.contains(type)) type else TYPE_DEFAULT

  // Only the value 1 turns the notice sound on; every other number counts as off.
  val needPlayDingDong: Boolean get(){
    return isPlayNoticeMp3 == 1
  }

  // Clamps the required plays to at least one, so 0 or 1 gives 1 and 3 gives 3.
  val mp3PlayCount: Int get(){
    return if(playMp3Count <= 1) 1 else playMp3Count
  }

  // Uses equality rather than a minimum, so with a target of 2 it is true only when
  // currentPlayCount is exactly 2, and false at 0, 1 or 3.
  fun isPlayOver(): Boolean{
    return mp3PlayCount == currentPlayCount
  }

  // Not bounded by mp3PlayCount; the caller decides when to stop counting.
  fun addPlayCount(){
    currentPlayCount += 1
  }

  // Any value other than 1, including the default 0, leaves the number shown.
  fun isNotShowSortNum(): Boolean{
    return isShowSortNum == 1
  }


  // ObjectBox fills this field when the entity is read or put, and the relations below need it to
  // load their targets.
  @JvmField
  @Transient
  var __boxStore: BoxStore? = null

  // Both relations are created here: there is no ObjectBox byte-code plugin in this build to
  // initialise them.
  @JvmField
  var dbtestQuestionFour: ToMany<TestQuestionFour> = ToMany(this, TestQuestionThreeVO_.dbtestQuestionFour)

  // Single link to the parent list; its target is loaded through the store when it is first read.
  @JvmField
  var question: ToOne<QuestionListBean> = ToOne(this, TestQuestionThreeVO_.question)
}
