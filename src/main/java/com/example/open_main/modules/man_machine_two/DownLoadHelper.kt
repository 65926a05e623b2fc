/*
 * Prefetches the audio and image files named in a question list into a local folder and writes
 * each local path back onto the matching question objects. startDownLoadAudio gathers http URLs
 * through getUrlList and builds one okdownload task per URL. It runs them as a single
 * DownloadContext while a wait dialog is shown. Each task that completes calls rebuildListData,
 * and once the whole context ends the dialog closes and the same list goes to the callback. The
 * getter methods later prefer a non-empty local file and otherwise return the remote URL.
 */
package com.example.open_main.modules.man_machine_two

import androidx.appcompat.app.AppCompatActivity
import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.util.FileUtils
import com.example.common.util.MD5Utils
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.listener.createDownloadContextListener
import com.liulishuo.okdownload.kotlin.listener.createListener1
import com.orhanobut.logger.Logger
import java.io.File

/**
 * 预先下载题目中的音频和图片资源
 */
object DownLoadHelper {

    /**
     * Only the most recent context is kept, so a second start replaces it and stop() then reaches
     * only the newer batch.
     */
    private var downloadContext: DownloadContext? = null

    /**
     * 开始下载音频
     */
    fun startDownLoadAudio(
        mContext: AppCompatActivity,
        list: MutableList<QuestionListBean>,
        downLoadSuccess: (MutableList<QuestionListBean>) -> Unit
    ) {
        val targetFile = FileUtils.getDownLoadAudioDir(mContext)
        val urlList = getUrlList(list)
        val taskList = arrayListOf<DownloadTask>()
        urlList.forEach {
            // The MD5 prefix keeps URLs with the same last segment apart: ".../a/1.mp3" and
            // ".../b/1.mp3" both end in "1.mp3" but hash differently.
            val fileName = MD5Utils.md5(it) + getFileName(it)
            // setPassIfAlreadyCompleted lets okdownload treat a file already completed at this
            // path as done instead of downloading it again.
            val task = DownloadTask.Builder(it, targetFile.absolutePath, fileName)
                .setPassIfAlreadyCompleted(true)
                //设置下载进度回调时间间隔，设置后 progress回调将有时间间隔限制
                .setMinIntervalMillisCallbackProcess(300)
                .build()
            taskList.add(task)
        }

        val queueSet = DownloadContext.QueueSet()
        val builder = DownloadContext.Builder(queueSet, taskList)
        // The dialog can't be cancelled and doesn't close by itself, so only the context-end
        // listener below removes it.
        val dialog: TipDialog = WaitDialog.build(mContext).setCancelable(false).setMessage("初始中")
        dialog.showNoAutoDismiss()
        val downLoadContextListener = builder
            .setListener(
                createDownloadContextListener {
                    // This runs after every task has ended, whatever the outcome, so the list may
                    // hold local paths for only some of its URLs.
                    dialog.doDismiss()
                    //将结果数据返回
                    downLoadSuccess(list)
                }
            )

        downloadContext = downLoadContextListener.build()
        // The false argument asks for the tasks to run in parallel rather than one after another.
        downloadContext?.start(
            createListener1(
                { task, _ ->
                    Logger.d(" 下载任务开始了")
                },
                { task, _ ->
                    Logger.d(" 下载任务重试了 task = ${task.uri}")
                },
                { task, _, _, _ ->
                    Logger.d(" 下载任务连接成功了")
                },
                { task, _, _ ->

                },
                { task, cause, _, _ ->
                    if (cause == EndCause.COMPLETED) {
                        // Only completed tasks record a path, so failed URLs keep their old local
                        // path and the getters fall back to the remote URL.
                        rebuildListData(list, task)
                    }
                }
            ), false
        )
    }

    /**
     * URLs are collected per question in this order: question mp3, title mp3, sub-question mp3s
     * with their item images, then question image. Duplicates are kept.
     */
    private fun getUrlList(list: List<QuestionListBean>): MutableList<String> {
        val urlList = mutableListOf<String>()
        list.forEach {
            val questionMp3Url = it.mp3Url ?: ""
            // Blank values and values not starting with "http" are skipped, so they are never
            // downloaded.
            if (questionMp3Url.isNotBlank() && isStartWithHttp(questionMp3Url)) {
                urlList.add(questionMp3Url)
            }
            val contentMp3Url = it.titleMp3Url ?: ""
            if (contentMp3Url.isNotBlank() && isStartWithHttp(contentMp3Url)) {
                urlList.add(contentMp3Url)
            }
            val smallQuestions = it.testQuestionThreeVOList ?: mutableListOf()
            smallQuestions.forEach { small ->
                val smallMp3Url = small.mp3Url ?: ""
                if (smallMp3Url.isNotBlank() && isStartWithHttp(smallMp3Url)) {
                    urlList.add(smallMp3Url)
                }
                val fourList = small.testQuestionFourList ?: mutableListOf()
                fourList.forEach { four ->
                    val fourImgUrl = four.imgUrl ?: ""
                    if (fourImgUrl.isNotBlank() && isStartWithHttp(fourImgUrl)) {
                        urlList.add(fourImgUrl)
                    }
                }
            }
            val questionImgUrl = it.imgUrl ?: ""
            if (questionImgUrl.isNotBlank() && isStartWithHttp(questionImgUrl)) {
                urlList.add(questionImgUrl)
            }
        }
        return urlList
    }

    /**
     * Fills in local paths for whichever fields equal this task's URL. Title audio is set on every
     * matching question before any other check.
     */
    internal fun rebuildListData(list: List<QuestionListBean>, task: DownloadTask) {
        //先更新内容音频的本地路径
        val questions = list.filter { it.titleMp3Url == task.url }
        questions.forEach {
            it.localContentPath = task.file?.absolutePath ?: ""
        }
        val bigQuestion = list.firstOrNull {
            it.mp3Url == task.url
        }
        if (bigQuestion != null) {
            bigQuestion.localPath = task.file?.absolutePath ?: ""
            // A match on a question's mp3Url ends the search, so image and sub-question fields
            // with the same URL are not filled.
            return
        }
        val listThree = findSubList(list)
        // Only the first sub-question with this URL gets the path, while top-level images below
        // are set on all matches.
        val smallQuestion = listThree.firstOrNull {
            it.mp3Url == task.url
        }
        if (smallQuestion != null) {
            smallQuestion.localPath = task.file?.absolutePath ?: ""
        }
        val images = list.filter { it.imgUrl == task.url }
        images.forEach {
            it.localImagePath = task.file?.absolutePath ?: ""
        }
        val listFour = findFourList(listThree)
        // Only the first fourth-level item whose image equals the URL is updated.
        val smallImages = listFour.firstOrNull { it.imgUrl == task.url }
        if (smallImages != null) {
            smallImages.localImagePath = task.file?.absolutePath ?: ""
        }
    }

    private fun findSubList(list: List<QuestionListBean>): MutableList<TestQuestionThreeVO> {
        val result = mutableListOf<TestQuestionThreeVO>()
        list.forEach {
            val children = it.testQuestionThreeVOList ?: mutableListOf()
            result.addAll(children)
        }
        return result
    }

    private fun findFourList(listFour: List<TestQuestionThreeVO>): MutableList<TestQuestionFour> {
        val result = mutableListOf<TestQuestionFour>()
        listFour.forEach {
            val children = it.testQuestionFourList ?: mutableListOf()
            result.addAll(children)
        }
        return result
    }

    private fun getFileName(url: String): String {
        if (url.isBlank()) return ""
        val position = url.lastIndexOf("/")
        if (position != -1) return url.substring(position + 1)
        return ""
    }

    /**
     * Uses the downloaded file only if it exists and has content, otherwise the remote mp3Url, or
     * "" when that is null.
     */
    fun getBigQuestionMp3Url(info: QuestionListBean): String {
        val localUrl = info.localPath
        val localFile = File(localUrl)
        if (localFile.exists() && localFile.length() > 0) return localUrl
        return info.mp3Url ?: ""
    }

    fun getContentMp3Url(info: QuestionListBean): String {
        val localUrl = info.localContentPath
        val localFile = File(localUrl)
        if (localFile.exists() && localFile.length() > 0) return localUrl
        return info.titleMp3Url ?: ""
    }

    fun getSmallQuestionMp3Url(info: TestQuestionThreeVO): String {
        val localUrl = info.localPath
        val localFile = File(localUrl)
        if (localFile.exists() && localFile.length() > 0) return localUrl
        return info.mp3Url ?: ""
    }

    /**
     * Any string starting with "http" passes the first check, which already includes every https
     * URL.
     */
    private fun isStartWithHttp(url: String) = url.startsWith("http") || url.startsWith("https")

    fun stop() {
        downloadContext?.stop()
    }
}
