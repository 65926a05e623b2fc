package com.example.open_main.modules.video.videocontent

import android.view.View
import android.widget.TextView
import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.modules.video.CallBack

/**
 * The 简介 tab: the introduction of the lesson the host is playing.
 */
class VideoContentFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_video_content

    override fun initView(root: View) {
    }

    override fun onResume() {
        super.onResume()
        val lesson = (activity as? CallBack)?.getCurrentVideo()
        requireView().findViewById<TextView>(R.id.tv_video_content).text =
            lesson?.tutorialIntroduct ?: lesson?.content ?: "暂无简介"
    }

    companion object {
        fun newInstance(): VideoContentFragment = VideoContentFragment()
    }
}
