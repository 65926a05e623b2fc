/*
 * Callbacks through which a presenter pushes exercise data into a screen: lists, books, city
 * areas, read info, units and picker data for grade, teaching and time. None of the nine methods
 * has a default, so an implementer must handle every one.
 */
package com.example.open_main.view

import com.example.common.bean.AreaListBean
import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.Dautm
import com.example.open_main.bean.GetReadBean
import com.example.open_main.bean.GradeBean
import com.example.open_main.bean.TeachBean
import com.example.open_main.bean.UnitItemInfo

interface ExerciseView : BaseMvpView {

    fun showlist(datums: List<Dautm>)

    fun showbooklist(datums: List<BookListBean.Book>)

    fun showsorttype(i: Int, data: TeachBean)

    fun showgradepop(i: Int, data: GradeBean)

    fun showcitylist(data: List<AreaListBean.Data>)

    fun showteachpop(i: Int, data: TeachBean)

    /**
     * Time choices arrive as the same Dautm type that showlist receives.
     */
    fun showTimetype(i: Int, timeList: List<Dautm>)

    fun showReadInfo(data: List<GetReadBean.Data>)

    fun unitListLoadSuccess(list: List<UnitItemInfo>, index: Int)

}
