/*
 * Fetches test-paper details for the TestInfoView from a TestInfoModel by paper id, homework id,
 * exercise ids or combined ids, and uploads a log file through a VideoDetailModel. Every request
 * answers in an anonymous callback that reaches the view through the nullable mvpView. Three
 * success paths derive a score string, a question list and a topic count, call showContentUi and
 * then showinfo. getdetailinfo and the homework branch of getExciseDetailInfo call only showinfo.
 * Failures are only logged or ignored, so the view never gets an error callback.
 */
package com.example.open_main.presenter

import android.util.Log
import com.example.common.bean.UploadResponse
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.TestInfoBean
import com.example.open_main.model.TestInfoModel
import com.example.open_main.model.VideoDetailModel
import com.example.open_main.view.TestInfoView
import java.io.File

class TestInfoPrsent : BaseMvpPresenter<TestInfoView>(){
    private val model = VideoDetailModel()
    private var testMainModel: TestInfoModel

    init {
        testMainModel = TestInfoModel()
    }

    fun getdetailinfo(id : String?)
    {
        // A null id sends no request and leaves the view untouched.
        if(id != null) {
            testMainModel.gettestpagedetail(id.toString(), object :
                MyCallBack<TestInfoBean>() {
                override fun success(data: TestInfoBean?) {
                    // Only a null response is filtered; the response code is not checked, so
                    // showinfo may receive a null data block.
                    if (data != null) {

                        mvpView?.showinfo(data.data)
                    }
                }

                override fun fail(e: ApiException) {
                    Log.d("sss", "" + e.toString())

                }
            })
        }
    }

    fun getHomeWorkDetailInfo(homeWorkId: String){
        testMainModel.getHomeWorkDetail(homeWorkId, object :
            MyCallBack<TestInfoBean>() {
            override fun success(data: TestInfoBean?) {
                if (data != null) {

                    // A missing data block or totalScore gives the score "0"; for example, a
                    // totalScore of 85 yields "85".
                    val score = (data.data?.totalScore ?: 0).toString() ?: "0"
                    val list = data.data?.ones ?: mutableListOf()
                    val topic = data.data?.topicsNum ?: 0
                    mvpView?.showContentUi(score,list,topic)
                    mvpView?.showinfo(data.data)
                }
            }
            override fun fail(e: ApiException) {
                Log.d("sss", "" + e.toString())
            }
        })
    }

    /**
     * A non-empty homeWorkId vararg selects the homework request using only its first element, and
     * id and peperId are then ignored; with no varargs, the exercise request runs with id and
     * peperId, either of which may be null.
     */
    fun getExciseDetailInfo(id : String?,peperId : String? ,vararg homeWorkId: String){
        if(homeWorkId.isNotEmpty())
        {
            testMainModel.getHomeWorkDetail(homeWorkId[0], object :
                MyCallBack<TestInfoBean>() {
                override fun success(data: TestInfoBean?) {
                    if (data != null) {
                        mvpView?.showinfo(data.data)
                    }
                }

                override fun fail(e: ApiException) {
                    Log.d("sss", "" + e.toString())

                }
            })
        }
        else
        {
            testMainModel.getExerciseDetail(id,peperId, object :
                MyCallBack<TestInfoBean>() {
                override fun success(data: TestInfoBean?) {
                    if (data != null) {
                        // In the exercise branch, the score, question list and topic count are
                        // read from the nested paper object rather than from data itself.
                        val score = (data.data?.paper?.totalScore ?: 0).toString() ?: "0"
                        val list = data.data?.paper?.oneList ?: mutableListOf()
                        val topic = data.data?.paper?.topicsNum ?: 0
                        mvpView?.showContentUi(score,list,topic)
                        mvpView?.showinfo(data.data)
                    }
                }

                override fun fail(e: ApiException) {
                    Log.d("sss", "" + e.toString())

                }
            })
        }
    }
    /**
     * isTeaExam defaults to false and is passed last to the model; the callback receives the Data
     * block directly, with no wrapping response code to check.
     */
    fun getDetailInfo(id : String,detailId : String,pagerId : String,isTeaExam: Boolean = false)
    {
        testMainModel.getDetailInfo(id, detailId, pagerId,object :MyCallBack<TestInfoBean.Data>(){
            override fun success(data: TestInfoBean.Data?) {
                if(data != null)
                {
                    val score = (data.totalScore ?: 0).toString() ?: "0"
                    val list = data.ones ?: mutableListOf()
                    // topicsNum is passed without a fallback here, unlike the other methods, which
                    // substitute 0.
                    val topic = data.topicsNum
                    mvpView?.showContentUi(score,list,topic)
                    mvpView?.showinfo(data)
                }
            }

            override fun fail(e: ApiException) {

            }
        },isTeaExam)
    }

    fun startUploadLog(file: File) {
        model.startUploadLog(file,object : MyCallBack<UploadResponse>() {
            override fun success(data: UploadResponse?) {
                // The view is told of a successful upload only on a non-null 200 response, and it
                // receives the same File that was uploaded.
                if(data != null && data.code == 200){
                    println("url = ${data.dataMap?.url}")
                    mvpView?.logUploadSuccess(file)
                }

            }
            override fun fail(e: ApiException) {

            }
        })
    }
}
