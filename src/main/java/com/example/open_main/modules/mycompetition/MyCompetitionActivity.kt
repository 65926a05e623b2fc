/*
 * Hosts the competition-honours menu, where most entries open another screen, one closes the
 * activity and one downloads a fixed PDF. initView attaches the presenter and asks it for
 * year-certificate info; the presenter answers through showYearCertificateView or
 * hideYearCertificateView, which toggle that entry's visibility. The download path first requests
 * storage-write permission through PermissionX, then queues an OkDownload task into the health
 * directory. When that task completes, it opens the viewer with the saved file's path.
 */
package com.example.open_main.modules.mycompetition

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.common.core.BaseActivity
import com.example.common.util.FileUtils
import com.example.main.R
import com.example.open_main.modules.admissiontips.AdmissionTipsActivity
import com.example.open_main.modules.awardcertificate.AwardCertificateActivity
import com.example.open_main.modules.helthcert.HelthCertActivity
import com.example.open_main.modules.scorequery.ScoreQueryActivity
import com.example.open_main.modules.year_certificate.YearCertificateActivity
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed
import com.permissionx.guolindev.PermissionX
import java.io.File

class MyCompetitionActivity : BaseActivity(), View.OnClickListener,IMyCompetitionView {

    private val presenter by lazy { MyCompetitionPresenter() }

    companion object {
        fun open(mContext: Context) {
            mContext.startActivity(Intent(mContext, MyCompetitionActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_competition
    }

    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)
        findViewById<TextView>(R.id.titile).text = "竞赛荣誉"
        presenter.loadYearCertificateInfo()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_query_competition).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_println_number).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_println_book).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_println_stu).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cons_year_certificate).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view matches no branch and does nothing.
        when (v?.id) {
            R.id.back_btn -> {
                finish()
            }
            R.id.tv_query_competition -> {
                ScoreQueryActivity.open(this)
            }
            R.id.tv_println_number -> {
                AdmissionTipsActivity.open(this)
            }
            R.id.tv_println_book -> {
                AwardCertificateActivity.open(this)
            }
            R.id.tv_println_stu -> {
                downLoadFile()
            }
            R.id.cons_year_certificate->{
                YearCertificateActivity.open(this)
            }
        }
    }

    override fun destoryData() {

    }

    private fun downLoadFile() {
        // If permission is denied, only a toast is shown and nothing is downloaded.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    startDownLoad()
                } else {
                    Toast.makeText(this, "请同意相关权限！", Toast.LENGTH_SHORT).show()
                }
            }
    }

    private fun startDownLoad() {
        val url = "https://file.contest.example/health_cert.pdf"
        val fileName = getFileName(url)
        val task = DownloadTask.Builder(url, File(FileUtils.getHealthDir()))
            .setFilename(fileName)
            // the minimal interval millisecond for callback progress
            .setMinIntervalMillisCallbackProcess(16)
            // ignore the same task has already completed in the past.
            .setPassIfAlreadyCompleted(false)
            .build()
        // Only the trailing end callback does any work; the start, connection, progress and block
        // callbacks are empty or null.
        task.enqueue4WithSpeed(
            { },
            null,
            null,
            { _, _, _, _ -> },
            null,
            { _, _, _ -> },
            null
        ) { task, cause, realCause, _ ->
            task.tag = null
            // Only a completed download opens the viewer; every other end cause skips it.
            if (cause == EndCause.COMPLETED) {
                val filePath = File(FileUtils.getHealthDir(), fileName).absolutePath
                HelthCertActivity.open(this, filePath)
            }
            // A toast appears only when a real cause is reported, so an end without one passes
            // silently.
            realCause?.let {
                Toast.makeText(this, "下载失败 = $realCause", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns the text after the last slash: "a/b.pdf" gives "b.pdf", while a blank URL, a URL
     * without a slash or one ending in a slash gives "".
     */
    private fun getFileName(url: String): String {
        if (url.isBlank()) {
            return ""
        }
        var fileName = ""
        val lastIndex = url.lastIndexOf("/")
        if (lastIndex != -1) {
            fileName = url.substring(lastIndex + 1)
        }
        return fileName
    }

    override fun showYearCertificateView() {
        // VISIBLE shows the year-certificate entry so that it can be clicked.
        findViewById<ConstraintLayout>(R.id.cons_year_certificate).visibility = View.VISIBLE
    }

    override fun hideYearCertificateView() {
        // GONE removes the entry from the layout, and it takes no space.
        findViewById<ConstraintLayout>(R.id.cons_year_certificate).visibility = View.GONE
    }
}
