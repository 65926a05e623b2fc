/*
 * Hosts one VideoListFragment in the container, passing it the type read from the launching intent
 * and relabeling the header when type is 1. selecttab styles the two header tabs, and showFragment
 * swaps the visible fragment by hiding currentFragment, which initView must set first.
 */
package com.example.open_main.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.fragment.VideoListFragment
import com.example.open_main.modules.book_search.BookSearchActivity
import kotlinx.android.synthetic.main.activity_video_main.*

/***
 * 视频播放界面
 */
class VideoMainActivity : BaseActivity() {
    /**
     *  当前显示的Fragment
     */
    lateinit var currentFragment: Fragment

    // Intent extra, 0 by default, copied to the fragment before it is added.
    private var type = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_video_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()

        selecttab(0)
    }


    private lateinit var videoListFragment: VideoListFragment
    override fun initView() {

        type = intent.getIntExtra("type",0)

        if(type == 1){
            video_play.text = "我的视频"
        }
        videoListFragment = VideoListFragment()
        currentFragment = videoListFragment
        // Assigned before the transaction is committed, so the value is in place before the
        // fragment is attached.
        videoListFragment.type = type
        supportFragmentManager.beginTransaction().add(R.id.container,videoListFragment).show(videoListFragment).commit()




    }

    // 切换Fragment的方法
    private fun showFragment(fragment: Fragment) {
        // Reselecting the fragment already shown does nothing, which keeps it from being hidden
        // and shown again.
        if (currentFragment != fragment) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(currentFragment) // 隐藏当前Fragment
            currentFragment = fragment // 更新当前显示的Fragment

            // Added once; later switches only show it, so hidden fragments are kept rather than
            // recreated.
            if (!fragment.isAdded) {
                // 如果Fragment还没有被添加到容器中，添加它
                transaction.add(R.id.container, fragment).show(fragment).commit()
            } else {
                // 如果Fragment已添加，直接显示
                transaction.show(fragment).commit()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        back_img.setOnClickListener {
            finish()
        }
        frame_search.setOnClickListener {
            BookSearchActivity.open(this)
        }
    }

    private fun selecttab(type:Int){
        // 0xFF333333 exceeds Int.MAX_VALUE, so it is a Long, and toInt keeps the same opaque ARGB
        // bits.
        var selectedColor = 0xFF333333.toInt()


        // The parameter shadows the type field, and the tabs differ only in bold and size, 18
        // versus 14, since both get the same color.
        if(type == 0){
            video_play.paint.setFakeBoldText(true)
            video_play.textSize = 18f
            video_play.setTextColor(selectedColor)
            video_play.postInvalidate()
            video_upload.paint.setFakeBoldText(false)
            video_upload.textSize = 14f
            video_upload.setTextColor(selectedColor)
            video_upload.postInvalidate()
        }else{
            video_play.paint.setFakeBoldText(false)
            video_play.textSize = 14f
            video_play.setTextColor(selectedColor)
            video_play.postInvalidate()
            video_upload.paint.setFakeBoldText(true)
            video_upload.textSize = 18f
            video_upload.setTextColor(selectedColor)
            video_upload.postInvalidate()
        }
    }

    override fun destoryData() {

    }
}
