/*
 * Declares the callbacks the more-video presenter reports to: one video page and the grade and
 * subject option lists, with loading and error hooks left empty.
 */
package com.example.open_main.modules.more_video

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.Dautm
import com.example.open_main.bean.VideoItemInfo

interface IMoreVideoView : BaseMvpView {
    override fun hideLoding() {}
    fun recommendVideLoadSuccess(list: List<VideoItemInfo>)
    fun showGradeList(list: List<Dautm>)
    override fun showLoding(msg: String?) {}
    fun showSubjectList(list: List<Dautm>)
    override fun showerr(err: String?) {}
}
