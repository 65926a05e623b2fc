/*
 * Plays one tutorial video. open() puts url and title into the launching intent's extras, and
 * initView reads them back before it routes the url through the application's proxy and starts the
 * JZVideo player. onResume and onPause resume and pause playback, back presses go to the player
 * first, and destoryData releases every player and clears saved progress.
 */
package com.example.open_main.modules.beginner_tutorial_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.view.video.customMedia.JZMediaIjk
import com.example.main.R
import com.example.open_main.modules.video.JZVideo

class BeginnerTutorialDetailActivity : BaseActivity() {

    private var url: String = ""
    private var title: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_beginner_tutorial_detail
    }

    override fun initView() {
        this.setDefaultStatusBar(R.color.black)
        // This must run before setUp below, because url stays empty until the extras have been
        // read.
        handleBundle()
        // The data source gets the proxy URL from MyApplication.getProxy rather than the raw url,
        // and playback uses the Ijk media engine.
        getJZ_video().setUp(JZDataSource(MyApplication.getProxy(this)?.getProxyUrl(url)), Jzvd.SCREEN_NORMAL, JZMediaIjk::class.java)
        getJZ_video().startVideoAfterPreloading()
    }
    private fun getJZ_video() = findViewById<JZVideo>(R.id.jz_video)
    override fun initListener() {
        findViewById<FrameLayout>(R.id.frame_back).setOnClickListener{
            finish()
        }
    }

    override fun destoryData() {
        Jzvd.releaseAllVideos()
        // Saved playback progress is cleared whenever the screen tears down, so reopening a
        // tutorial does not restore the previous position.
        JZUtils.clearSavedProgress(this, null)
    }

    private fun handleBundle(){
        url = intent?.extras?.getString("url","") ?: ""
        title = intent?.extras?.getString("title","") ?: ""
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }
    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onBackPressed() {
        // The player gets the back press first. When it returns true it has handled the press, and
        // the activity stays open.
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    companion object{
        fun open(mContext: Context,url : String,title: String){
            val intent = Intent(mContext,BeginnerTutorialDetailActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString("url",url)
                    putString("title",title)
                })
            }
            mContext.startActivity(intent)
        }
    }
}
