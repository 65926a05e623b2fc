/*
 * Shows a local PDF whose path arrives in the "path" intent extra, and offers a share button for
 * that file. open puts the path into a Bundle and starts the activity. initView reads the path
 * back, hands the File to the PDFView builder, and shows the share button only when the file
 * exists on disk. Load errors and per-page errors both go to showEmptyView, which shows a toast.
 */
package com.example.open_main.modules.paper.paper_viewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.example.common.core.BaseActivity
import com.example.common.util.ShareUtil
import com.example.main.R
import com.github.barteksc.pdfviewer.PDFView
import java.io.File

class PaperViewerActivity:BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_paper_viewer
    }

    override fun initView() {
        setDefaultStatusBar()

        // A missing extra or Bundle leaves path empty, so the File points at nothing and the share
        // button stays hidden.
        var path:String = ""
        intent?.extras?.getString("path","")?.let {
            path = it
        }
        val file = File(path)
        findViewById<PDFView>(R.id.pdf_view)
            .fromFile(file)
            .enableSwipe(true)
            .fitEachPage(true)
            .pageSnap(true)
            .pageFling(true)
            .enableDoubletap(true)
            .onLoad {  }
            .onError { showEmptyView() }
            .onPageError { page, t -> showEmptyView() }
            .load()
        // Visibility is decided here from the File when the screen is set up, whether or not the
        // PDF later loads.
        findViewById<ImageView>(R.id.tv_share).visibility = if (file.exists()) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.tv_share).setOnClickListener {
            shareToWeChat(file)
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
    }

    private fun showEmptyView(){
        Toast.makeText(this,"文件格式错误, 只能加载pdf文件",Toast.LENGTH_SHORT).show()
    }

    /**
     * The absolute path of the same File given to the viewer is what ShareUtil.shareFileToWeiXin
     * receives.
     */
    private fun shareToWeChat(file:File){
        val path = file.absolutePath
        ShareUtil.shareFileToWeiXin("分享试卷","试卷分享",path,this)
    }

    override fun destoryData() {

    }

    companion object{
        fun open(mContext: Context, path:String){
            val intent = Intent(mContext,PaperViewerActivity::class.java)
            val bundle = Bundle().apply {
                putString("path",path)
            }
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }
}
