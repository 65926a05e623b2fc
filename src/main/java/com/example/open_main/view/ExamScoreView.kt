package com.example.open_main.view

// Callbacks of the score screen.
import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ExciseResultBean

interface ExamScoreView : BaseMvpView {
    fun showresult(data: ExciseResultBean)
}
