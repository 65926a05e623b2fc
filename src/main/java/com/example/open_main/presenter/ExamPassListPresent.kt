package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ExamPassInfoBean
import com.example.open_main.bean.ExamPassListBean
import com.example.open_main.model.ExamListModel
import com.example.open_main.view.ExamPassListView

/** Loads a contest stage's students and the signed-in student's own state in it. */
class ExamPassListPresent : BaseMvpPresenter<ExamPassListView>() {
    private val examListModel = ExamListModel()

    /** The promotion records of the signed-in student: the list, and the latest as the own row. */
    fun getPassListInfo(stageDetailId: String) {
        examListModel.getPassListInfo(stageDetailId, object : MyCallBack<List<ExamPassListBean.PassList>>() {
            override fun success(data: List<ExamPassListBean.PassList>?) {
                val list = data.orEmpty().toMutableList()
                mvpView?.showExamPassList(list)
                list.firstOrNull()?.let { mvpView?.showMineInfo(it) }
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.message)
            }
        })
    }

    fun getExamPassList(stageDetailId: String, examStatus: String) {
        examListModel.examPassList(stageDetailId, examStatus, object : MyCallBack<ExamPassListBean>() {
            override fun success(data: ExamPassListBean?) {
                mvpView?.showExamPassList(data?.data?.list.orEmpty().toMutableList())
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.message)
            }
        })
    }

    fun examSingleInfo(stageDetailId: String) {
        examListModel.examSingleInfo(stageDetailId, object : MyCallBack<ExamPassInfoBean>() {
            override fun success(data: ExamPassInfoBean?) {
                data?.data?.let { mvpView?.showExamSelfInfo(it) }
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.message)
            }
        })
    }
}
