/*
 * Renders a mixed list of exam questions in a RecyclerView, with one layout per item type, and
 * records what the student answers. For each row, convert first binds the question through
 * setItemByType and then changes what is visible according to examType. Choice, picture and
 * true/false options go to nested adapters, which get this adapter as their ShouldRefreshLister;
 * after an answer changes they call refresh, and so do the speech-scoring callbacks.
 * startorpausevoice controls playing the question audio, playing back the student's recording and
 * switching recording on or off. It sets flags on every item in data, and setDefaultState reads
 * those flags on the next bind to pick icons and labels. Fill-in and picker rows grade the
 * student's text against standardAnswer and write correctType, studentFraction and
 * isAnsWerQuestion back onto the item.
 */
package com.example.open_main.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.QuestionListBean
import com.example.common.bean.ShengTongSelectBean
import com.example.common.bean.ShengTongWordBean
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.imagegetter.EasyImageGetter
import com.example.common.imagegetter.EasyTagHandler
import com.example.common.util.DateUtils
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.FileUtils
import com.example.common.util.SoundPlayer
import com.example.common.view.CircularProgressView2
import com.example.main.R
import com.example.open_main.helper.SkegnHelper
import com.example.open_main.util.SoundTestUtil
import com.google.gson.Gson
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter
import com.orhanobut.logger.Logger

import me.xfans.lib.voicewaveview.VoiceWaveView
import me.xfans.lib.voicewaveview.WaveMode

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import java.sql.Date
import java.util.ArrayList

/**
 * Nested option adapters get this instance as their refresh listener, so an answer picked inside a
 * nested list comes back through refresh and redraws the outer row or the whole list.
 */
class TestTopicAdapter : BaseMultiItemQuickAdapter<TestQuestionThreeVO, BaseViewHolder>(), TestTopicQuestAdapter.ShouldRefreshLister{
    /**
     * Passed to the sound player through initLifecycleOwner at the start of each startorpausevoice
     * call. It may stay null.
     */
    var lifecycleOwner: LifecycleOwner? = null
    /**
     * Read only by refresh, which posts a single-row update to this activity's UI thread in
     * correction mode. While this is null, that update is skipped.
     */
    var activity:Activity?=null
    /**
     * Question audio and recording playback both go through this one player. Starting a new clip
     * always calls stopPlaying or startPlaying on it, so one stream plays at a time.
     */
    private var soundPlayer1: SoundPlayer
    /**
     * Percentage threshold, read with toInt on every use. In setAnalysis a text answer scoring
     * strictly above it turns green. In scoring, an overall at or above it counts as correct. The
     * value must be integer text, or toInt throws NumberFormatException.
     */
    var passRate = "60"//及格线
    /**
     * convert only reacts to 0, 1/5, 2 and 3. Any other value, 4 included, keeps the layout
     * defaults. Value 2 also hides the answer inputs of picker and fill-in rows, and 3 makes
     * answer edits refresh the row itself. The value is also copied into every nested adapter at
     * bind time.
     */
    var examType=0//0模考（可重录）1标准考试  2模考（不求重录）3模考批改 4（答题卡） 5 订正作业标准考试（可重录）
    var isTaskReadInPop=false//是否是任务阅读弹出框形式展示

    /**
     * Used only by item types 22, 23 and 24. Even when it is true, the translation view stays gone
     * if the item's translate text is blank.
     */
    var isEcShow = false//是否显示中英文

    /**
     * Called with headerItem at the start of every startorpausevoice call, before any audio starts
     * or stops. The default does nothing.
     */
    var stopPlayer:(headerItem:QuestionListBean?)->Unit={}

    var headerItem: QuestionListBean?=null

    /**
     * Each view type is given its layout here. Several types share a layout, for example
     * item_quest_answer_list1 and item_short_article, so the view ids that setItemByType touches
     * for a type must exist in the layout mapped to it.
     */
    init {
        addItemType(TestQuestionThreeVO.LISTEN_ARTICLE, R.layout.item_artice)
        addItemType(TestQuestionThreeVO.SING_SENTENCE, R.layout.item_sing_sentence)
        addItemType(TestQuestionThreeVO.SING_WORD, R.layout.item_sing_word)
        addItemType(TestQuestionThreeVO.SMALL_TALK, R.layout.item_small_choose)
        addItemType(TestQuestionThreeVO.LONG_TALK, R.layout.item_long_choose)
        addItemType(TestQuestionThreeVO.SHORT_ARTICLE, R.layout.item_short_article)
        addItemType(TestQuestionThreeVO.READ_SHORT, R.layout.item_read_short)
        addItemType(TestQuestionThreeVO.MAN_MACHINE, R.layout.item_man_machine)
        addItemType(TestQuestionThreeVO.TOPIC_RESUME, R.layout.item_topic_resume)
        addItemType(TestQuestionThreeVO.SELECT_IMG, R.layout.item_select_img)
        addItemType(TestQuestionThreeVO.SORT_IMG, R.layout.item_sort_img)
        addItemType(TestQuestionThreeVO.SELECT_ROW, R.layout.item_short_article)
        addItemType(TestQuestionThreeVO.COMPLATE_SENTENCE, R.layout.item_quest_answer_list1)
        addItemType(TestQuestionThreeVO.CIHUI_YUNYING, R.layout.item_quest_answer_list1)
        addItemType(TestQuestionThreeVO.ROLE_READ, R.layout.item_role_read)
        addItemType(TestQuestionThreeVO.E_C_READ, R.layout.item_e_c_read)
        addItemType(TestQuestionThreeVO.SELECT_WORD, R.layout.item_sect_word)
        addItemType(TestQuestionThreeVO.CONPLATE_TABLE, R.layout.item_quest_answer_list1)
        addItemType(TestQuestionThreeVO.SELECT_TABLE, R.layout.item_select_table)
        addItemType(TestQuestionThreeVO.PHOTO_SPEAK, R.layout.item_photo_speak)
        addItemType(TestQuestionThreeVO.CONTEXT_QA, R.layout.item_context_qa)
        addItemType(TestQuestionThreeVO.QA, R.layout.item_qa)
        addItemType(TestQuestionThreeVO.CLOSE_TEST, R.layout.item_small_choose)
        addItemType(TestQuestionThreeVO.READ_AND_SAY, R.layout.item_short_article)
        addItemType(TestQuestionThreeVO.SELECT_AND_ADD, R.layout.item_fill_black)
        addItemType(TestQuestionThreeVO.TASK_READ, R.layout.item_task_read)
        addItemType(TestQuestionThreeVO.TYPE_DEFAULT, R.layout.item_type_default)
        addItemType(TestQuestionThreeVO.RENWU_READ, R.layout.item_renwu_read)
        soundPlayer1 = SoundPlayer.getInstance()
    }

    /**
     * setItemByType runs first and examType second, so mode rules win over per-type defaults. For
     * example, setthreebtn may show play_voice, and modes 1 and 5 then hide it again.
     */
    override fun convert(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        //设置默认view
        setItemByType(item, holder)
        // Type 0 rows only get the "unknown type" title. Exam-mode changes are skipped for them.
        if (item.itemType != 0){
            when (examType) {
                0 -> {
                    //模考可重录（考试）
                    try {
                        holder.setGone(R.id.answer_jiexi, true)
                        holder.setGone(R.id.answer_remark, true)
                    } catch (e: Exception) {

                    }
                }
                1, 5 -> {
                    //标准考试，订正作业可重录
                    try {
                        holder.setGone(R.id.control_layout, true)
                        holder.setGone(R.id.answer_remark, true)
                        holder.setGone(R.id.play_voice,true)
                    } catch (e: Exception) {

                    }
                    try {
                        holder.setGone(R.id.answer_jiexi, true)
                        holder.setGone(R.id.answer_remark, true)
                    } catch (e: Exception) {

                    }
                }
                2 -> {
                    //模考，查看查看看，
                    try {
                        // Review mode draws each row as a raised white card.
                        holder.itemView.elevation = 6f
                        holder.itemView.setBackgroundColor(0xffffffff.toInt())
                        // outlineSpotShadowColor exists only from API 28, so older devices keep
                        // the default shadow color.
                        if (Build.VERSION.SDK_INT >= 28) {
                            holder.itemView.outlineSpotShadowColor = 0xFF000000.toInt()
                        }
                        holder.setGone(R.id.control_layout, true)
                        holder.setGone(R.id.answer_remark, true)
                    } catch (e: Exception) {

                    }
                    try {
                        // Only this mode shows the analysis section, filled in by setAnalysis.
                        holder.setGone(R.id.answer_jiexi, false)
                        setAnalysis(item, holder)
                    } catch (e: Exception) {

                    }

                }
                3 -> {
                    //智通考单道批改
                    try {
                        // Correction mode hides the analysis and shows the score remark only for
                        // questions that have an answer.
                        holder.setGone(R.id.answer_jiexi, true)
                    } catch (e: Exception) {

                    }

                    setAnsWerRemark(item, holder)
                }
            }
        }


    }

    /**
     * The remark view is hidden when the question has not been answered. Otherwise it is shown
     * with the score text.
     */
    private fun setAnsWerRemark(
            item: TestQuestionThreeVO,
            holder: BaseViewHolder
    ) {
        try {
            if (!item.isAnsWerQuestion) {
                //没有作答
                holder.setGone(R.id.answer_remark, true)
            } else {
                holder.setGone(R.id.answer_remark, false)
                // studentFraction is a Double, so a score of 8 shows as "8.0分".
                holder.setText(R.id.student_remark, item.studentFraction.toString() + "分")
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Fills the review section with three parts: the standard answer, the student's answer as a
     * voice clip, text or "未作答", and the score. The voice clip comes first, so an item with both
     * studentMp3Url and studentAnswers shows only the voice clip.
     */
    private fun setAnalysis(item: TestQuestionThreeVO, holder: BaseViewHolder) {
        //标准答案和解
        if (!item.standardAnswer.isNullOrEmpty()) {
            holder.setGone(R.id.stand_answer_layout, false)
            holder.setGone(R.id.hide_view, true)
            // Answers longer than one character go to the large text view, for example "ABC". A
            // single option letter such as "A" goes to the compact stand_answer view.
            if (item.standardAnswer.length > 1) {
                val textView = holder.getView<TextView>(R.id.stand_answer_big)
                textView.visibility = View.VISIBLE
                textView.setText(item.standardAnswer)
            } else {
                holder.setGone(R.id.stand_answer_big, true)
                holder.setText(R.id.stand_answer, item.standardAnswer)
            }
        } else {
            holder.setGone(R.id.stand_answer_layout, true)
        }
        if (!item.studentMp3Url.isNullOrEmpty()) {
            // The wave bars are built before the view is shown. Tapping it plays the student's
            // recording through branch 1 of startorpausevoice.
            setWaveView(holder)
            holder.setGone(R.id.student_answer_voice, false)
            // The text view is cleared, so a recycled row does not keep the previous item's text
            // next to the voice clip.
            holder.getView<TextView>(R.id.student_answer_text).setText("")
            holder.getView<RelativeLayout>(R.id.student_answer_voice).setOnClickListener {
                startorpausevoice(item, item.studentMp3Url, 1)
            }
            val voiceView = holder.getView<VoiceWaveView>(R.id.voice_btn)
            // The wave animates and the clip length shows only while isplayrecord is set.
            // studentMp3Length is filled by the getDuration callback in startorpausevoice.
            if (!item.isplayrecord) {
                holder.setGone(R.id.time_student_voice, true)
                voiceView.stop()
            } else {
                if (!item.studentMp3Length.isNullOrEmpty()) {
                    holder.setGone(R.id.time_student_voice, false)
                    holder.setText(R.id.time_student_voice, item.studentMp3Length)
                }
                voiceView.start()
            }
        } else if (!item.studentAnswers.isNullOrEmpty()) {
            holder.setGone(R.id.student_answer_voice, true)
            if (item.studentAnswers.length > 1) {
                val textView = holder.getView<TextView>(R.id.student_answer_big)
                textView.visibility = View.VISIBLE
                // For example, studentFraction 7 out of fraction 10 gives 70, which is above 60,
                // so the text is green. Exactly 60 is not strictly above, so it is red.
                if (100 * item.studentFraction / item.fraction > passRate.toInt()) {
                    textView.setTextColor(0xff00cd86.toInt())
                } else {
                    textView.setTextColor(0xffff595b.toInt())
                }
                textView.setText(item.studentAnswers)
            } else {
                if (item.studentAnswers.isNotEmpty()) {
                    holder.setText(R.id.student_answer_text, item.studentAnswers)
                }
                // This uses the same percentage test as the long-answer case, but colors the
                // compact student_answer_text view.
                if (100 * item.studentFraction / item.fraction > passRate.toInt()) {
                    holder.setTextColor(R.id.student_answer_text, 0xff00cd86.toInt())
                } else {
                    holder.setTextColor(R.id.student_answer_text, 0xffff595b.toInt())
                }
            }
        } else {
            holder.setGone(R.id.student_answer_voice, true)
            holder.setText(R.id.student_answer_text, "未作答")
        }
        // The score line is set in every case, including unanswered items, which show 0 or
        // whatever studentFraction holds.
        holder.setText(R.id.score, item.studentFraction.toString() + "分")
    }

    /**
     * Sets up the voice wave bars once per view.
     */
    private fun setWaveView(holder: BaseViewHolder) {
        val waveView = holder.getView<VoiceWaveView>(R.id.voice_btn)
        // addHeader, addBody and addFooter add to the view's bar lists. The empty-list check keeps
        // a recycled row from getting another set of bars on every bind.
        if (waveView != null && waveView.bodyWaveList.size == 0) {
            waveView.showGravity = android.view.Gravity.CENTER
            waveView.waveMode = WaveMode.LEFT_RIGHT
            waveView.lineWidth = 2f
            waveView.lineSpace = 2f
            waveView.setDuration(500)
            waveView.lineColor = Color.parseColor("#ffffff")
            waveView.addHeader(10)
            waveView.addBody(30)
            waveView.addBody(50)
            waveView.addBody(100)
            waveView.addBody(50)
            waveView.addBody(30)
            waveView.addFooter(10)
        }
    }

    /**
     * Branches on raw itemType numbers. Most question types call setDefaultState, which sets the
     * audio and record icons and labels from the item's flags, and then setthreebtn, which
     * attaches the click handlers that change those flags.
     */
    private fun setItemByType(item: TestQuestionThreeVO, holder: BaseViewHolder) {
        when (item.itemType) {
            0 -> {
                holder.getView<TextView>(R.id.tv_title).setText("未知的题型")
            }
            1 -> {
                val sort = item.sort
                val typeWorld = holder.getView<TextView>(R.id.order_number)
                // The default title is just the number, for example "3.". When a description
                // exists it becomes "3.Listen…", and the play button and title are re-laid out.
                typeWorld.setText("$sort.")
                item.questionDescribe?.also {
                    if (!it.isNullOrBlank()) {
                        typeWorld.setText("$sort.$it")
                        val margin =context.resources.getDimensionPixelSize(R.dimen.dp_10)
                        val playWidth=context.resources.getDimensionPixelSize(R.dimen.dp_38)
                        val playHeight=context.resources.getDimensionPixelSize(R.dimen.dp_30)
                        // This places the play button at the top left, with a 10dp margin and the
                        // dp_38 × dp_30 size, and puts the full-width title below it with half the
                        // margin on top.
                        var playparam=RelativeLayout.LayoutParams(playWidth, playHeight)
                        playparam.leftMargin=margin
                        playparam.topMargin=margin
                        playparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        holder.getView<RelativeLayout>(R.id.play_voice).layoutParams=playparam
                        var textparam=RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        textparam.addRule(RelativeLayout.BELOW, R.id.play_voice)
                        textparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        textparam.leftMargin=margin
                        textparam.topMargin=margin/2
                        typeWorld.layoutParams= textparam
                    }
                }

                setSelectionList(holder, item)
                setDefaultState(item, holder)
                setthreebtn(holder, item)
            }

            2 -> {
                holder.setText(R.id.question_title, item.sort.toString() + ". " + item.questionDescribe)
                setSelectionList(holder, item)
                setDefaultState(item, holder)
                setthreebtn(holder, item)
            }
            3 -> {
                // The number and the description go into separate views here, unlike type 2, which
                // joins them into one string.
                holder.setText(R.id.question_title, item.questionDescribe)

                holder.setText(R.id.sort, item.sort.toString() + ". ")
                setSelectionList(holder, item)
                setDefaultState(item, holder)

                setthreebtn(holder, item)
            }
            4 -> {
                holder.setText(R.id.question_title, item.questionDescribe)
                // This sets the record label and icon from issrecord. setDefaultState, called
                // next, sets the same views from the same flag.
                if (!item.issrecord) {
                    holder.setText(R.id.record_str, "点击按钮开始录音")
                    holder.getView<CircularProgressView2>(R.id.record_btn).setImageResource(R.mipmap.homework_icon_record)
                } else {
                    holder.setText(R.id.record_str, "点击按钮停止录音")
                    holder.getView<CircularProgressView2>(R.id.record_btn).setImageResource(R.mipmap.homework_btn_la_stop)
                }
                setDefaultState(item, holder)

                setthreebtn(holder, item)
            }
            //人机对话
            5 -> {
                // "#" in the description marks line breaks. "A: hi#B: hello" becomes two lines. A
                // null description is treated as empty.
                var qtileTitle = item.questionDescribe ?: ""
                qtileTitle = qtileTitle.replace("#", "\r\n")
                val sort = item.sort
                // When isNotShowSortNum() is true, the "n." prefix is left off.
                if (item.isNotShowSortNum()) {
                    val sortSB =qtileTitle
                    holder.getView<TextView>(R.id.question_title).setText(sortSB)
                }else {
                    var sortSB = "$sort.$qtileTitle"
                    holder.getView<TextView>(R.id.question_title).setText(sortSB)
                }
                setDefaultState(item, holder)
                setthreebtn(holder, item)
            }
            //人机对话 独白
            6 -> {
                // Unlike type 5, there is no null fallback and no number prefix. The description
                // is used as is, with "#" turned into line breaks.
                var qtileTitle = item.questionDescribe
                qtileTitle = qtileTitle.replace("#", "\r\n")
                holder.getView<TextView>(R.id.question_title).setText(qtileTitle)
                setDefaultState(item, holder)
                setthreebtn(holder, item)
            }
            //选择 图片
            7 -> {
                setDefaultState(item, holder)
                setthreebtn(holder, item)
                val sort = holder.getView<TextView>(R.id.order_number)
                val orderTitle = holder.getView<TextView>(R.id.order_and_title)
                // Both views get text every time. Visibility then picks which one shows. INVISIBLE
                // keeps the number's space when the combined title is shown.
                sort.setText(item.sort.toString() + ". ")
                orderTitle.setText(item.sort.toString() + ". " + item.questionDescribe)
                if (!item.questionDescribe.isNullOrEmpty()) {
                    sort.setVisibility(View.INVISIBLE)
                    orderTitle.setVisibility(View.VISIBLE)
                } else {
                    sort.setVisibility(View.VISIBLE)
                    orderTitle.setVisibility(View.GONE)
                }
                setselectImg(holder, item)
            }
            //排序 图片
            8 -> {
                // A chosen answer is shown in the picker box and changes its background. Without
                // one, the box keeps the empty-state background.
                if (!item.studentAnswers.isNullOrEmpty()) {
                    holder.setText(R.id.select_name, item.studentAnswers)
                    holder.setBackgroundResource(R.id.select_type_text, R.drawable.corner_tran_gray)
                } else {
                    holder.setBackgroundResource(R.id.select_type_text, R.drawable.corner_gray_all)
                }
                holder.getView<TextView>(R.id.order_number).setText(item.sort.toString() + ". ")
                // Tapping opens the wheel dialog in showpop, which grades the choice and redraws
                // this row.
                holder.getView<RelativeLayout>(R.id.select_type_text).setOnClickListener {
                    showpop(context, item)
                }
                // setVisible(false) hides the picker but keeps its space, so review mode rows keep
                // the same layout.
                if (examType == 2) {
                    holder.setVisible(R.id.select_type_text, false)
                } else {
                    holder.setVisible(R.id.select_type_text, true)
                }
            }
            //阅读理解
            9 -> {
                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.setText(R.id.sort, item.sort.toString() + ". ")
                // Newlines are removed before the text is parsed as HTML. Line breaks therefore
                // come only from the markup, and images are loaded by EasyImageGetter.
                var titleStr = item.questionDescribe.replace("\n", "")
                val imageGetter = EasyImageGetter.create()
                        .setTagHandler(EasyTagHandler(context))
                val textView = holder.getView<TextView>(R.id.question_title)
                imageGetter.loadHtml(titleStr, textView)
                // LinkMovementMethod makes links in the loaded HTML respond to taps.
                textView.movementMethod = LinkMovementMethod.getInstance()
                // The options are always shown as a two-column true/false grid.
                setGridSelectList(holder, item)
            }
            13 -> {
                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.getView<TextView>(R.id.order_number).setText(item.sort.toString() + ". ")
                holder.getView<TextView>(R.id.order_title).setText(item.questionDescribe)
            }
            12, 18 -> {
                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.getView<TextView>(R.id.order_number).setText(item.sort.toString() + ". ")
                holder.getView<TextView>(R.id.order_title).setText(item.questionDescribe)
            }
            11 -> {
                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.getView<TextView>(R.id.question_content).setText(item.questionDescribe)
            }
            //补全句子
            21 -> {
                setDefaultState(item, holder)
                setthreebtn(holder, item)
                // These fill-in rows never show control_layout, whatever the exam mode.
                holder.setGone(R.id.control_layout, true)
                holder.setText(R.id.sort, item.sort.toString() + ". ")
                holder.setText(R.id.question_title, item.questionDescribe)
                setSelectionList(holder, item)
                try {
                    var newUrl = ""
                    val imageUrl = item.imgUrl ?: ""
                    if (!imageUrl.isBlank()) {
                        // Only the first "#"-separated address is shown. "a.png#b.png" loads
                        // "a.png". A blank or missing imgUrl hides the image view.
                        val picList = imageUrl.split("#")
                        if (picList.isNotEmpty()) {
                            newUrl = picList[0]
                        }
                    }
                    val imageView = holder.getView<ImageView>(R.id.iv_image_fill_black)
                    imageView.visibility = if (newUrl.isBlank()) View.GONE else View.VISIBLE
                    Glide.with(context).load(newUrl).into(imageView)
                } catch (ex: Exception) {
                }
            }

            19 -> {
                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.setGone(R.id.control_layout, true)
                holder.getView<TextView>(R.id.order_number).setText(item.sort.toString() + ". ")
                setSelectionList(holder, item)
            }
            20 -> {
                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.setGone(R.id.control_layout, true)
                holder.setText(R.id.sort, item.sort.toString() + ". ")
                holder.setText(R.id.question_title, item.questionDescribe)
                setSelectionList(holder, item)
            }

            15 -> {
                holder.setGone(R.id.control_layout, true)
                holder.setText(R.id.order_number, item.sort.toString() + ". ")
                if (item.questionDescribe.isNullOrEmpty()) {
                    holder.setGone(R.id.question_title, true)
                } else {
                    holder.setGone(R.id.question_title, false)
                    holder.setText(R.id.question_title, item.questionDescribe)
                }
                setSelectionList(holder, item)
            }
            16 -> {
                setDefaultState(item, holder)
                setthreebtn(holder, item)
                // The description is loaded as an image address, not shown as text.
                Glide.with(context).load(item.questionDescribe).into(holder.getView<ImageView>(R.id.question_content))
            }
            17 -> {
                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.setText(R.id.question_title, item.sort.toString() + ". " + item.questionDescribe)
                val list = holder.getView<RecyclerView>(R.id.quest_list)
                list.layoutManager = LinearLayoutManager(context)
                // Each sub-question gets its own nested list. The nested adapter receives examType
                // and this adapter as listener, so answers given in it come back through refresh.
                val adapter = TestTopicQuestAdapter(R.layout.item_question_list)
                adapter.setExamType(examType)
                adapter.testQuestionThreeVO = item
                adapter.setShouldRefreshLister(this)
                // The cast needs a non-null list. A null testQuestionFourList throws here.
                adapter.setNewInstance(item.testQuestionFourList as MutableList<TestQuestionFour>)
                list.adapter = adapter
            }

            14 -> {
                holder.getView<TextView>(R.id.order_number).setText(item.sort.toString() + ". ")
                (holder.getView<EditText>(R.id.select_num).getTag(R.id.select_num) as? TextWatcher)?.let {
                    holder.getView<EditText>(R.id.select_num).removeTextChangedListener(it)
                }
                if (!item.studentAnswers.isNullOrEmpty()) {
                    holder.setText(R.id.select_num, item.studentAnswers)
                }
                val editText = holder.getView<EditText>(R.id.select_num)
                editText.setOnClickListener { editText.requestFocus() }
                // The watcher of the previous bind was removed above, so edits reach only the
                // item that is bound now.
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    // Grading runs after every edit, so the item always holds the result for the
                    // text as it is now.
                    override fun afterTextChanged(p0: Editable?) {
                        item.studentAnswers = editText.text.toString()
                        var answer = item.standardAnswer?.trim() ?: ""
                        // The standard answer may list alternatives separated by "|".
                        // "colour|color" accepts either one after trimming. The match is exact and
                        // case-sensitive, and a match gives full marks.
                        var answers = answer.split("|")
                        if (answers.contains(editText.text.toString().trim())) {
                            item.correctType = 1
                            item.studentFraction = item.fraction
                        } else {
                            item.correctType = 2
                            item.studentFraction = 0.0
                        }
                        item.isAnsWerQuestion = true
                        // Only correction mode redraws the row, so setAnsWerRemark shows the new
                        // score at once. In other modes the item changes without a redraw.
                        if (examType == 3) {
                            // 设置答案,刷新当前position
                            notifyItemChanged(data.indexOf(item))
                        }
                    }

                }.also { editText.setTag(R.id.select_num, it) })
                // Review mode hides the input and its divider and keeps their space.
                if (examType == 2) {
                    holder.setVisible(R.id.select_num, false)
                    holder.setVisible(R.id.devide, false)
                } else {
                    holder.setVisible(R.id.select_num, true)
                    holder.setVisible(R.id.devide, true)
                }
            }

            // Works like type 14, but the number is shown in parentheses, for example "(4)".
            30, 10 -> {
                holder.getView<TextView>(R.id.order_number).setText("(" + item.sort + ")")
                (holder.getView<EditText>(R.id.select_num).getTag(R.id.select_num) as? TextWatcher)?.let {
                    holder.getView<EditText>(R.id.select_num).removeTextChangedListener(it)
                }
                if (!item.studentAnswers.isNullOrEmpty()) {
                    holder.setText(R.id.select_num, item.studentAnswers)
                }
                val editText = holder.getView<EditText>(R.id.select_num)
                editText.setOnClickListener { editText.requestFocus() }
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun afterTextChanged(p0: Editable?) {
                        item.studentAnswers = editText.text.toString()
                        var answer = item.standardAnswer?.trim() ?: ""
                        var answers = answer.split("|")
                        if (answers.contains(editText.text.toString().trim())) {
                            item.correctType = 1
                            item.studentFraction = item.fraction
                        } else {
                            item.correctType = 2
                            item.studentFraction = 0.0
                        }
                        item.isAnsWerQuestion = true
                        if (examType == 3) {
                            // 设置答案,刷新当前position
                            notifyItemChanged(data.indexOf(item))
                        }
                    }

                }.also { editText.setTag(R.id.select_num, it) })
                if (examType == 2) {
                    holder.setVisible(R.id.select_num, false)
                    holder.setVisible(R.id.devide, false)
                } else {
                    holder.setVisible(R.id.select_num, true)
                    holder.setVisible(R.id.devide, true)
                }
            }
            32 -> {
                setDefaultState(item, holder)
                setthreebtn(holder, item)
                holder.setGone(R.id.control_layout, true)
                holder.setText(R.id.sort, item.sort.toString() + ". ")
                holder.setText(R.id.question_title, item.questionDescribe)
                // threeType picks the kind of sub-answer. Each branch sets which of rl_title,
                // quest_list and ll_task_read_pop is visible. Any other value leaves those views
                // as they were.
                when (item.threeType) {
                    //下拉列表选择
                    1 -> {
                        holder.setGone(R.id.rl_title, true)
                        holder.setGone(R.id.quest_list, false)
                        holder.setGone(R.id.ll_task_read_pop, true)

                        val list = holder.getView<RecyclerView>(R.id.quest_list)
                        list.layoutManager = LinearLayoutManager(context)
                        val adapter = PopSelectAdapter(R.layout.item_pop_select)
                        adapter.setCanClick(true)
                        adapter.setExamType(examType)
                        adapter.testQuestionThreeVO = item
                        // The real options reach PopSelectAdapter through listFour. A null option
                        // list is replaced by an empty one.
                        adapter.listFour = item.testQuestionFourList ?: ArrayList<TestQuestionFour>()
                        adapter.sort = item.sort
                        adapter.setShouldRefreshLister(this)
                        // The list gets one blank TestQuestionFour, so exactly one dropdown row is
                        // drawn.
                        var four = TestQuestionFour()
                        var listAdd = arrayListOf<TestQuestionFour>()
                        listAdd.add(four)
                        adapter.setNewInstance(listAdd as MutableList<TestQuestionFour>?)
                        list.adapter = adapter
                    }

                    //填空
                    2 -> {
                        holder.setGone(R.id.rl_title, true)
                        holder.setGone(R.id.ll_task_read_pop, true)
                        holder.setGone(R.id.quest_list, false)

                        val list = holder.getView<RecyclerView>(R.id.quest_list)
                        list.layoutManager = LinearLayoutManager(context)
                        val adapter = InputAdapter(R.layout.item_question_input)
                        adapter.examType = examType
                        adapter.testQuestionThreeVO = item
                        // One input row is drawn. It carries the question's sort so it can show
                        // the number.
                        var four = TestQuestionFour()
                        four.sort = item.sort
                        var listAdd = arrayListOf<TestQuestionFour>()
                        listAdd.add(four)
                        adapter.setNewInstance(listAdd as MutableList<TestQuestionFour>?)
                        list.adapter = adapter
                    }
                    3 -> {
                        holder.setGone(R.id.rl_title, false)
                        holder.setGone(R.id.ll_task_read_pop, true)
                        holder.setGone(R.id.quest_list, false)

                        val list = holder.getView<RecyclerView>(R.id.quest_list)
                        list.layoutManager = LinearLayoutManager(context)
                        // The same single input row as branch 2, but the title stays visible and
                        // the adapter is built with false as its second argument.
                        val adapter = InputAdapter(R.layout.item_question_input, false)
                        adapter.examType = examType
                        adapter.testQuestionThreeVO = item
                        var four = TestQuestionFour()
                        four.sort = item.sort
                        var listAdd = arrayListOf<TestQuestionFour>()
                        listAdd.add(four)
                        adapter.setNewInstance(listAdd as MutableList<TestQuestionFour>?)
                        list.adapter = adapter
                    }
                    // 选择题
                    4 -> {
                        holder.setGone(R.id.rl_title, false)
                        holder.setGone(R.id.ll_task_read_pop, true)
                        holder.setGone(R.id.quest_list, false)

                        setSelectionList(holder, item)
                    }
                    // 图片选择
                    5 -> {
                        holder.setGone(R.id.rl_title, false)
                        holder.setGone(R.id.ll_task_read_pop, true)
                        holder.setGone(R.id.quest_list, false)

                        val list = holder.getView<RecyclerView>(R.id.quest_list)
                        // Picture options are always laid out four per row here, unlike
                        // setselectImg, which picks 3 or 4 columns.
                        list.layoutManager = GridLayoutManager(context, 4)
                        val adapter = QuestImgListAdapter(R.layout.item_quest_img_list)
                        adapter.shouldRefreshLister = this
                        list.adapter = adapter
                        //判断是否可以点击
                        adapter.canClick = true
                        adapter.examType = examType
                        adapter.testQuestionThreeVO = item
                        // This reads back the adapter set two lines above, so it is the same
                        // instance.
                        val adapters = list.adapter as QuestImgListAdapter
                        adapters.setNewInstance(item.testQuestionFourList as MutableList<TestQuestionFour>)
                    }
                    else -> {

                    }
                }
            }

            31 -> {
                holder.setText(R.id.question_title, item.questionDescribe)
                if (!item.studentAnswers.isNullOrEmpty()) {
                    holder.setText(R.id.select_name, item.studentAnswers)
                    holder.setBackgroundResource(R.id.select_type_text, R.drawable.corner_tran_gray)
                } else {
                    holder.setBackgroundResource(R.id.select_type_text, R.drawable.corner_gray_all)
                }
                holder.getView<TextView>(R.id.order_number).setText(item.sort.toString() + ". ")
                holder.getView<RelativeLayout>(R.id.select_type_text).setOnClickListener {
                    showpop(context, item)
                }
                if (examType == 2) {
                    holder.setVisible(R.id.select_type_text, false)
                } else {
                    holder.setVisible(R.id.select_type_text, true)
                }
            }

            22 -> {
                // Tapping a word row makes it the only selected item and posts PlayOrRePlayEvent
                // with it. The event is posted even when the row was already selected.
                holder.getView<RelativeLayout>(R.id.layout_bg).setOnClickListener {
                    setSelect(item)
                    EventBus.getDefault().post(Event.PlayOrRePlayEvent(item))
                }
                // The selected row gets the white background, blue text and a bold word. Other
                // rows go back to gray with dark text.
                if (item.isSelected) {
                    holder.setBackgroundResource(R.id.layout_bg, R.drawable.corne_white_13)
                    val textColor = 0xff2983c1.toInt()
                    holder.setTextColor(R.id.sing_word, textColor)
                    holder.getView<TextView>(R.id.sing_word).paint.isFakeBoldText = true
                    holder.setTextColor(R.id.yinbiao, textColor)
                    holder.setTextColor(R.id.translate, textColor)
                } else {
                    holder.setBackgroundResource(R.id.layout_bg, R.drawable.corner_gray_13)
                    val textColor = 0xff333333.toInt()
                    holder.setTextColor(R.id.sing_word, textColor)
                    holder.getView<TextView>(R.id.sing_word).paint.isFakeBoldText = false
                    holder.setTextColor(R.id.yinbiao, textColor)
                    holder.setTextColor(R.id.translate, textColor)
                }
                // The translation shows only when isEcShow is on and the item has non-blank
                // translate text.
                if (isEcShow) {
                    if (!item.translate.isNullOrBlank()) {
                        holder.setGone(R.id.translate, false)
                    } else {
                        holder.setGone(R.id.translate, true)
                    }
                } else {
                    holder.setGone(R.id.translate, true)
                }
                holder.setText(R.id.sing_word, item.questionDescribe)
                holder.setText(R.id.yinbiao, item.phoneticSymbols)
                holder.setText(R.id.translate, item.translate)
                val wordView = holder.getView<TextView>(R.id.sing_word)
                val symbolView = holder.getView<TextView>(R.id.yinbiao)
                val translateView = holder.getView<TextView>(R.id.translate)
                // The font is loaded from assets again on every bind.
                val typeface = Typeface.createFromAsset(context.assets, "fonts/aiyingyu.TTF")
                wordView.typeface = typeface
                symbolView.typeface = typeface
                translateView.typeface = typeface
            }

            23 -> {
                // The same selection and event handling as type 22, but this layout has no
                // phonetic-symbol view.
                holder.getView<RelativeLayout>(R.id.layout_bg).setOnClickListener {
                    setSelect(item)
                    EventBus.getDefault().post(Event.PlayOrRePlayEvent(item))
                }
                if (item.isSelected) {
                    holder.setBackgroundResource(R.id.layout_bg, R.drawable.corne_white_13)
                    val textColor = 0xff2983c1.toInt()
                    holder.setTextColor(R.id.sing_word, textColor)
                    holder.getView<TextView>(R.id.sing_word).paint.isFakeBoldText = true
                    holder.setTextColor(R.id.translate, textColor)
                } else {
                    holder.setBackgroundResource(R.id.layout_bg, R.drawable.corner_gray_13)
                    val textColor = 0xff333333.toInt()
                    holder.setTextColor(R.id.sing_word, textColor)
                    holder.getView<TextView>(R.id.sing_word).paint.isFakeBoldText = false
                    holder.setTextColor(R.id.translate, textColor)
                }
                if (isEcShow) {
                    if (!item.translate.isNullOrBlank()) {
                        holder.setGone(R.id.translate, false)
                    } else {
                        holder.setGone(R.id.translate, true)
                    }
                } else {
                    holder.setGone(R.id.translate, true)
                }
                holder.setText(R.id.sing_word, item.questionDescribe)
                val wordView = holder.getView<TextView>(R.id.sing_word)
                holder.setText(R.id.translate, item.translate)
                val translateView = holder.getView<TextView>(R.id.translate)
                val typeface = Typeface.createFromAsset(context.assets, "fonts/aiyingyu.TTF")
                wordView.typeface = typeface
                translateView.typeface = typeface
            }

            24 -> {
                // Sentence rows change only the text color when selected, not the background.
                holder.getView<RelativeLayout>(R.id.layout_bg).setOnClickListener {
                    setSelect(item)
                    EventBus.getDefault().post(Event.PlayOrRePlayEvent(item))
                }
                holder.setText(R.id.text_content, item.questionDescribe)
                holder.setText(R.id.text_fanyi, item.translate)
                if (isEcShow) {
                    if (!item.translate.isNullOrBlank()) {
                        holder.setGone(R.id.text_fanyi, false)
                    } else {
                        holder.setGone(R.id.text_fanyi, true)
                    }
                } else {
                    holder.setGone(R.id.text_fanyi, true)
                }
                if (item.isSelected) {
                    val textColor = 0xff2983c1.toInt()
                    holder.setTextColor(R.id.text_content, textColor)
                    holder.setTextColor(R.id.text_fanyi, textColor)
                } else {
                    val textColor = 0xff333333.toInt()
                    holder.setTextColor(R.id.text_content, textColor)
                    holder.setTextColor(R.id.text_fanyi, textColor)
                }
                val contentView = holder.getView<TextView>(R.id.text_content)
                val translateView = holder.getView<TextView>(R.id.text_fanyi)
                val typeface = Typeface.createFromAsset(context.assets, "fonts/aiyingyu.TTF")
                contentView.typeface = typeface
                translateView.typeface = typeface
            }

            else -> {

            }
        }


    }

    private fun setselectImg(
            holder: BaseViewHolder,
            item: TestQuestionThreeVO
    ) {
        // A null option list is treated as empty. The grid then has no cells but still uses three
        // columns.
        val fourList = item.testQuestionFourList ?: ArrayList<TestQuestionFour>()
        // Four or more options give four columns. Fewer give three. For example, 5 images use 4
        // columns and 3 images use 3.
        val nummatch = if (fourList.size >= 4) 4 else 3
        val list = holder.getView<RecyclerView>(R.id.img_list)
        list.layoutManager = GridLayoutManager(context, nummatch)
        // The click flag, exam mode and item are set on the adapter after it is attached but
        // before setNewInstance, so rows are drawn with them already in place.
        val adapter = QuestImgListAdapter(R.layout.item_quest_img_list)
        adapter.shouldRefreshLister = this
        list.adapter = adapter
        //判断是否可以点击
        adapter.canClick = true
        adapter.examType = examType
        adapter.testQuestionThreeVO = item
        val adapters = list.adapter as QuestImgListAdapter
        adapters.setNewInstance(fourList as MutableList<TestQuestionFour>)
    }

    private fun setGridSelectList(
            holder: BaseViewHolder,
            item: TestQuestionThreeVO
    ) {
        val list = holder.getView<RecyclerView>(R.id.quest_list)
        list.layoutManager = GridLayoutManager(context, 2)
        // 判断题固定为 T / F 两个选项
        if ((item.testQuestionFourList ?: ArrayList<TestQuestionFour>()).size != 2) {
            item.testQuestionFourList = arrayListOf<TestQuestionFour>()
            val fourList = item.testQuestionFourList as MutableList<TestQuestionFour>
            fourList.add(TestQuestionFour(tableSort = "1", table = "T"))
            fourList.add(TestQuestionFour(tableSort = "2", table = "F"))
        }
        val adapter = TestTopicQuestTFAdapter(R.layout.item_question_list)
        adapter.setCanClick(true)
        adapter.setExamType(examType)
        adapter.testQuestionThreeVO = item
        adapter.setShouldRefreshLister(this)
        adapter.setNewInstance(item.testQuestionFourList as MutableList<TestQuestionFour>)
        adapter.testQuestionThreeVO = item
        list.adapter = adapter
    }


    /**
     * Binds the standard vertical option list used by most choice types. The nested adapter always
     * accepts clicks and reports answers back through refresh.
     */
    private fun setSelectionList(
            holder: BaseViewHolder,
            item: TestQuestionThreeVO
    ) {
        val list = holder.getView<RecyclerView>(R.id.quest_list)
        list.layoutManager = LinearLayoutManager(context)
        val adapter = TestTopicQuestAdapter(R.layout.item_question_list)
        //判断是否可以点击
        adapter.setCanClick(true)
        adapter.setExamType(examType)
        adapter.testQuestionThreeVO = item
        adapter.setShouldRefreshLister(this)
        adapter.setNewInstance(item.testQuestionFourList as MutableList<TestQuestionFour>)
        list.adapter = adapter
    }

    /**
     * Makes one item the selected one. Every item with a different httpid loses its selection and
     * its isplayvoice flag. The loop sets the tapped item, not the loop variable, so another item
     * with the same httpid keeps its state.
     */
    private fun setSelect(item: TestQuestionThreeVO) {
        if (!item.isSelected) {
            for (i in data) {
                if (i.httpid == item.httpid) {
                    item.isSelected = true;
                } else {
                    i.isplayvoice = false;
                    i.isSelected = false
                }
            }
            // Two rows can change, the old selection and the new one, so the whole list is
            // redrawn. Nothing happens when the item is already selected.
            notifyDataSetChanged()
        }
    }

    private fun setthreebtn(
            holder: BaseViewHolder,
            item: TestQuestionThreeVO
    ) {
        // A null mp3Url is stored as empty text, so later calls can pass it as a non-null String.
        // The play button is hidden when there is no audio.
        if (item.mp3Url.isNullOrEmpty()) {
            item.mp3Url = ""
            holder.setGone(R.id.play_voice, true)
        } else {
            holder.setGone(R.id.play_voice, false)
        }
        holder.getView<RelativeLayout>(R.id.play_voice).setOnClickListener {
            if (item.mp3Url.isNullOrEmpty()) {
                item.mp3Url = ""
            }
            startorpausevoice(item, item.mp3Url, 0)
        }
        // When the ring started by setDefaultState reaches its end, recording stops just as if the
        // button were tapped. This puts a time limit on each answer.
        holder.getView<CircularProgressView2>(R.id.record_btn).setProgressLister(object : CircularProgressView2.ProgressLister {
            override fun onCommplate() {
                if (item.mp3Url.isNullOrEmpty()) {
                    item.mp3Url = ""
                }
                // The -1 call has to come before startorpauserecord. It flips issrecord, and
                // startorpauserecord then starts evaluation if the flag became true and stops it
                // if it became false.
                startorpausevoice(item, item.mp3Url, -1)
                startorpauserecord(item)
            }
        })
        holder.getView<CircularProgressView2>(R.id.record_btn).setOnClickListener {
            if (item.mp3Url.isNullOrEmpty()) {
                item.mp3Url = ""
            }
            startorpausevoice(item, item.mp3Url, -1)
            startorpauserecord(item)
        }
        // The whole record area does the same as the button, so a tap on either one toggles
        // recording.
        holder.getView<RelativeLayout>(R.id.record_layout).setOnClickListener {
            if (item.mp3Url.isNullOrEmpty()) {
                item.mp3Url = ""
            }
            startorpausevoice(item, item.mp3Url, -1)
            startorpauserecord(item)
        }
        holder.getView<RelativeLayout>(R.id.play_record).setOnClickListener {
            // The local recording path is the record directory followed by createDate, httpid and
            // mp3TimeLength plus ".mp3". setDefaultState builds the same path, so both must change
            // together.
            if (FileUtils.checkFile(
                            "${FileUtils.getRecordDir()}${item.createDate}${item.httpid}${item.mp3TimeLength}" + ".mp3"
                    )
            ) {
                // An existing file is played through branch 1, the recording-playback branch. If
                // the file is missing, only a log line is written.
                startorpausevoice(
                        item,
                        "${FileUtils.getRecordDir()}${item.createDate}${item.httpid}${item.mp3TimeLength}" + ".mp3",
                        1
                )
            } else {
                Log.d("ssss", "文件不存在！！")
            }
        }
    }

    private fun startorpauserecord(item: TestQuestionThreeVO) {
        // Reads issrecord after the caller has already flipped it. True means a new recording
        // starts. False stops the running evaluation, which then reports through this callback.
        if (item.issrecord) {
            SkegnHelper.startEvaluation(context, item, object :
                    SoundTestUtil.ResultCallBack {
                override fun onResult(json: JSONObject?, type: Int) {
                    // Types 1 and 17 are scored by confidence against the request scale. Other
                    // types are scored by the overall score as a percentage of the scale.
                    if (item.itemType == 1 || item.itemType == 17) {
                        val shengTongWordBean = Gson().fromJson<ShengTongSelectBean>(json.toString(), ShengTongSelectBean::class.java)
                        Logger.json(Gson().toJson(shengTongWordBean))
                        item.studentMp3Url = "https://" + shengTongWordBean.audioUrl + ".mp3"
                        // A missing confidence counts as 0, so the answer is marked wrong. A
                        // missing scale falls back to 1.0, so the ratio is not divided by zero.
                        val msgConfidence = shengTongWordBean?.result?.confidence ?: 0.0
                        val msgScale = shengTongWordBean?.params?.request?.scale ?: 1.0
                        // For example, confidence 3 on scale 10 gives 0.3, which is correct and
                        // earns the full scale as the score. Confidence 2 gives 0.2, which is
                        // wrong and scores 0.
                        if (msgConfidence / msgScale >= 0.3) {
                            item.correctType = 1
                            item.studentFraction = shengTongWordBean.params.request.scale.toDouble()
                        } else {
                            item.correctType = 2
                            item.studentFraction = 0.0
                        }
                        item.isAnsWerQuestion = true
                        // recordId defaults to empty text when the result has none.
                        item.recordId = shengTongWordBean?.recordId ?: ""
                        refresh(item)
                    } else {
                        // For other types, the JSON is read as ShengTongWordBean.
                        val shengTongWordBean = Gson().fromJson<ShengTongWordBean>(json.toString(), ShengTongWordBean::class.java)
                        item.studentMp3Url = "https://" + shengTongWordBean.audioUrl + ".mp3"
                        // overall 55 on scale 100 gives 55. With passRate 60 that is below the
                        // line, so correctType becomes 2. An overall equal to passRate counts as
                        // correct.
                        val examResult = 100 * shengTongWordBean.result.overall / shengTongWordBean.params.request.scale
                        if (passRate.toInt() > examResult) {
                            item.correctType = 2
                        } else {
                            item.correctType = 1
                        }
                        // The stored score is the raw overall, not the percentage. With scale 10
                        // and overall 8, it stores 8.0.
                        item.studentFraction = shengTongWordBean.result.overall.toDouble()
                        item.isAnsWerQuestion = true
                        refresh(item)
                    }
                }
            })
        } else {
            SkegnHelper.stopEvaluation(context)
        }
    }

    /**
     * @param isrecord 0,语音 1录音，其他 录音开关
     */
    fun startorpausevoice(item: TestQuestionThreeVO, mp3Url: String, isrecord: Int) {
        //通知其他的关闭声音
        EventBus.getDefault().post(com.example.open_main.util.Event.CloseNotThis(this))
        soundPlayer1.initLifecycleOwner(lifecycleOwner)
        stopPlayer(headerItem)
        // isrecord picks the action: 0 plays the question audio, 1 plays a recording, and anything
        // else toggles recording. Every branch first stops or replaces what is playing, then
        // rewrites the flags of all items, so at most one item shows an active state.
        when (isrecord) {
            0 -> {
                // Playing question audio cancels any running evaluation first, so the microphone
                // and the speaker are not both in use.
                SkegnHelper.cancelEvaluation(context)
                if (!item.isplayvoice) {
                    // The play-or-stop choice uses isplayvoice from before the loop below flips
                    // it. isreplayvoice is passed as the player's resume flag.
                    soundPlayer1.startPlaying(
                            mp3Url,
                            item.isreplayvoice,
                            *arrayOf<SoundPlayer.PlayCallBack>(
                                    object : SoundPlayer.PlayCallBack {
                                        override fun getDuration(duration: Int) {

                                        }

                                        // When playback ends or fails, the item goes back to idle
                                        // and isplayendoice is set. Only this row is redrawn.
                                        override fun end() {
                                            item.isplayvoice = false
                                            item.isreplayvoice = false
                                            item.isplayendoice = true
                                            notifyItemChanged(data.indexOf(item))
                                        }

                                        override fun error() {
                                            item.isplayvoice = false
                                            item.isreplayvoice = false
                                            item.isplayendoice = true
                                            notifyItemChanged(data.indexOf(item))
                                        }

                                        override fun getProGress(l: Long?) {

                                        }
                                    }
                            )
                    )
                } else {
                    soundPlayer1.stopPlaying()
                }
                // After the start or stop call, this item's isplayvoice is flipped and every other
                // item's play and record flags are cleared. Stopping also clears its resume flag.
                for (i in data) {
                    if (i.httpid == item.httpid) {
                        i.isplayvoice = !i.isplayvoice
                        if (!i.isplayvoice) {
                            item.isreplayvoice = false
                        }
                        item.isreplayrecord = false
                        i.isplayrecord = false
                        i.issrecord = false
                    } else {
                        i.isplayvoice = false
                        i.isplayrecord = false
                        i.issrecord = false
                    }
                }
            }
            1 -> {
                //这里录音
                SkegnHelper.cancelEvaluation(context)
                if (!item.isplayrecord) {
                    soundPlayer1.startPlaying(
                            mp3Url,
                            item.isreplayrecord,
                            *arrayOf<SoundPlayer.PlayCallBack>(
                                    object : SoundPlayer.PlayCallBack {
                                        // The duration is turned into a Date, which Date(long)
                                        // reads as milliseconds, and formatted as "mm:ss". This
                                        // redraws the row, so setAnalysis can show the length.
                                        override fun getDuration(duration: Int) {
                                            item.studentMp3Length =
                                                    DateUtils.dateFormat(Date(duration.toLong()), "mm:ss")
                                            notifyItemChanged(data.indexOf(item))
                                        }

                                        // After a recording finishes, isreplayrecord is set, so
                                        // setDefaultState labels the button "继续播放" instead of
                                        // "播放录音".
                                        override fun end() {
                                            item.isplayendrecord = true
                                            item.isplayrecord = false
                                            item.isreplayrecord = true
                                            notifyItemChanged(data.indexOf(item))
                                        }

                                        override fun error() {
                                            item.isplayendrecord = true
                                            item.isplayrecord = false
                                            item.isreplayrecord = true
                                            notifyItemChanged(data.indexOf(item))
                                        }

                                        override fun getProGress(l: Long?) {

                                        }
                                    }
                            )
                    )
                } else {
                    soundPlayer1.stopPlaying()
                }
                for (i in data) {
                    if (i.httpid == item.httpid) {
                        // The same flag handling as branch 0, but for isplayrecord. Stopping by
                        // hand keeps isreplayrecord set, so the resume label stays.
                        i.isplayrecord = !i.isplayrecord
                        if (!i.isplayrecord) {
                            item.isreplayrecord = true
                        }
                        item.isreplayvoice = false
                        i.isplayvoice = false
                        i.issrecord = false
                    } else {
                        i.isplayrecord = false
                        i.isplayvoice = false
                        i.issrecord = false
                    }

                }

            }
            else -> {
                // Toggling recording first stops any playback. Only the chosen item's issrecord
                // flips, and all other items drop their play and record flags.
                soundPlayer1.stopPlaying()
                for (i in data) {
                    if (i.httpid == item.httpid) {
                        i.issrecord = !i.issrecord
                        i.isplayrecord = false
                        i.isplayvoice = false
                        item.isreplayvoice = false
                        item.isreplayrecord = false
                    } else {
                        i.isplayrecord = false
                        i.isplayvoice = false
                        i.issrecord = false
                        item.isreplayvoice = false
                        item.isreplayrecord = false
                    }
                }
            }
        }
        // Changing the adapter while the RecyclerView computes a layout throws
        // IllegalStateException, so in that case the full redraw is posted 50 ms later.
        if (recyclerView.isComputingLayout) {
            recyclerView.postDelayed ({
                notifyDataSetChanged()
            },50)
        }else{
            notifyDataSetChanged()
        }
    }


    private fun setDefaultState(item: TestQuestionThreeVO, holder: BaseViewHolder) {

        // Both branches set the same drawable. Only a playing item starts its animation. The cast
        // needs voice_animal to be an AnimationDrawable.
        if (!item.isplayvoice) {
            holder.getView<ImageView>(R.id.play_btn).setImageResource(R.drawable.voice_animal)
        } else {
            holder.getView<ImageView>(R.id.play_btn).setImageResource(R.drawable.voice_animal)
            var animationDrawable = (holder.getView<ImageView>(R.id.play_btn).drawable as AnimationDrawable)
            animationDrawable.start()
        }


        //录音播放按钮显示隐藏
        if (FileUtils.checkFile(
                        "${FileUtils.getRecordDir()}${item.createDate}${item.httpid}${item.mp3TimeLength}" +
                                ".mp3"
                )
        ) {
            if (!item.studentMp3Url.isNullOrEmpty()) {
                holder.setVisible(R.id.play_record, true)
            } else {
                holder.setVisible(R.id.play_record, false)
            }
        } else {
            holder.setVisible(R.id.play_record, false)
        }

        //开始录音暂停播放
        if (!item.isplayrecord) {
            // The label tells a fresh playback from a resume. The icon always shows replay unless
            // playback is running.
            if (item.isreplayrecord) {
                holder.setText(R.id.record_play, "继续播放")
            } else {
                holder.setText(R.id.record_play, "播放录音")
            }

            holder.getView<ImageView>(R.id.playrecord_btn).setImageResource(R.mipmap.homework_icon_replay)
        } else {
            holder.setText(R.id.record_play, "暂停播放")
            holder.getView<ImageView>(R.id.playrecord_btn).setImageResource(R.mipmap.homework_icon_record_stop)
        }

        //开始录音暂停录音
        if (!item.issrecord) {
            holder.setText(R.id.record_str, "点击按钮开始录音")
            holder.getView<CircularProgressView2>(R.id.record_btn).setImageResource(R.mipmap.homework_icon_record)
            // When idle, the ring is reset to 0. While recording it runs to 100 over 1000 ×
            // answerTime, so an answerTime of 30 gives 30000. Reaching the end triggers
            // onCommplate in setthreebtn.
            holder.getView<CircularProgressView2>(R.id.record_btn).setProgress(0, 0L)
        } else {
            holder.setText(R.id.record_str, "点击按钮停止录音")
            holder.getView<CircularProgressView2>(R.id.record_btn).setImageResource(R.mipmap.homework_btn_la_stop)
            holder.setVisible(R.id.play_record, false)
            holder.getView<CircularProgressView2>(R.id.record_btn)
                    .setProgress(100, 1000L * item.answerTime)
        }
    }


    /**
     * Stops evaluation and playback and clears every play, record and resume flag on all items.
     * isSelected is left unchanged. The list is redrawn only when at least one flag was actually
     * set.
     */
    fun setalltodefault() {
        SkegnHelper.cancelEvaluation(context)
        soundPlayer1.stopPlaying()
        var isChange = false
        for (i in data) {
            if (i.isplayendoice) {//播放结束
                i.isplayendoice = false
                isChange = true
            }
            if (i.isplayendrecord) {//播放结束
                i.isplayendrecord = false
                isChange = true
            }
            if (i.isreplayvoice) {
                i.isreplayvoice = false
                isChange = true
            }
            if (i.isrerecord) {
                i.isrerecord = false
                isChange = true
            }
            if (i.isreplayrecord) {
                i.isreplayrecord = false
                isChange = true
            }
            if (i.issrecord) {
                i.issrecord = false
                isChange = true
            }
            if (i.isplayvoice) {
                i.isplayvoice = false
                isChange = true
            }
            if (i.isplayrecord) {
                i.isplayrecord = false
                isChange = true
            }
        }
        if (isChange)
            notifyDataSetChanged()
    }



    private fun showpop(
            context: Context,
            item: TestQuestionThreeVO
    ) {
        // The dialog's wheel lists each option's text in order, so the wheel index matches the
        // index in testQuestionFourList.
        val listQueType = item.testQuestionFourList
        val schooldia = DialogUtils.getinstence()
                .initDialog(
                        context,
                        R.layout.dia_select_school,
                        80
                )
        val mViewProvince =
                schooldia.findViewById<WheelView>(R.id.id_province)
        schooldia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener { schooldia.dismiss() }
        schooldia.findViewById<TextView>(R.id.okbtn).setOnClickListener {

            schooldia.dismiss()

            // Confirming stores the option text at the wheel's current position as the answer.
            item.studentAnswers = listQueType[mViewProvince.currentItem].option
            item.studentAnswers = item.studentAnswers

            // The check is plain string equality with standardAnswer, with no trimming and no "|"
            // alternatives, unlike the fill-in rows. A match earns full marks, anything else
            // scores 0.
            if (item.standardAnswer == item.studentAnswers) {
                item.correctType = 1
                item.studentFraction = item.fraction
            } else {
                item.correctType = 2
                item.studentFraction = 0.0
            }
            item.isAnsWerQuestion = true

            // Only the answered row is redrawn, so the picker box shows the chosen text and
            // correction mode shows the new remark.
            notifyItemChanged(data.indexOf(item))

        }
        mViewProvince.setShadowColor(
                Color.parseColor("#B3FFFFFF"),
                Color.parseColor("#B3FFFFFF"), Color.parseColor("#B3FFFFFF")
        )
        val options1Items = ArrayList<String>()
        for (listO in listQueType) {
            options1Items.add(listO.option)
        }
        // ArrayWheelAdapter takes an array, so the option texts are copied into a String array of
        // the same length.
        val test = arrayOfNulls<String>(options1Items.size)
        options1Items.toArray(test)
        val adapter = ArrayWheelAdapter<String>(context, test)
        mViewProvince.setViewAdapter(adapter)
        schooldia.show()
    }

    /**
     * Nested adapters and the scoring callbacks call this after an item's answer changes. In
     * correction mode only that row is redrawn, on the UI thread through activity. Every other
     * mode redraws the whole list.
     */
    override fun refresh(testQuestionThreeVO: TestQuestionThreeVO) {
        if (examType == 3) {
            // 需要设置为智批的时候,需要刷新adapter
            activity?.runOnUiThread { notifyItemChanged(data.indexOf(testQuestionThreeVO)) }
        } else {
            notifyDataSetChanged()
        }
    }


}
