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
import com.example.open_main.adapter.VideoUnitNewAdapter
import com.example.open_main.bean.VideoDetailListBean
import com.example.open_main.model.VideoDetailModel
import com.example.open_main.modules.video.JZVideo
import com.example.open_main.util.Event
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The lessons of a synchronised course (extras tutorialId, isSync, title) with their paid state;
 * a free or unlocked lesson plays when tapped, a locked one only gets selected.
 */
class VideoUnitActivity : BaseActivity() {
    private val model = VideoDetailModel()
    private val adapter = VideoUnitNewAdapter(R.layout.item_video_unit_new)

    override fun getLayoutId(): Int = R.layout.activity_video_unit

    override fun initView() {
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title") ?: ""
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        model.getVideoList(intent.getStringExtra("tutorialId") ?: "", intent.getIntExtra("isSync", 0).toString(), "",
            object : MyCallBack<VideoDetailListBean>() {
                override fun success(data: VideoDetailListBean?) {
                    adapter.setList(data?.data?.list ?: listOf())
                }

                override fun fail(e: ApiException) {
                    Toast.makeText(this@VideoUnitActivity, e.displayMessage, Toast.LENGTH_SHORT).show()
                }
            })
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { onBackPressed() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoUnitClick(event: Event.VideoUnitClick) {
        findViewById<JZVideo>(R.id.jz_video).apply {
            setUp(JZDataSource(MyApplication.getProxy(this@VideoUnitActivity)?.getProxyUrl(event.item.videoUrl), event.item.periodName),
                Jzvd.SCREEN_NORMAL, JZMediaIjk::class.java)
            startVideoAfterPreloading()
        }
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
        EventBus.getDefault().unregister(this)
        Jzvd.releaseAllVideos()
    }
}
