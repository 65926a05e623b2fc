/*
 * Shows a paper's answer PDF. open() packs a ListenItemInfo into the intent, and initView reads it
 * back, sets the title and, when the item is present, requests storage write permission before
 * downloading. startDownLoad checks the URL taken from audioPath and fetches the file into the
 * paper-answer download directory with okdownload. On completion it passes the file to loadFile,
 * which renders it in the PDFView and deletes the local copy once loading ends or fails.
 */
package com.example.open_main.modules.paper_answer_viewer

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.example.common.core.BaseActivity
import com.example.common.util.FileUtils
import com.example.main.R
import com.example.open_main.bean.ListenItemInfo
import com.github.barteksc.pdfviewer.PDFView
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed
import com.permissionx.guolindev.PermissionX
import java.io.File

/**
 * 报纸答案
 */

class PaperAnswerViewActivity : BaseActivity() {

    companion object {
        /**
         * The extra key "info" must match the key initView reads back.
         */
        fun open(context: Context, info: ListenItemInfo) {
            context.startActivity(Intent(context, PaperAnswerViewActivity::class.java).apply {
                this.putExtras(Bundle().apply {
                    this.putSerializable("info", info)
                })
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_paper_answer_viewer
    }

    override fun initView() {
        setDefaultStatusBar()
        // A missing or differently typed extra makes the safe cast yield null, so the title falls
        // back and no download starts.
        val info: ListenItemInfo? = intent?.extras?.getSerializable("info") as? ListenItemInfo
        findViewById<TextView>(R.id.titile).text = info?.paperName ?: "报纸答案"

        info?.let {
            downLoadPaperAnswer(info)
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
    }

    private fun downLoadPaperAnswer(info: ListenItemInfo) {

        PermissionX.init(this).permissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                // Only reached when every requested permission is granted; a denial only shows a
                // toast.
                startDownLoad(info)
            } else {
                Toast.makeText(this, "请同意相关权限！", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun startDownLoad(info: ListenItemInfo) {
        val url = info.audioPath ?: ""
        // Any URL starting with "https" also starts with "http", so both pass; a null audioPath
        // becomes "" and is rejected here with a toast.
        if (!(url.startsWith("http") || url.startsWith("https"))) {
            Toast.makeText(this, "报纸答案地址有误 url = $url", Toast.LENGTH_SHORT).show()
            return
        }
        // With setPassIfAlreadyCompleted(true), a file already completed under this name ends as
        // completed without being fetched again.
        val task = DownloadTask.Builder(info.audioPath ?: "", File(FileUtils.getPaperAnswerDownLoadDir()))
            .setFilename(info.fileName)
            .setMinIntervalMillisCallbackProcess(16)
            .setPassIfAlreadyCompleted(true)
            .build()

        task.enqueue4WithSpeed(
            onTaskStart = { },
            onInfoReadyWithSpeed = { _, _, _, _ -> },
            onProgressWithSpeed = { _, _, _ -> },
            onTaskEndWithSpeed = { downloadTask, cause, e, _ ->
                downloadTask.tag = null
                if (cause == EndCause.COMPLETED) {
                    // Rebuilt from the same directory and fileName given to the builder, so it
                    // names the downloaded file.
                    val file = File(FileUtils.getPaperAnswerDownLoadDir(), info.fileName)
                    loadFile(file)
                }

                if (e != null) {
                    // Runs apart from the cause check, so any end with an exception reports its
                    // text.
                    Toast.makeText(this, "加载失败 = $e", Toast.LENGTH_SHORT).show()
                }

            }
        )
    }

    private fun loadFile(file: File) {
        // Nothing is rendered if the file is gone.
        if (!file.exists()) return

        findViewById<PDFView>(R.id.pdf_view)
            .fromFile(file)
            .enableSwipe(true) // allows to block changing pages using swipe
            .fitEachPage(true)
            .pageSnap(true)
            .pageFling(true)
            .enableDoubletap(true)
            .onLoad {
                //文件加载完成删除文件
                file.delete()
            }
            .onError {
                // The file is also removed on a render error, so the next open downloads it again.
                file.delete()
            }
            .onPageError { page, t ->  }
            .load()
    }

    override fun destoryData() {

    }
}
