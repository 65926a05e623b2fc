/*
 * Loads analysis data for a test, a homework or an exam paper through a TestAnalysisModel created
 * with the presenter, and passes the result to the attached TestAnalysisView. Each method starts
 * one request and handles the answer in an anonymous callback. That callback reaches the view
 * through the nullable mvpView, so a detached view simply receives nothing. The first two methods
 * hide the dialog on a non-200 code or a failure, but not on success. The paper method never
 * reports an error and hands the view an empty list instead.
 */
package com.example.open_main.presenter

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ExamResultInfo
import com.example.open_main.model.TestAnalysisModel
import com.example.open_main.view.TestAnalysisView

class TestAnalysisPresent : BaseMvpPresenter<TestAnalysisView>(){
    private var testAnalysisModel: TestAnalysisModel

    init {
        testAnalysisModel = TestAnalysisModel()
    }

    fun getTestAnalysis(classificationFourId: String, number: String, paperId: String){
        testAnalysisModel.getTestAnalysis(classificationFourId,number,paperId,object :MyCallBack<HttpExciseTestPageBean>(){
            override fun success(data: HttpExciseTestPageBean?) {
                if(data?.code == 200)
                {
                    // A missing data block or name gives an empty title, yet showpage still runs
                    // with the data block, which may be null.
                    val name = data.data?.name ?: ""
                    mvpView?.showTitle(name)
                    mvpView?.showpage(data.data)
                }
                else
                {
                    mvpView?.hideDialog()
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.hideDialog()
            }
        })
    }

    fun getHomeWorkTestAnalysis(assignClassesId: String){
        testAnalysisModel.getHomeWorkTestAnalysis(assignClassesId,object :MyCallBack<HttpExciseTestPageBean>(){
            override fun success(data: HttpExciseTestPageBean?) {
                if(data?.code == 200)
                {
                    mvpView?.showpage(data.data)
                }
                else
                {
                    mvpView?.hideDialog()
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.hideDialog()
            }
        })
    }

    fun getPaperAnalysis(info: ExamResultInfo?){
        testAnalysisModel.getPaperAnalysis(info,object :MyCallBack<HttpExciseTestPageBean.Data>(){
            override fun success(data: HttpExciseTestPageBean.Data?) {
                // A null response or a missing datums list becomes an empty mutable list, so
                // loadSuccess always receives a non-null list, on failure as well.
                val list: MutableList<QuestionListBean> = data?.datums ?: mutableListOf()
                mvpView?.loadSuccess(list)
            }

            override fun fail(e: ApiException) {
                mvpView?.loadSuccess(mutableListOf())
            }
        })
    }
}
