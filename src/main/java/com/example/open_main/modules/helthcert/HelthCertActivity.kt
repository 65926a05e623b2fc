/*
 * Shows a PDF stored at a local path in a full-page viewer, prints that path under it and lets the
 * user share the file through ShareUtil. The path travels only through the "path" extra, which
 * open writes and initView reads back, so any other launcher must use the same key.
 */
package com.example.open_main.modules.helthcert

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.example.common.core.BaseActivity
import com.example.common.util.ShareUtil
import com.example.main.R
import kotlinx.android.synthetic.main.activity_helth_cert.*
import java.io.File

/**
 * description：在校生健康证明，显示 PDF 并可分享到微信
 */
class HelthCertActivity : BaseActivity() {
    companion object {
        fun open(mContext: Context, path: String) {
            val intent = Intent(mContext, HelthCertActivity::class.java)
            val bundle = Bundle()
            bundle.putString("path", path)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    private val name = "在校生健康证明"
    override fun getLayoutId(): Int {
        return R.layout.activity_helth_cert
    }

    override fun initView() {
        setDefaultStatusBar()
        titile.text = name
        // A missing intent or extra leaves path empty, and that one string feeds the viewer, the
        // tip text and the share call.
        val path = intent?.extras?.getString("path", "") ?: ""
        val file = File(path)
        pdf_view.fromFile(file).enableSwipe(true)
            .fitEachPage(true)
            .pageSnap(true)
            .pageFling(true)
            .enableDoubletap(false).load()
        tv_admissions_tips.text = "保存路径是: $path"
        tv_save.setOnClickListener {
            ShareUtil.shareFileToWeiXin(name, "${name}分享", path, this)
        }
    }

    override fun initListener() {
        super.initListener()
        back_btn.setOnClickListener { finish() }
    }

    override fun destoryData() {
    }
}
