/*
 * Feeds the wrong-question screen: it builds a fixed period filter, loads the first-level list
 * page by page and the second-level list by category, and deletes entries from either level.
 * Requests go through ErrorProblemModel with callbacks that report to ErrorProblemView through
 * mvpView?. After a delete, the view is given the same id that was sent so it can drop that entry.
 */
package com.example.open_main.presenter

import android.util.Log
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.DeleteWrongListBean
import com.example.open_main.bean.ErrorProblemTypeBean
import com.example.open_main.bean.KeyWordBookBean
import com.example.open_main.bean.KeyWordTwoBean
import com.example.open_main.model.ErrorProblemModel
import com.example.open_main.view.ErrorProblemView

class ErrorProblemPresent : BaseMvpPresenter<ErrorProblemView>() {

    /**
     * This fixed page size is sent with every first-level request, and getOneList supplies only
     * the page number.
     */
    private var pageSize = 10
    private var errorProblemModel = ErrorProblemModel()

    /**
     *初始化头部数据
     */
    fun initSelectItem() {
        val list = ArrayList<ErrorProblemTypeBean>()
        // Three period choices, each with a code string and a label; only the first is given the
        // extra true flag.
        list.add(ErrorProblemTypeBean("2", "本周", true))
        list.add(ErrorProblemTypeBean("3", "本月"))
        list.add(ErrorProblemTypeBean("6", "本学期"))

        mvpView?.showSelectItem(list)
    }

    /**
     *初始化未做题数
     */

    fun initWrongNum() {

    }

    //首页列表数据
    fun getOneList(pageType: Int, dateType: String, page: Int) {

        // pageType is sent as a string. Failures pass displayMessage to showerr, while the other
        // requests in this class leave the view untouched on failure.
        errorProblemModel.getKeyWordBook(pageType.toString(), dateType, page, pageSize, object :
            MyCallBack<KeyWordBookBean>() {
            override fun success(data: KeyWordBookBean?) {
                data?.let { mvpView?.showDataList(it) }
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    //二次页面列表数据
    fun getTwoList(pageType: Int, classificationTwoId: Long) {
        // pageType 0 calls getKeyWordTwoList and 1 calls getPaperTwoList, and both feed
        // showTwoList; any other value sends no request.
        when (pageType) {
            0 -> {
                errorProblemModel.getKeyWordTwoList(classificationTwoId, object :
                    MyCallBack<KeyWordTwoBean>() {
                    override fun success(data: KeyWordTwoBean?) {
                        data?.let { mvpView?.showTwoList(it.data.datums) }
                    }

                    override fun fail(e: ApiException) {

                    }
                })
            }

            1 -> {
                errorProblemModel.getPaperTwoList(classificationTwoId, object :
                    MyCallBack<KeyWordTwoBean>() {
                    override fun success(data: KeyWordTwoBean?) {
                        data?.let { mvpView?.showTwoList(it.data.datums) }
                    }

                    override fun fail(e: ApiException) {

                    }
                })
            }
        }
    }

    //批量删除试卷
    fun deleteKeyWordTwoList(id: String, type: Int, tag: Int) {
        errorProblemModel.deleteKeyWordTwoList(id, type, tag,object : MyCallBack<DeleteWrongListBean>() {
            override fun success(data: DeleteWrongListBean?) {
                Log.d("sss","$data")
                // Any non-null body counts as success, with no check of its code, and the id
                // passed in is then removed from the view.
                data?.let {
                    mvpView?.showMsg("刪除成功")
                    mvpView?.deleteSeletitem(id)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * Mirrors deleteKeyWordTwoList but uses the model's first-level delete and deleteSeletOneitem.
     */
    fun deleteKeyWordOneList(id: String, type: Int, tag: Int) {
        errorProblemModel.deleteKeyWordOneList(id, type, tag,object : MyCallBack<DeleteWrongListBean>() {
            override fun success(data: DeleteWrongListBean?) {
                Log.d("sss","$data")
                data?.let {
                    mvpView?.showMsg("刪除成功")
                    mvpView?.deleteSeletOneitem(id)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

}
