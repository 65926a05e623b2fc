package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.ExamItemInfo

/** Callbacks of the contest list (Exam tab and the teacher exams). */
interface ExamView : BaseMvpView {
    fun examListLoadSuccess(list: List<ExamItemInfo>)

    fun showbannerlist(data: BannerBean)

    fun showPic(examinationCoverPic: String)
}
