/*
 * Fetches the list shown by CompetListenFragment, choosing the source by flag, and turns each
 * result into CompetListenInfo rows. Both loaders report a failure as an empty list through
 * loadSuccess. Because of this, the view's refresh always ends, and a failed load-more is undone
 * by the view's empty-page check. mvpView is null-checked, so a result is dropped when no view is
 * set.
 */
package com.example.open_main.modules.competistene

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.CompetListenInfo
import com.example.open_main.bean.PaperListenerInfo
import com.example.open_main.bean.ResItemInfo
import com.example.open_main.model.ExerciseModel

class CompetListenPresenter : BaseMvpPresenter<ICompetListenView>() {
    private var exerciseModel = ExerciseModel()


    /**
     * 0  竞赛听力
     * 1  试卷听力
     */
    fun loadListInfoByFlag(flag: Int, page: Int) {
        // Flag 0 is paged; flag 1 loads the full paper list on page 1 only, so load-more adds
        // nothing. Other flags load nothing and never finish the refresh.
        when (flag) {
            0 -> loadListenerListInfo(page)
            // An empty list for any later page makes the fragment undo its page increment and end
            // load-more.
            1 -> if (page == 1) loadPaperListInfo() else mvpView?.loadSuccess(arrayListOf())
        }
    }


    private fun loadListenerListInfo(page: Int) {
        // The fixed first argument and the page number go straight to ExerciseModel.
        exerciseModel.loadListenerListInfo(
            288,
            page,
            object : MyCallBack<ResponseList<ResItemInfo>>() {
                override fun success(data: ResponseList<ResItemInfo>?) {
                    // A null response or a null list gives an empty list, which the view treats
                    // the same as a failed page.
                    val newList = java.util.ArrayList<CompetListenInfo>()
                    data?.list?.let { list ->
                        for (listenInfo in list) {
                            newList.add(
                                CompetListenInfo(
                                    listenInfo.id,
                                    listenInfo.name,
                                    listenInfo.learnNum
                                )
                            )
                        }
                    }
                    // Each resource item keeps its id, name and learn count in the row.
                    mvpView?.loadSuccess(newList)
                }

                override fun fail(e: ApiException) {
                    mvpView?.loadSuccess(java.util.ArrayList())
                }

            }
        )
    }

    private fun loadPaperListInfo() {
        exerciseModel.loadPaperListInfo(object : MyCallBack<List<PaperListenerInfo>>() {
            override fun success(data: List<PaperListenerInfo>?) {
                val newList = java.util.ArrayList<CompetListenInfo>()
                data?.let { list ->
                    for (listenInfo in list) {
                        newList.add(
                            CompetListenInfo(
                                listenInfo.typeId,
                                listenInfo.typeName,
                                0
                            )
                        )
                    }
                }
                mvpView?.loadSuccess(newList)
            }

            override fun fail(e: ApiException) {
                mvpView?.loadSuccess(arrayListOf())
            }

        })
    }
}
