/*
 * Defines the MVP view contract for the video screen: auth UI toggling, title, item refresh,
 * follow results and loaded auth info.
 */
package com.example.open_main.modules.video

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.VideoAuthInfo
import com.example.open_main.bean.VideoLessonItemInfo

interface IVideoView : BaseMvpView {
    fun showVideoAuthUi()
    fun hideVideAuthUi()
    fun showTitle(title:String)
    fun startRefreshItem(item:VideoLessonItemInfo)
    fun attentionSuccess()
    fun cancelAttentionSuccess()
    fun videoAuthLoadSuccess(info:VideoAuthInfo)
    /**
     * These three defaults make loading and error reporting optional no-ops for implementers.
     */
    override fun hideLoding() {}
    override fun showLoding(msg: String) {}
    override fun showerr(err: String) {}
}
