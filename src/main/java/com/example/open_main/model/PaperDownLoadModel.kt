/*
 * Serves the paper-download screens: lookup lists, paged paper searches, paper details, order
 * submission and download counting. Each method forwards to an IMainRequest call through
 * getDateByFunction or callRequest with the caller's callback. Only getPaperListInfo rewrites its
 * arguments before sending them, turning sentinel values into nulls. Nothing is cached, so each
 * call fetches the data again.
 */
package com.example.open_main.model

import com.example.common.bean.AreaListBean
import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.GradeBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PaperDownLoadBean
import com.example.open_main.bean.PaperSubItemInfo
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.TeachBean
import com.example.open_main.bean.VideoSubjectBean
import retrofit2.http.Query

class PaperDownLoadModel : BaseMvpModel<IMainRequest>() {
    fun getgradelist(myCallBack: MyCallBack<GradeBean>) {
        getDateByFunction(myCallBack) {
            getgradelist()
        }
    }

    fun submitOrder(requestVipBean: RequestVipBean, myCallBack: MyCallBack<OrderBean>) {
        getDateByFunction(myCallBack) {
            submitOrder(requestVipBean)
        }
    }

    fun getExamDownAll(
        @Query("pageIndex") pageIndex: String,
        @Query("pageSize") pageSize: String,
        @Query("subjectId") subjectId: String,
        @Query("periodId") periodId: String,
        @Query("gradeId") gradeId: String,
        @Query("provinceId") provinceId: String,
        @Query("cityId") cityId: String,
        myCallBack: MyCallBack<PaperDownLoadBean>
    ) {
        getDateByFunction(myCallBack) {
            // All seven filters are passed on as strings, in the order they arrive, with nothing
            // converted or dropped, so empty values reach the request unchanged.
            getExamDownAll(
                pageIndex,
                pageSize,
                subjectId,
                periodId,
                gradeId,
                provinceId,
                cityId
            )
        }
    }

    fun getteachlist(myCallBack: MyCallBack<TeachBean>) {
        getDateByFunction(myCallBack) {
            // This calls getteachedit; the request interface has no list method of the same name.
            getteachedit()
        }
    }

    fun getPaperType(myCallBack: MyCallBack<TeachBean>) {
        getDateByFunction(myCallBack) {
            getPaperType()
        }
    }

    fun getcitylist(myCallBack: MyCallBack<AreaListBean>) {
        getDateByFunction(myCallBack) {
            getarealist()
        }
    }

    fun getSubjectList(myCallBack: MyCallBack<VideoSubjectBean>) {
        getDateByFunction(myCallBack) {
            getSubjectList()
        }
    }

    fun getPaperListInfo(
        subjectId: Int,
        gradeId: Int?,
        categoryId: Int,
        priceTypeId: Int?,
        cityId: String?,
        page: Int,
        paperName: String,
        callBack: MyCallBack<ResponseList<PaperSubItemInfo>>
    ) {
        callRequest(callBack) {
            // A 0 for subjectId or categoryId becomes null, while gradeId and cityId are already
            // nullable and pass through unchanged. paperName is sent before page, which is the
            // reverse of this method's own parameter order. Example: subjectId 0, categoryId 5,
            // priceTypeId 2 and paperName "  " are sent as null, 5, 0 and null.
            getPaperListInfo(
                if (subjectId == 0) null else subjectId,
                gradeId,
                if (categoryId == 0) null else categoryId,
                // price type 1 is sent as 1, price type 2 as 0, anything else is left out
                if (priceTypeId == 1) 1 else if (priceTypeId == 2) 0 else null,
                cityId,
                paperName.ifBlank { null },
                page
            )
        }
    }

    fun getPaperDetailInfo(id: Int, callBack: MyCallBack<PaperSubItemInfo>) {
        callRequest(callBack) {
            getPaperDetailInfo(id)
        }
    }

    fun updateDownLoadTimes(id: Int, callBack: MyCallBack<String>) {
        callRequest(callBack) {
            // The callback gets a plain String, as with areaMsgRead in the notification model.
            updateDownLoadTimes(id)
        }
    }

}
