/*
 * Drives a paper-download screen by sending each request to one PaperDownLoadModel and pushing the
 * parsed result into the attached PaperDownLoadView. Each public method starts one asynchronous
 * call, and its MyCallBack delivers the result through mvpView with a safe call, so nothing is
 * shown while no view is attached. The lookup lists (cities, grades, teaching material, subjects,
 * paper types) are fetched independently of each other. dowloadList fetches one page of papers for
 * the given filters, and submitOrder turns chosen paper items into an order.
 */
package com.example.open_main.presenter

import android.util.Log
import com.example.common.bean.AreaListBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.GradeBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PaperDownLoadBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.TeachBean
import com.example.open_main.bean.VideoSubjectBean
import com.example.open_main.helper.ExerciseHelper
import com.example.open_main.model.PaperDownLoadModel
import com.example.open_main.view.PaperDownLoadView
import retrofit2.http.Query

class PaperDownLoadPresent : BaseMvpPresenter<PaperDownLoadView>() {
    /**
     * Created once per presenter and shared by all calls, so requests issued back-to-back run
     * against the same model instance.
     */
    private var paperDownLoadModel: PaperDownLoadModel = PaperDownLoadModel()

    fun getcitylist(){
        paperDownLoadModel.getcitylist(object :MyCallBack<AreaListBean>() {
            override fun success(data: AreaListBean?) {
                // Null bodies are dropped silently, and only the inner data list of the
                // AreaListBean reaches the view.
                if(data!=null){
                    mvpView?.showcitylist(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })

    }


    fun getgradelist(){
        paperDownLoadModel.getgradelist(object :MyCallBack<GradeBean>() {
            override fun success(data: GradeBean?) {
                if(data!=null){
                    // Unlike the other lookups, this passes the whole GradeBean, together with the
                    // constant 2, to showgradepop instead of unwrapping data first.
                    mvpView?.showgradepop(2,data)
                }
            }

            override fun fail(e: ApiException) {
                Log.d("sss",e.toString())
            }
        })

    }



    fun getteachlist(){
        paperDownLoadModel.getteachlist(object :MyCallBack<TeachBean>() {
            override fun success(data: TeachBean?) {
                if(data!=null){
                    mvpView?.showTeach(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })

    }


    fun getSubjectList(){
        paperDownLoadModel.getSubjectList(object :MyCallBack<VideoSubjectBean>() {
            override fun success(data: VideoSubjectBean?) {
                // Subjects are shown only when code is the string "200". The paper-list and order
                // calls compare code with the integer 200 instead, so these bean types encode
                // status differently.
                if(data!=null && data.code == "200"){
                    mvpView?.showsubject(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })

    }
    fun submitOrder(price: List<PaperDownLoadBean.PaperDownLoadItemBean>) {
        var list = mutableListOf<RequestVipBean.OrderItemDTO>().apply {

            // Each selected paper becomes one order line with its id and price converted to
            // strings and a quantity of 1. For example, two selected papers produce two lines.
            price.forEach { this.add(RequestVipBean.OrderItemDTO(it.id.toString(), it.paperName, it.price.toString(), 1)) }

        }
        // The request carries the built lines, a fixed title, two fixed code strings and a null
        // field. It also carries the key 14 together with the value ExerciseHelper returns for
        // that same key.
        var bean = RequestVipBean(list, "下载支付", "1004", "1001", null, 14, ExerciseHelper.getValueByKey(14))
        paperDownLoadModel.submitOrder(bean, object : MyCallBack<OrderBean>() {
            override fun success(data: OrderBean?) {
                if (data != null && data.code == 200) {
                    // toMutableList always builds a new list, so the view gets its own copy of the
                    // submitted items and can change it without touching the caller's list.
                    mvpView?.showShareDia(data.data,price.toMutableList())
                }

            }

            override fun fail(e: ApiException) {

            }
        })
    }


    fun dowloadList(
                    @Query("pageIndex") pageIndex: Int,
                    @Query("pageSize") pageSize:String,
                    @Query("subjectId") subjectId:String,
                    @Query("periodId") periodId:String,
                    @Query("gradeId") gradeId:String,
                    @Query("provinceId") provinceId:String,
                    @Query("cityId") cityId:String){
            // pageIndex arrives as an Int and is converted here, because the model takes every
            // paging and filter argument as a string. The other values pass through unchanged.
            paperDownLoadModel.getExamDownAll(pageIndex.toString(),pageSize,subjectId, periodId, gradeId, provinceId, cityId,object :MyCallBack<PaperDownLoadBean>() {
                override fun success(data: PaperDownLoadBean?) {
                    // Only a non-null body with integer code 200 reaches showList, and any other
                    // result leaves the view untouched.
                    if(data!=null && data.code==200)
                        mvpView?.showList(data.data)
                }

                override fun fail(e: ApiException) {

                }
            })
    }

    fun getPaperType(){
        paperDownLoadModel.getPaperType(object : MyCallBack<TeachBean>() {
            override fun success(data: TeachBean?) {
                if(data!=null){
                    // Paper types reuse TeachBean, so this response has the same shape as the
                    // teaching list and its data goes straight to showPaperType.
                    mvpView?.showPaperType(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }
}
