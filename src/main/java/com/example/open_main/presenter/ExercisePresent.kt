/*
 * Presenter for the exercise list screen that reads filter data and pages of items through a
 * single ExerciseModel and sends the results to an ExerciseView. The filter popups are told apart
 * by an integer tag: 0 for grade, 1 for teaching edition and 2 for sort/type. Both gettypelist and
 * loadContentType fill tag 2. List entries built on the client side reuse the Dautm type, with
 * most of its fields zero or null. The unit list falls back to a built-in default when the server
 * sends nothing or the call fails.
 */
package com.example.open_main.presenter

import android.util.Log
import com.example.common.bean.AreaListBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.Dautm
import com.example.open_main.bean.ExerciseTypeBean
import com.example.open_main.bean.GetReadBean
import com.example.open_main.bean.GradeBean
import com.example.open_main.bean.TeachBean
import com.example.open_main.bean.UnitItemInfo
import com.example.open_main.model.ExerciseModel
import com.example.open_main.view.ExerciseView

class ExercisePresent : BaseMvpPresenter<ExerciseView>() {
    private val exerciseModel = ExerciseModel()

    fun initnav() {

        exerciseModel.gettype(object : MyCallBack<ExerciseTypeBean>() {
            override fun success(data: ExerciseTypeBean?) {
                data?.let {
                    mvpView?.showlist(it.data)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    fun getgradelist() {

        exerciseModel.getgradelist(object : MyCallBack<GradeBean>() {
            override fun success(data: GradeBean?) {
                data?.let {
                    mvpView?.showgradepop(0, it)
                }
            }

            override fun fail(e: ApiException) {
                Log.d("sss", "$e")
            }
        })
    }

    fun getteachlist() {

        exerciseModel.getteachlist(object : MyCallBack<TeachBean>() {
            override fun success(data: TeachBean?) {
                data?.let {
                    mvpView?.showteachpop(1, it)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun gettypelist() {
        exerciseModel.getFiltrate(object : MyCallBack<TeachBean>() {
            override fun success(data: TeachBean?) {
                data?.let {
                    mvpView?.showsorttype(2, it)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun getcitylist() {
        exerciseModel.getcitylist(object : MyCallBack<AreaListBean>() {
            override fun success(data: AreaListBean?) {
                data?.let {
                    mvpView?.showcitylist(it.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * cityId holds the province first and, optionally, the city second. For example, ("44", "不限")
     * or ("44", "") gives province "44" and city "", and no arguments gives "" for both.
     */
    fun getlistdata(
        teachingEditionId: String,
        gradeId: String,
        typeId: String,
        filtrateId: String,
        pageIndex: String,
        pageSize: String,
        contestType: String?,
        semesterId: String?,
        vararg cityId: String
    ) {
        var provinceCode = ""
        var cityCode = ""
        if (cityId.isNotEmpty()) {
            provinceCode = cityId[0]
            if (cityId.size > 1 && cityId[1].isNotEmpty() && cityId[1] != "不限") {
                cityCode = cityId[1]
            }
        }

        exerciseModel.getNewListData(
            teachingEditionId,
            gradeId,
            typeId,
            filtrateId,
            pageIndex,
            pageSize,
            provinceCode,
            cityCode,
            contestType,
            semesterId,
            object : MyCallBack<BookListBean>() {
                override fun success(data: BookListBean?) {
                    data?.let {
                        // A response with a non-200 code shows its msg as an error instead of a
                        // list.
                        if (it.code == 200) {
                            mvpView?.showbooklist(it.data.list)
                        } else {
                            mvpView?.showerr(it.msg)
                        }
                    }
                }

                override fun fail(e: ApiException) {
                    Log.d("sss", "$e")
                }
            })
    }

    /**
     * Builds 31 year entries, 2020 through 2050, each holding the year as text in Dautm's tenth
     * constructor argument. Nothing is fetched, so the view is updated right away.
     */
    fun getTimeList(tag: Int = 2) {
        val list = mutableListOf<Dautm>()
        for (i in 2020..2050) {
            val year = Dautm(
                0, 0, 0, 0,
                0, false, null, null, null, i.toString(),
                null, 0, null, null, null, null, null,
                null, null, null, null, null, null
            )
            list.add(year)

        }
        mvpView?.showTimetype(tag, list)
    }

    fun loadmore() {

    }

    fun refresh() {

    }

    fun getRead(id: String) {
        exerciseModel.getRead(id, object : MyCallBack<GetReadBean>() {
            override fun success(data: GetReadBean?) {
                if (data != null && data.code == 200) {
                    mvpView?.showReadInfo(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * The list used is the server's, or the default when the server sends null or an empty list,
     * so it is never empty and pos is always a valid index. pos is the first entry whose id equals
     * type, or 0 when none matches. For example, with the default list (sorted by sort) and type
     * 5, the entry "单元" has sort 4 and so sits at index 3. Setting selected changes the list
     * object itself.
     */
    fun loadUnitListInfo(type:Int) {
        exerciseModel.getUnitListInfo(object : MyCallBack<List<UnitItemInfo>>() {
            override fun success(data: List<UnitItemInfo>?) {
                val info = if (data.isNullOrEmpty()) {
                    getDefaultUnitListInfo()
                } else data
                val pos = info.indexOfFirst { it.id == type }.let {
                    if (it < 0) 0 else it
                }
                info[pos].selected = true
                mvpView?.unitListLoadSuccess(info, pos)
            }

            override fun fail(e: ApiException) {
                mvpView?.unitListLoadSuccess(getDefaultUnitListInfo(),0)
            }
        })
    }

    /**
     * Entries are ordered by sort and then wrapped in a TeachBean with two empty strings, so they
     * fill the same tag-2 popup as gettypelist. A null result does nothing.
     */
    fun loadContentType() {
        exerciseModel.getContentType(object : MyCallBack<List<UnitItemInfo>>() {
            override fun success(data: List<UnitItemInfo>?) {
                if(data != null) {
                    val sortedData = data.sortedBy { it.sort }
                    val info = TeachBean("", "",convertTo(sortedData))
                    mvpView?.showsorttype(2, info)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * Each entry's id goes in Dautm's second argument and its typeName in the tenth; a null
     * typeName becomes "".
     */
    private fun convertTo(list: List<UnitItemInfo>): List<Dautm> {
        val result = mutableListOf<Dautm>()
        list.forEach {
            result.add(Dautm(
                0,it.id
                ,0, 0, 0, false, null, null, null,
                it.typeName ?: "", null,0, null, null, null, null, null,
                null, null, null, null, null, null
            ))
        }
        return result
    }

    /**
     * The fourth constructor value is the sort key, so after sorting, "真题" (sort 5) comes after
     * "单元" (sort 4).
     */
    private fun getDefaultUnitListInfo(): List<UnitItemInfo> {
        val list = mutableListOf<UnitItemInfo>()
        list.add(UnitItemInfo(false, 1, "期中", 1))
        list.add(UnitItemInfo(false, 2, "期末", 2))
        list.add(UnitItemInfo(false, 3, "模拟", 3))
        list.add(UnitItemInfo(false, 4, "真题", 5))
        list.add(UnitItemInfo(false, 5, "单元", 4))
        if (list.size > 1) {
            list.sortBy { it.sort }
        }
        return list
    }


}
