/*
 * Loads the filter options and the paper list for a subject screen and hands each result to
 * IPaperSubjectView. Each load method calls a model with a callback, then maps or defaults the
 * data before pushing it to the view. Grade and paper-category responses are turned into Dautm
 * id/name pairs, while price types are built locally with no request. Most loaders report failure
 * by sending an empty list, but the area loader sends nothing on failure or on a null response.
 */
package com.example.open_main.modules.paper.paper

import com.example.common.bean.AreaListBean
import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.Dautm
import com.example.open_main.bean.GradeItemInfo
import com.example.open_main.bean.PaperSubItemInfo
import com.example.open_main.bean.PaperTypeItemInfo
import com.example.open_main.model.ExerciseModel
import com.example.open_main.model.PaperDownLoadModel

class PaperSubjectPresenter : BaseMvpPresenter<IPaperSubjectView>() {

    /**
     * Serves the grade and paper-category lookups; paperDownLoadModel serves the paper list and
     * city list.
     */
    private val exerciseModel = ExerciseModel()

    private val paperDownLoadModel = PaperDownLoadModel()

    //加载科目下的试卷列表
    fun loadPaperListInfo(subjectId: Int, gradeId: Int?, categoryId: Int, priceTypeId: Int?, cityId: String?, page: Int, paperName: String) {
        // All filters are forwarded unchanged, so null gradeId, priceTypeId or cityId values reach
        // the model as null.
        paperDownLoadModel.getPaperListInfo(subjectId, gradeId, categoryId, priceTypeId, cityId, page, paperName, object : MyCallBack<ResponseList<PaperSubItemInfo>>() {
            override fun success(data: ResponseList<PaperSubItemInfo>?) {
                // A null response or a null list becomes an empty list, so the view always gets a
                // non-null list.
                val arr = data?.list ?: arrayListOf()
                getMvpView()?.paperListLoadSuccess(arr)
            }

            override fun fail(e: ApiException) {
                // A failure is reported through the same success method with an empty list, so the
                // view cannot tell a failed request from a page with no papers.
                getMvpView()?.paperListLoadSuccess(arrayListOf())
            }
        })
    }

    //获取年级信息
    fun getGradeListInfo() {
        exerciseModel.getGradeListInfo(object : MyCallBack<List<GradeItemInfo>>() {
            override fun success(data: List<GradeItemInfo>?) {
                val arr = data ?: arrayListOf()
                val result = arrayListOf<Dautm>()
                arr.forEach {
                    // A null name becomes an empty string; for example, a grade with id 3 and no
                    // name becomes Dautm(3, "").
                    result.add(Dautm(itemId = it.id, itemName = it.name ?: ""))
                }
                getMvpView()?.gradeListLoadSuccess(result)
            }

            override fun fail(e: ApiException) {
                // As with the paper list, a failure arrives at the view as an empty grade list.
                getMvpView()?.gradeListLoadSuccess(arrayListOf())
            }

        })
    }

    //获取试卷类型信息
    fun getPaperCategoryListInfo() {
        exerciseModel.getPaperCategoryListInfo(object : MyCallBack<List<PaperTypeItemInfo>>() {
            override fun success(data: List<PaperTypeItemInfo>?) {
                val arr = data ?: arrayListOf()
                val result = arrayListOf<Dautm>()
                arr.forEach {
                    // Uses the same id/name mapping as grades, so the view receives both filters
                    // in the same shape.
                    result.add(Dautm(itemId = it.id, itemName = it.name ?: ""))
                }
                getMvpView()?.paperTypeLoadSuccess(result)
            }

            override fun fail(e: ApiException) {
                getMvpView()?.paperTypeLoadSuccess(arrayListOf())
            }

        })
    }

    //获取付费类型信息
    fun getPriceTypeListInfo() {
        // No request is made: two fixed entries with ids 1 and 2 are delivered right away, during
        // this call.
        val result = arrayListOf<Dautm>()
        result.add(Dautm(itemId = 1, itemName = "免费"))
        result.add(Dautm(itemId = 2, itemName = "精品"))
        getMvpView()?.priceTypeLoadSuccess(result)

    }

    /**
     * 获取分校信息
     */
    fun getAreaListInfo() {
        paperDownLoadModel.getcitylist(object : MyCallBack<AreaListBean>() {
            override fun success(data: AreaListBean?) {
                // A null response produces no callback at all, unlike the other loaders, which
                // fall back to an empty list.
                if (data != null) {
                    getMvpView()?.areaListLoadSuccess(data.data)
                }
            }

            // Failures are ignored, so the view keeps whatever area list it already had.
            override fun fail(e: ApiException) {
            }

        })
    }
}
