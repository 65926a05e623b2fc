/*
 * Runs speech evaluation recordings through the SkEgnManager instance of a context and passes the
 * results back to a caller. startEvaluation stores the caller's ResultCallBack and picks a
 * RecordSetting by the question's itemType. startRecord then adds the options every type shares
 * and starts recording, with this object as listener. The engine calls onRecordStart and
 * onRecordEnd, which forward to the stored callback; since the object is a singleton, only the
 * most recent caller receives them.
 */
package com.example.open_main.helper

import android.content.Context

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.util.FileUtils
import com.example.open_main.util.SoundTestUtil
import com.orhanobut.logger.Logger
import com.stkouyu.SkEgnManager
import com.stkouyu.listener.OnRecordListener
import com.stkouyu.setting.RecordSetting

import org.json.JSONObject

object SkegnHelper : OnRecordListener {
    /**
     * Set by each startEvaluation and never cleared, so engine events after a new start go to the
     * newest caller.
     */
    private var callback: SoundTestUtil.ResultCallBack? = null

    /**
     * 开启评测
     */
    fun startEvaluation(
        mContext: Context,
        itembean: TestQuestionThreeVO,
        callback: SoundTestUtil.ResultCallBack,
    ) {
        // Stored before the when, so it is replaced even when itemType matches no branch and no
        // recording starts.
        this.callback = callback
        // Each branch builds its setting from either a fixed string plus reference text, or
        // reference text plus a number; unlisted itemType values do nothing.
        when (itembean.itemType) {
            1, 17 ->
                startRecord(
                    mContext, RecordSetting(
                        "choice.rec",
                        itembean.standardAnswer.orEmpty()
                    ), itembean
                )
            4, 24 ->
                startRecord(
                        mContext,
                    RecordSetting(
                        "para.eval", itembean.questionDescribe.orEmpty()
                    ), itembean
                )
            // The # separators become |, e.g. a#b gives a|b; a null keyAnswers gives an empty
            // string.
            5 ->
                startRecord(
                    mContext,
                    RecordSetting(
                        itembean.keyAnswers?.replace("#", "|")
                            .orEmpty(), 6
                    ), itembean
                )
            6, 16 ->{
                startRecord(
                    mContext, RecordSetting(
                        itembean.keyAnswers?.replace("#", "|")
                            .orEmpty(), 4
                    ), itembean
                )
            }
            11, 13 ->
                startRecord(
                    mContext,
                    RecordSetting(
                        "sent.eval.pro", itembean.standardAnswer.orEmpty()
                    ), itembean
                )
            12 ->
                startRecord(
                    mContext,
                    RecordSetting(
                        itembean.standardAnswer?.replace("#", "|")
                            .orEmpty(), 8
                    ), itembean
                )
            18 ->
                startRecord(
                        mContext,
                    RecordSetting(
                        itembean.standardAnswer?.replace("#", "|")
                            .orEmpty(), 4
                    ), itembean
                )

            // A description containing a space goes to sent.eval.pro unchanged; one without a
            // space goes to word.eval.pro.
            22 ->
                startRecord(
                    mContext,
                    if (itembean.questionDescribe.contains(" ")) {
                        RecordSetting(
                            "sent.eval.pro", itembean.questionDescribe
                        )
                    } else {
                        RecordSetting(
                            "word.eval.pro", itembean.questionDescribe.replace(" ", "-")
                        )
                    },
                    itembean
                )
            23 ->
                startRecord(
                    mContext,
                    RecordSetting(
                        "sent.eval.pro", itembean.questionDescribe
                    ), itembean
                )

        }
    }

    /**
     * 关闭评测
     */
    fun stopEvaluation(mContext: Context) {
        SkEgnManager.getInstance(mContext).stopRecord()
    }

    /**
     * 取消评测
     */
    fun cancelEvaluation(mContext: Context) {
        SkEgnManager.getInstance(mContext).cancel()
    }

    /**
     * 开启录音
     */
    private fun startRecord(
        mContext: Context,
        recordSetting: RecordSetting,
        itembean: TestQuestionThreeVO,
    ) {
        // Applied after the branch constructor, so every item type records mp3 with raw
        // compression, raw text output and the request parameters echoed in the result.
        recordSetting.audioType = "mp3"
        recordSetting.compress = "raw"
        recordSetting.output_rawtext = 1
        recordSetting.isNeedRequestParamsInResult = true
        // The item's fraction is the score scale, with precision 0.1 and slack 0.5.
        recordSetting.setScaleD(itembean.fraction)
        recordSetting.setPrecision(0.1)
        recordSetting.setSlack(0.5)
        recordSetting.recordName = getRecordName(itembean)
        recordSetting.recordFilePath = FileUtils.getRecordDir()
        SkEgnManager.getInstance(mContext).startRecord(recordSetting, this)
    }

    // 录音文件名
    private fun getRecordName(info: TestQuestionThreeVO): String {
        // Parts are joined with no separator: createDate 20, httpid 5 and mp3TimeLength 12 give
        // 20512.mp3.
        return info.createDate.toString() + info.httpid + info.mp3TimeLength + ".mp3"
    }

    override fun onRecordStart() {
        callback?.onRecordStart()
    }

    /**
     * Volume is only logged, not forwarded.
     */
    override fun onRecording(time: Int, volume: Int) {
        Logger.d(" 音强 = $volume")
    }

    override fun onRecordEnd(result: String?) {
        // The result string is parsed into a JSONObject and passed on with the fixed code 2.
        callback?.onResult(JSONObject(result ?: ""), 2)
    }
}
