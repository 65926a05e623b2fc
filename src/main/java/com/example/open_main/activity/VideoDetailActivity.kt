package com.example.open_main.activity

import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.view.video.customMedia.JZMediaIjk
import com.example.main.R
import com.example.open_main.adapter.VideoKeshiAdapter
import com.example.open_main.bean.VideoDetailListBean
import com.example.open_main.model.VideoDetailModel
import com.example.open_main.modules.video.JZVideo

/**
 * A lesson of a non-synchronised course (extras isSync, tutorialId, videoUrl, videoName): plays the
 * given video and lists the course's other lessons (`vod/catalog/list`).
 */
class VideoDetailActivity : BaseActivity() {
    private val model = VideoDetailModel()
    private val adapter = VideoKeshiAdapter(R.layout.item_video_keshi)

    override fun getLayoutId(): Int = R.layout.activity_video_detail

    override fun initView() {
        val tutorialId = intent.getStringExtra("tutorialId") ?: ""
        adapter.isSync = intent.getIntExtra("isSync", 0)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("videoName") ?: ""
        intent.getStringExtra("videoUrl")?.let {
            findViewById<JZVideo>(R.id.jz_video).setUp(
                JZDataSource(MyApplication.getProxy(this)?.getProxyUrl(it), intent.getStringExtra("videoName") ?: ""),
                Jzvd.SCREEN_NORMAL, JZMediaIjk::class.java
            )
        }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        model.getVideoList(tutorialId, adapter.isSync.toString(), "", object : MyCallBack<VideoDetailListBean>() {
            override fun success(data: VideoDetailListBean?) {
                adapter.setList(data?.data?.list ?: listOf())
            }

            override fun fail(e: ApiException) {
                Toast.makeText(this@VideoDetailActivity, e.displayMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { onBackPressed() }
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onBackPressed() {
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    override fun destoryData() {
        Jzvd.releaseAllVideos()
    }
}
