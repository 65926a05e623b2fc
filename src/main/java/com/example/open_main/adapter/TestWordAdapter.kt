/*
 * Shows a list of speaking-test questions in three row types and lets the user play the reference
 * audio, record an answer for scoring, and replay that recording for each row. The flags on each
 * TestQuestionThreeVO (selected, playing voice, recording, playing record, has result) are the
 * shared state. Click listeners change those flags across the whole data list and then ask for a
 * rebind, and convert redraws every row from them. Tapping a collapsed card calls setalltodefault
 * and then setSelect, so one card is expanded at a time. A recording goes through SkegnHelper,
 * whose callback writes the score, the pass type and the highlighted text onto the item and posts
 * an EventBus refresh event.
 */
package com.example.open_main.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.ShengTongWordBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.FileUtils
import com.example.common.util.SoundPlayer
import com.example.common.util.WordConfig
import com.example.common.view.AnimationLine
import com.example.main.R
import com.example.open_main.helper.SkegnHelper
import com.example.open_main.util.SoundTestUtil
import com.google.gson.Gson
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The caller sets the mode fields below before binding. The data list starts as null and is
 * supplied later through the base adapter.
 */
class TestWordAdapter :
    BaseMultiItemQuickAdapter<TestQuestionThreeVO, BaseViewHolder>(null) {
    /**
     * This is a pass threshold as a percentage. It is read with toInt, so it must hold digits
     * only, and it is compared with the percentage computed in startorpauserecord.
     */
    var passRate = "60"
    /**
     * In review mode (true), the recording controls are hidden and results are shown even when
     * hasresult is false. The "my recording" button then plays the server URL studentMp3Url
     * instead of the local file.
     */
    var isJieXi: Boolean = false
    /**
     * In homework mode, the text score total_remark is hidden, the collapsed badge moves to
     * total_remark_corner_home_work, and testResult does not replace the plain text.
     */
    var isHomeWork: Boolean = false
    var isManMachiche = false
    /**
     * Only types 22 and 23 read this in convert, and wordstate or setstate can still hide the
     * translation afterwards.
     */
    var isEcShow = false
    /**
     * Each call to startorpausevoice passes this owner to the shared player.
     */
    var lifecyclerOwner: LifecycleOwner? = null

    //播放的
    private val soundPlayer1: SoundPlayer = SoundPlayer()

    /**
     * Type 22 uses the single-word layout. Types 23 and 24 share the sentence layout.
     */
    init {
        addItemType(24, R.layout.item_test_sing_sentence)
        addItemType(23, R.layout.item_test_sing_sentence)
        addItemType(22, R.layout.item_sing_word)
    }

    /**
     * Within each branch, setdefaultstate runs first and wordstate or setstate runs last. The
     * selection state therefore overrides the translation visibility set earlier in the branch.
     */
    override fun convert(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        when (item.itemType) {
            22 -> {
                setdefaultstate(item, holder)
                // A translation is shown only when isEcShow is set. For a selected word, wordstate
                // can hide it again when there is no result yet.
                if (isEcShow)
                    holder.setGone(R.id.translate, false)
                else holder.setGone(R.id.translate, true)
                setthreebtn(holder, item)
                holder.setText(R.id.sing_word, item.questionDescribe)
                holder.setText(R.id.yinbiao, item.phoneticSymbols)
                holder.setText(R.id.translate, item.translate)
                // Only a collapsed card reacts to a tap: first every row's audio and recording
                // state is reset, then this one is expanded.
                val layout_bg = holder.getView<RelativeLayout>(R.id.layout_bg)
                layout_bg.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!item.isSelected) {
                            setalltodefault()
                            setSelect(item)
                        }
                    }

                })
                wordstate(item, holder)
            }
            23 -> {
                setdefaultstate(item, holder)
                if (isEcShow)
                    holder.setGone(R.id.translate, false)
                else holder.setGone(R.id.translate, true)
                holder.setText(R.id.sing_word, item.questionDescribe)
                holder.setText(R.id.translate, item.translate)
                setthreebtn(holder, item)
                setlistern(holder, item)
                setstate(item, holder)
            }

            // Unlike type 23, this type does not apply isEcShow, so setstate and translate_btn
            // alone decide whether the translation shows.
            24 -> {
                setdefaultstate(item, holder)
                holder.setText(R.id.sing_word, item.questionDescribe)
                holder.setText(R.id.translate, item.translate)
                setthreebtn(holder, item)
                setlistern(holder, item)
                setstate(item, holder)
            }
        }
    }

    /**
     * Styles a word row as expanded or collapsed. An expanded row gets a white background, bold
     * dark text, the test controls and, once scored, the colored score text. A collapsed row gets
     * a gray background, gray text and only a corner score badge.
     */
    private fun wordstate(
        item: TestQuestionThreeVO,
        helper: BaseViewHolder
    ) {
        if (item.isSelected) {
            helper.setGone(R.id.test_layout, false)
            // In review mode nothing is recorded, so the recording layout stays hidden.
            if (isJieXi) helper.setGone(R.id.recored_layout, true)
            else helper.setGone(R.id.recored_layout, false)
            helper.setGone(R.id.total_remark_corner, true)
            helper.setGone(R.id.total_remark_corner_home_work, true)
            helper.setBackgroundResource(R.id.layout_bg, R.drawable.corne_white_13)
            helper.setTextColor(R.id.sing_word, 0xFF333333.toInt())
            val paint = helper.getView<TextView>(R.id.sing_word).paint
            paint.isFakeBoldText = true
            helper.setTextColor(R.id.yinbiao, 0xFF666666.toInt())
            helper.setTextColor(R.id.translate, 0xFF333333.toInt())
            val textview = helper.getView<TextView>(R.id.sing_word)
            // Before the first score, and outside review mode, the translation stays hidden so the
            // word is attempted unaided.
            if (!item.hasresult && !isJieXi) {
                helper.setGone(R.id.translate, true)
            } else {
                helper.setGone(R.id.translate, false)
                if (isHomeWork) helper.setGone(R.id.total_remark, true)
                else helper.setGone(R.id.total_remark, false)
                // A red score is shown when correctType is not 1 and isPass is not 2, and blue
                // otherwise. For example, correctType 2 with isPass 0 gives red, and correctType 2
                // with isPass 2 gives blue.
                if ((item.correctType != 1) && (item.isPass != 2)) {
                    helper.setTextColor(R.id.total_remark, 0xFFFF3838.toInt())
                } else helper.setTextColor(
                    R.id.total_remark,
                    0xFF44A6FF.toInt()
                )
                // testResult may be null here and is treated as empty. When present, it is HTML
                // from WordConfig.getTitleText and replaces the plain word with marked-up text.
                if (((item.testResult ?: "").isNotEmpty()) && !isHomeWork) {
                    textview.text =
                        Html.fromHtml(item.testResult)
                }
                // The raw studentFraction is shown followed by the character "分", not the
                // percentage used for the pass check.
                helper.setText(R.id.total_remark, "${item.studentFraction}分")
            }
        } else {
            // A collapsed row that has no result yet, outside review mode, shows neither corner
            // badge.
            if (!item.hasresult && !isJieXi) {
                helper.setGone(R.id.total_remark_corner_home_work, true)
                helper.setGone(R.id.total_remark_corner, true)
            } else {
                helper.setText(R.id.total_remark_corner, item.studentFraction.toString())
                if ((item.correctType != 1) && (item.isPass != 2)) {
                    helper.setBackgroundResource(
                        R.id.total_remark_corner,
                        R.drawable.corner_red_bottom_13_top_10
                    )
                } else
                    helper.setBackgroundResource(
                        R.id.total_remark_corner,
                        R.drawable.corner_blue_bottom_13_top_10
                    )
                // Homework mode shows only the homework badge, and other modes show only the
                // regular badge.
                if (isHomeWork) helper.setGone(R.id.total_remark_corner_home_work, false)
                else helper.setGone(R.id.total_remark_corner, false)
            }
            helper.setGone(R.id.total_remark, true)
            helper.setGone(R.id.test_layout, true)
            helper.setBackgroundResource(R.id.layout_bg, R.drawable.corner_gray_13)
            helper.setTextColor(R.id.sing_word, 0xFF999999.toInt())
            val paint = helper.getView<TextView>(R.id.sing_word).paint
            paint.isFakeBoldText = false
            helper.setTextColor(R.id.yinbiao, 0xFF999999.toInt())
            helper.setTextColor(R.id.translate, 0xFF999999.toInt())
        }
        // The font is loaded from assets on every bind and applied to the word, the phonetic line
        // and the translation.
        val textview = helper.getView<TextView>(R.id.sing_word)
        val yinbiao = helper.getView<TextView>(R.id.yinbiao)
        val translate = helper.getView<TextView>(R.id.translate)
        //得到AssetManager
        val am = context.assets
        //根据路径得到Typeface
        val typeface = Typeface.createFromAsset(am, "fonts/aiyingyu.TTF")
        //设置字体
        textview.typeface = typeface
        yinbiao.typeface = typeface
        translate.typeface = typeface
    }

    /**
     * Sentence counterpart of wordstate. Here the translation is toggled by translate_btn, which
     * appears only after a score or in review mode, and a collapsed sentence always hides its
     * translation.
     */
    private fun setstate(
        item: TestQuestionThreeVO,
        helper: BaseViewHolder
    ) {
        if (item.isSelected) {
            if (isJieXi) helper.setGone(R.id.recored_layout, true)
            else helper.setGone(R.id.recored_layout, false)
            helper.setGone(R.id.total_remark_corner_home_work, true)
            helper.setGone(R.id.test_layout, false)
            helper.setGone(R.id.total_remark_corner, true)
            helper.setBackgroundResource(R.id.layout_bg, R.drawable.corne_white_13)
            helper.setTextColor(R.id.sing_word, 0xFF343434.toInt())
            val paint = helper.getView<TextView>(R.id.sing_word).paint
            paint.isFakeBoldText = true
            helper.setTextColor(R.id.yinbiao, 0xFF666666.toInt())
            helper.setTextColor(R.id.translate, 0xFF333333.toInt())
            val textview = helper.getView<TextView>(R.id.sing_word)
            if (!item.hasresult && !isJieXi) {
                // With no result, the translate toggle and the score text are hidden, but the
                // translation's own visibility is left as convert set it.
                helper.setGone(R.id.translate_btn, true)
                helper.setGone(R.id.total_remark, true)
            } else {
                if (isHomeWork) helper.setGone(R.id.total_remark, true)
                else helper.setGone(R.id.total_remark, false)
                helper.setGone(R.id.translate_btn, false)
                if ((item.correctType != 1) && (item.isPass != 2)) {
                    helper.setTextColor(R.id.total_remark, 0xFFFF3838.toInt())
                } else helper.setTextColor(
                    R.id.total_remark,
                    0xFF44A6FF.toInt()
                )
                // The highlighted sentence from the evaluation replaces the plain text only
                // outside homework mode.
                if ((item.testResult.isNotEmpty()) && !isHomeWork) {
                    textview.text = Html.fromHtml(item.testResult)
                }
                helper.setText(R.id.total_remark, "${item.studentFraction}分")
            }
        } else {
            // The collapsed badge follows the same rules as in wordstate: hidden before a result,
            // and red or blue with the homework or regular badge afterwards.
            if (!item.hasresult && !isJieXi) {
                helper.setGone(R.id.total_remark_corner_home_work, true)
                helper.setGone(R.id.total_remark_corner, true)
            } else {
                helper.setText(R.id.total_remark_corner, item.studentFraction.toString())
                if ((item.correctType != 1) && (item.isPass != 2)) {
                    helper.setBackgroundResource(
                        R.id.total_remark_corner,
                        R.drawable.corner_red_bottom_13_top_10
                    )
                } else
                    helper.setBackgroundResource(
                        R.id.total_remark_corner,
                        R.drawable.corner_blue_bottom_13_top_10
                    )
                if (isHomeWork) helper.setGone(R.id.total_remark_corner_home_work, false)
                else helper.setGone(R.id.total_remark_corner, false)
            }
            // Collapsing hides the translation and its toggle, so a row that is expanded again
            // starts without a translation.
            helper.setGone(R.id.translate, true)
            helper.setGone(R.id.translate_btn, true)
            helper.setGone(R.id.total_remark, true)
            helper.setGone(R.id.test_layout, true)
            helper.setBackgroundResource(R.id.layout_bg, R.drawable.corner_gray_13)
            helper.setTextColor(R.id.sing_word, 0xFF999999.toInt())
            val paint = helper.getView<TextView>(R.id.sing_word).paint
            paint.isFakeBoldText = false
            helper.setTextColor(R.id.yinbiao, 0xFF999999.toInt())
            helper.setTextColor(R.id.translate, 0xFF999999.toInt())
        }
        val textview = helper.getView<TextView>(R.id.sing_word)
        val yinbiao = helper.getView<TextView>(R.id.yinbiao)
        val translate = helper.getView<TextView>(R.id.translate)
        //得到AssetManager
        val am = context.assets
        //根据路径得到Typeface
        val typeface = Typeface.createFromAsset(am, "fonts/aiyingyu.TTF")
        //设置字体
        textview.typeface = typeface
        yinbiao.typeface = typeface
        translate.typeface = typeface
    }

    /**
     * Lets the host stop whatever the shared player is playing, without touching any item flags.
     */
    fun stopPlayer() {
        soundPlayer1.stopPlaying()
    }

    /**
     * Wires the sentence rows: translate_btn shows or hides the translation, and a tap on the card
     * selects it as for word rows.
     */
    private fun setlistern(helper: BaseViewHolder, item: TestQuestionThreeVO) {
        val alternativesEm1 = helper.getView<TextView>(R.id.translate_btn)
        alternativesEm1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 切换译文的显示
                val translate = helper.getView<TextView>(R.id.translate)
                // Passing true hides the view, so a visible translation is hidden and a hidden one
                // is shown.
                helper.setGone(R.id.translate, translate.visibility == View.VISIBLE)
            }
        })
        val item_content_parent1 = helper.getView<RelativeLayout>(R.id.layout_bg)
        item_content_parent1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!item.isSelected) {
                    setalltodefault()
                    setSelect(item)
                }
            }

        })
    }

    /**
     * Marks the tapped item selected and, for every other row matched by httpid, clears selection
     * and the recording and playback flags. One full rebind then applies the change. Rows that
     * share the tapped item's httpid are left untouched.
     */
    private fun setSelect(item: TestQuestionThreeVO) {
        if (!item.isSelected) {
            for (question in data) {
                if (question.httpid == item.httpid) {
                    item.isSelected = true
                } else {
                    question.isplayrecord = false
                    question.issrecord = false
                    question.isplayvoice = false
                    question.isSelected = false
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Wires the recording, play and play-recording controls of one row. Every handler goes through
     * startorpausevoice, which flips the flags, and the recording handlers then call
     * startorpauserecord, which acts on the flipped flag.
     */
    private fun setthreebtn(
        helper: BaseViewHolder,
        item: TestQuestionThreeVO
    ) {
        val waveline = helper.getView<AnimationLine>(R.id.waveLineView)
        waveline.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The waveform only reacts while a recording is running. Mode -1 flips issrecord
                // to false, so startorpauserecord then stops the evaluation. Reversing these two
                // calls would start a new evaluation instead.
                if (item.issrecord) {
                    // Disabling the waveform blocks repeated stop taps. setdefaultstate enables it
                    // again when the next recording starts.
                    helper.getView<AnimationLine>(R.id.waveLineView).isEnabled =
                        false
                    // startorpausevoice needs a non-null URL, so null becomes empty. The -1 branch
                    // does not play anything anyway.
                    if (item.mp3Url.isNullOrEmpty()) item.mp3Url = ""
                    startorpausevoice(item, item.mp3Url, -1)
                    startorpauserecord(item)
                }
            }
        })
        val recorde_str = helper.getView<TextView>(R.id.record_str)
        recorde_str.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (item.issrecord) {
                    if (item.mp3Url.isNullOrEmpty()) item.mp3Url = ""
                    startorpausevoice(item, item.mp3Url, -1)
                    startorpauserecord(item)
                }
            }
        })
        val play_btn = helper.getView<CardView>(R.id.play_btn1)
        play_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (item.mp3Url.isNullOrEmpty()) item.mp3Url = ""

                startorpausevoice(item, item.mp3Url, 0)
            }
        })
        // A new recording clears hasresult, so the old score and the highlight are hidden. Mode -1
        // flips issrecord to true, and startorpauserecord then starts the evaluation.
        val record_btn = helper.getView<CardView>(R.id.record_btn_layout)
        record_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                item.hasresult = false
                if (item.mp3Url.isNullOrEmpty()) item.mp3Url = ""
                startorpausevoice(item, item.mp3Url, -1)
                startorpauserecord(item)
            }
        })
        val playrecord_btn = helper.getView<CardView>(R.id.playrecord_btn_layout)
        playrecord_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This acts only when there is something to replay: a scored attempt, or any row
                // in review mode.
                if (item.hasresult || isJieXi) {
                    if (isJieXi) {
                        val url: String = item.studentMp3Url ?: ""
                        // In review mode a blank server URL shows a short "no recording yet" toast
                        // instead of playing.
                        if (url.isBlank()) {
                            Toast.makeText(context, "暂无录音", Toast.LENGTH_SHORT).show()
                        } else {
                            startorpausevoice(item, url, 1, lifecyclerOwner)
                        }
                    } else
                        if (FileUtils.checkFile(FileUtils.getRecordDir() + item.createDate + item.httpid + item.mp3TimeLength + ".mp3")) {
                            startorpausevoice(
                                item,
                                FileUtils.getRecordDir() + item.createDate + item.httpid + item.mp3TimeLength + ".mp3",
                                1
                            )
                        } else Log.d("ssss", "文件不存在！！")
                }
            }
        })
    }

    /**
     * Reads issrecord after startorpausevoice has already flipped it. True starts an evaluation of
     * the item, and false stops the running one.
     */
    private fun startorpauserecord(item: TestQuestionThreeVO) {
        if (item.issrecord) {
            //开始评分
            //开始评估
            SkegnHelper.startEvaluation(
                context,
                item,
                object : SoundTestUtil.ResultCallBack {
                    override fun onResult(jsonObject: JSONObject?, type: Int) {
                        // The evaluation JSON is parsed into ShengTongWordBean. A response without
                        // a result leaves the item unchanged and posts no event.
                        val sdlRecordBean = Gson().fromJson(
                            jsonObject.toString(),
                            ShengTongWordBean::class.java
                        )
                        Log.d("sss", sdlRecordBean.toString())
                        if (sdlRecordBean.result != null) {
                            // The stored audioUrl is turned into a full URL by adding a scheme
                            // prefix and an ".mp3" suffix. Review mode plays this URL.
                            item.studentMp3Url = "https://" + sdlRecordBean.audioUrl + ".mp3"
                            //计算分数
                            val passRateInt = (100 * sdlRecordBean.result.overall / sdlRecordBean.params.request.scale)
                            //是否合格
                            if (passRate.toInt() > passRateInt) {
                                item.correctType = 2
                             } else item.correctType = 1
                            // The raw overall value is stored, not the percentage. This raw value
                            // is what the score text and the badges show.
                            item.studentFraction = sdlRecordBean.result.overall
                            item.hasresult = true
                            item.recordId = sdlRecordBean.recordId ?: ""

                            // The highlighted text is built from the raw JSON and the scale, and
                            // both state methods render it as HTML.
                            val title = WordConfig.getTitleText(
                                jsonObject,
                                sdlRecordBean.params.request.scale,
                                item,
                                type
                            )
                            item.testResult = title
                            // No notify call is made here. The UI refresh relies on subscribers to
                            // RefreshSpeakUI.
                            EventBus.getDefault().post(Event.RefreshSpeakUI())
                        }
                    }
                },
            )
        } else {
            //结束录音
            SkegnHelper.stopEvaluation(context)
        }
    }

    /**
     * The isrecord argument picks the mode: 0 plays the reference audio, 1 plays the student's
     * recording, and any other value toggles recording. Each branch updates the flags of the whole
     * list, and one full rebind at the end redraws every button.
     */
    fun startorpausevoice(
        item: TestQuestionThreeVO,
        mp3Url: String,
        isrecord: Int,
        lifecycleOwnerO: LifecycleOwner? = null
    ) {
        // The adapter's lifecyclerOwner field is handed to the player before each action.
        soundPlayer1.initLifecycleOwner(lifecyclerOwner)
        when (isrecord) {
            0 -> {
                //播放原文
                //停止评分
                SkegnHelper.cancelEvaluation(context)
                //直接播放
                if (!item.isplayvoice) {
                    soundPlayer1.startPlaying(mp3Url, item.isreplayvoice, object : SoundPlayer.PlayCallBack {
                        override fun getDuration(duration: Int) {}

                        override fun getProGress(progress: Long) {}

                        // When playback finishes or fails, the item returns to "not playing" with
                        // isreplayvoice set, and only this row is rebound.
                        override fun end() {
                            item.isplayvoice = false
                            item.isreplayvoice = true
                            item.isplayendoice = true
                            notifyItemChanged(data.indexOf(item))
                        }

                        override fun error() {
                            item.isplayvoice = false
                            item.isreplayvoice = true
                            item.isplayendoice = true
                            notifyItemChanged(data.indexOf(item))
                        }
                    })
                } else {
                    //暂停播放
                    soundPlayer1.stopPlayer()
                }
                // This flips isplayvoice for the tapped row. When it becomes false, isreplayvoice
                // makes the label read "continue playing". Every other row loses all of its
                // playback and recording flags, so only one row shows as active.
                for (question in data) {
                    if (question.httpid == item.httpid) {
                        question.isplayvoice = !question.isplayvoice
                        if (!question.isplayvoice)
                            item.isreplayvoice = true
                        item.isreplayrecord = false
                        question.isplayrecord = false
                        question.issrecord = false
                    } else {
                        question.isplayvoice = false
                        question.isplayrecord = false
                        question.issrecord = false
                    }
                }
            }
            // Mirrors branch 0 for the student's recording, using the isplayrecord and
            // isreplayrecord flags.
            1 -> {
                //播放录音
                SkegnHelper.cancelEvaluation(context)
                //直接播放
                if (!item.isplayrecord) {
                    soundPlayer1.startPlaying(mp3Url, item.isreplayrecord, object : SoundPlayer.PlayCallBack {
                        override fun getDuration(duration: Int) {}

                        override fun getProGress(progress: Long) {
                        }

                        override fun end() {
                            item.isplayendrecord = true
                            item.isplayrecord = false
                            item.isplayendrecord = true
                            notifyItemChanged(data.indexOf(item))
                        }

                        override fun error() {
                            item.isplayendrecord = true
                            item.isplayrecord = false
                            item.isplayendrecord = true
                            notifyItemChanged(data.indexOf(item))
                        }
                    })
                } else {
                    //暂停播放
                    soundPlayer1.stopPlayer()
                }
                // This flips isplayrecord for the tapped row and clears the reference-audio state,
                // so the two playback buttons never both show a pause.
                for (question in data) {
                    if (question.httpid == item.httpid) {
                        question.isplayrecord = !question.isplayrecord
                        if (!question.isplayrecord) {
                            item.isreplayrecord = true
                        }
                        item.isreplayvoice = false
                        question.isplayvoice = false
                        question.issrecord = false
                    } else {
                        question.isplayrecord = false
                        question.isplayvoice = false
                        question.issrecord = false
                    }
                }
            }
            else -> {
                //录音
                //播放类清空
                soundPlayer1.stopPlayer()
                // For recording, the player is stopped, issrecord is flipped for the tapped row,
                // and every other row is cleared. The reset of the tapped item's replay flags
                // means both play labels return to their initial text.
                for (question in data) {
                    if (question.httpid == item.httpid) {
                        //相反
                        question.issrecord = !question.issrecord
                        question.isplayrecord = false
                        question.isplayvoice = false
                        item.isreplayvoice = false
                        item.isreplayrecord = false
                    } else {
                        question.isplayrecord = false
                        question.isplayvoice = false
                        question.issrecord = false
                        item.isreplayvoice = false
                        item.isreplayrecord = false
                    }
                }
            }
        }
        // Several rows may have changed, so the whole list is rebound rather than one item.
        notifyDataSetChanged()
    }

    /**
     * @description: 设置页面的默认状态 按钮的默认状态
     */
    private fun setdefaultstate(
        item: TestQuestionThreeVO,
        helper: BaseViewHolder
    ) {
        // The play label comes from two flags. Playing shows "pause" with a pause icon. Not
        // playing shows "continue playing" if isreplayvoice is set, and "play original" otherwise.
        if (!item.isplayvoice) {
            if (item.isreplayvoice) {
                helper.setText(R.id.play_str, "继续播放")
            } else helper.setText(R.id.play_str, "播放原文")
            helper.getView<ImageView>(R.id.play_btn).setImageResource(R.mipmap.play_blue)
        } else {
            helper.setText(R.id.play_str, "暂停播放")
            helper.getView<ImageView>(R.id.play_btn).setImageResource(R.mipmap.pause_blue)
        }
        // When not recording, a running waveform is stopped and the record controls are shown
        // again.
        if (!item.issrecord) {
            helper.setText(R.id.record_str, "录音")
            helper.getView<ImageView>(R.id.record_btn).setImageResource(R.mipmap.record_white)
            val waveline = helper.getView<AnimationLine>(R.id.waveLineView)
            if (waveline.isStart) {
                waveline.stop()
                // 停止后隐藏波形
                waveline.post(object : Runnable {
                    override fun run() {
                        waveline.visibility = View.GONE
                    }
                })
            }
            helper.setVisible(R.id.record_btn_layout, true)
            helper.setVisible(R.id.play_voice, true)
            helper.setVisible(R.id.my_record, true)
        } else {
            // When recording, the waveform is started once and enabled again, and the record, play
            // and my-recording controls are hidden. The label then asks for a tap to end the
            // recording.
            val waveline = helper.getView<AnimationLine>(R.id.waveLineView)
            if (!waveline.isStart) {
                waveline.isEnabled = true
                waveline.visibility = View.VISIBLE
                waveline.start()
            }
            helper.setVisible(R.id.record_btn_layout, false)
            helper.setVisible(R.id.play_voice, false)
            helper.setVisible(R.id.my_record, false)
            helper.setText(R.id.record_str, "点击结束录音")
        }
        if (!item.isplayrecord) {
            if (item.isreplayrecord) {
                helper.setText(R.id.record_play, "继续播放")
            } else helper.setText(R.id.record_play, "我的录音")
            // In review mode the earphone turns blue when a server recording URL exists. Otherwise
            // it needs both the local file and a scored result.
            if (isJieXi) {
                if (!item.studentMp3Url.isNullOrEmpty()) {
                    helper.getView<ImageView>(R.id.playrecord_btn)
                        .setImageResource(R.mipmap.earphone_blue)
                } else helper.getView<ImageView>(R.id.playrecord_btn)
                    .setImageResource(R.mipmap.earphone_gray)
            } else
                if (FileUtils.checkFile(FileUtils.getRecordDir() + item.createDate + item.httpid + item.mp3TimeLength + ".mp3") && item.hasresult) {
                    helper.getView<ImageView>(R.id.playrecord_btn)
                        .setImageResource(R.mipmap.earphone_blue)
                } else helper.getView<ImageView>(R.id.playrecord_btn)
                    .setImageResource(R.mipmap.earphone_gray)
        } else {
            helper.setText(R.id.record_play, "暂停播放")
            helper.getView<ImageView>(R.id.playrecord_btn)
                .setImageResource(R.mipmap.pause_blue)
        }
    }

    /**
     * Cancels any evaluation, stops the player and clears the eight playback and recording flags
     * on every item. Selection is left for setSelect to change, and a rebind happens only if some
     * flag was actually set.
     */
    fun setalltodefault() {
        //停止录音
        SkegnHelper.cancelEvaluation(context)
        //停止播放
        soundPlayer1.stopPlaying()
        var isRefresh = false
        for (question in data) {
            if (question.isplayendoice) {
                question.isplayendoice = false
                isRefresh = true
            }
            if (question.isplayendrecord) {
                question.isplayendrecord = false
                isRefresh = true
            }
            if (question.isreplayvoice) {
                question.isreplayvoice = false
                isRefresh = true
            }
            if (question.isrerecord) {
                question.isrerecord = false
                isRefresh = true
            }
            if (question.isreplayrecord) {
                question.isreplayrecord = false
                isRefresh = true
            }
            if (question.issrecord) {
                question.issrecord = false
                isRefresh = true
            }
            if (question.isplayvoice) {
                question.isplayvoice = false
                isRefresh = true
            }
            if (question.isplayrecord) {
                question.isplayrecord = false
                isRefresh = true
            }
        }
        if (isRefresh) {
            notifyDataSetChanged()
        }
    }

    /**
     * Opens a wheel picker listing the options of testQuestionFourList. Cancel just closes it. OK
     * copies the option at the wheel's current index into item.analysis and rebinds that row.
     */
    private fun showpop(context: Context, item: TestQuestionThreeVO) {
        val gradeClassList = item.testQuestionFourList
        val schooldia = DialogUtils.getinstence()
            .initDialog(context, R.layout.dia_select_school, 80)
        val mViewProvince =
            schooldia.findViewById(R.id.id_province) as WheelView
        val cancelbtn = schooldia.findViewById(R.id.cancel_btn) as TextView
        cancelbtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                schooldia.dismiss()
            }
        })
        val autumnbtn = schooldia.findViewById(R.id.okbtn) as TextView
        autumnbtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                schooldia.dismiss()
                item.analysis = gradeClassList[mViewProvince.currentItem].option
                notifyItemChanged(data.indexOf(item))
            }

        })
        // The same color is passed three times as the wheel's shadow colors.
        val color = Color.parseColor("#B3FFFFFF")
        //设置幕布颜色
        mViewProvince.setShadowColor(color, color, color);
        //获取适配器内容
        val list = ArrayList<String>()
        // The wheel lists the options in the same order as the list, so currentItem indexes back
        // into gradeClassList.
        for (i in gradeClassList) {
            list.add(i.option)
        }
        val array: Array<String> = list.toTypedArray()
        val mProvinceAdapter = ArrayWheelAdapter<String>(context, array)
        mViewProvince.viewAdapter = mProvinceAdapter
        schooldia.show()
    }
}
