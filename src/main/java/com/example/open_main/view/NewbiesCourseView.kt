// What the beginner tutorial (新人教程) screen shows: the tutorial list.
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.NewUserBean

interface NewbiesCourseView : BaseMvpView {
    fun showNewbiesCourse(data: NewUserBean?)

    fun initVideoData()
}
