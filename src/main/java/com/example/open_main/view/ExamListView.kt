package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ExamStageInfo

/** Callbacks of a contest's stage list; null when the stages could not be loaded. */
interface ExamListView : BaseMvpView {
    fun dataLoadSuccess(info: ExamStageInfo?)
}
