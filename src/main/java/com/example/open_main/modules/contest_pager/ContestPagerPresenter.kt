/*
 * Drives the contest pager screen through IContestPagerView. It loads the training units, wraps
 * each one as unchecked, and decides whether the purchase bar is shown. It also fetches the
 * separate-unlock price and the first test paper id, and submits whole-set or per-unit orders that
 * end in showShareDia. Every callback reaches the view through mvpView?, so results that arrive
 * after the view detaches are dropped. Load and price failures fall back to an empty list or "0".
 * Paper-list and order failures are ignored.
 */
package com.example.open_main.modules.contest_pager

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BookFourBean
import com.example.open_main.bean.CompleteTrainInfo
import com.example.open_main.bean.CompleteTrainWrapper
import com.example.open_main.bean.ContestPagerInfo
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.helper.ExerciseHelper
import com.example.open_main.model.BookUnitModel
import com.example.open_main.model.ExerciseModel

class ContestPagerPresenter : BaseMvpPresenter<IContestPagerView>() {
    private var exerciseModel = ExerciseModel()
    private var bookUnitModel = BookUnitModel()

    /**
     * An empty or null response hides the bar and still calls loadSuccess with an empty list, so
     * the screen clears instead of waiting.
     */
    fun loadContestPagerListInfo(id: String) {
        exerciseModel.loadContentDetailListInfo(id, object : MyCallBack<ResponseList<CompleteTrainInfo>>() {
            override fun success(data: ResponseList<CompleteTrainInfo>?) {
                val temp = data?.list ?: arrayListOf()
                if(temp.isEmpty()) {
                    // 如果空的，隐藏bottomUi
                    mvpView?.run {
                        hideBottomUi()
                        loadSuccess(arrayListOf())
                    }
                    return
                }
                // 如果该集合中所有的item都已购买，隐藏底部ui
                if(checkAllItemIsPaid(temp)) {
                    mvpView?.hideBottomUi()
                } else {
                    mvpView?.showBottomUi()
                }

                // 添加选中属性
                val list = arrayListOf<CompleteTrainWrapper>()
                temp.forEach {
                    // Every unit starts unchecked, paid ones included. The adapter draws paid
                    // units as checked no matter what this flag says.
                    list.add(CompleteTrainWrapper(false, it))
                }

                mvpView?.run {
                    loadSuccess(list)
                }
            }

            // A failed request is shown the same way as an empty result.
            override fun fail(e: ApiException) {
                mvpView?.run {
                    hideBottomUi()
                    loadSuccess(arrayListOf())
                }
            }

        })
    }

    /**
     * 检测该集合中所有的item是否都已购买
     */
    private fun checkAllItemIsPaid(list: List<CompleteTrainInfo>): Boolean {
        val temp = arrayListOf<CompleteTrainInfo>()
        list.forEach {
            if(it.isPaided)
                temp.add(it)
        }
        // Returns true only when the paid count equals the total. An empty list would also give
        // true, but the caller returns earlier in that case.
        return temp.size == list.size
    }


    /**
     * 根据id获取试卷id，打开第一个试卷
     */
    fun getBookList(stringExtra: String?, page: Int) {
        bookUnitModel.getbookfourlist(stringExtra, page, object :
            MyCallBack<BookFourBean>() {
            override fun success(data: BookFourBean?) {
                val four = data?.data?.list ?: arrayListOf()
                if (four.isEmpty()) {
                    mvpView?.showErrorMsg()
                } else {
                    // Only the first entry's testPaperId is used. The rest of the page is ignored.
                    mvpView?.openActivity(four[0].testPaperId.toString())
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /*
     获取单独解锁的总价
     */
    fun getAlonePrice(id: String) {

        // A blank id reports "0" straight away without making a request.
        if(id.isBlank()) {
            mvpView?.alonePriceLoadSuccess("0")
        } else {
            bookUnitModel.getAlonePrice(id, object : MyCallBack<String>() {
                override fun success(data: String?) {
                    // A null body is also reported as "0", so the view always receives a parseable
                    // price string.
                    mvpView?.alonePriceLoadSuccess(data ?: "0")
                }

                override fun fail(e: ApiException) {
                    mvpView?.alonePriceLoadSuccess("0")
                }
            })
        }
    }

    /**
     * 金赛考级， 整套解锁
     */
    fun submitOrderJinSaiWholePrice(info: ContestPagerInfo?) {
        // A whole-set order sends no item DTOs. The set is identified by itemId, which is null
        // when info is null.
        val dtos = arrayListOf<RequestVipBean.OrderItemDTO>()

        val title = "整套解锁 ${info?.textbookName ?: ""}"
        val itemId = info?.id?.toString()
        // The same key, 20, is passed both to ExerciseHelper.getValueByKey and into the request.
        val second = ExerciseHelper.getValueByKey(20)
        val requestVipBean = RequestVipBean(dtos, title, "2010", "1001", itemId, 20, second)

        bookUnitModel.submitOrder(requestVipBean, object : MyCallBack<OrderBean>() {
            override fun success(data: OrderBean?) {
                // The dialog opens only when the response code is 200. Its amount is info.price,
                // or "0.0" when that is missing.
                if (data?.code == 200) {
                    mvpView?.showShareDia(data.data, info?.price?.toString() ?: "0.0")
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * 金赛考级， 课程单独解锁
     * @param list: 单元选项集合
     * @param amount: 单独解锁总价格
     */
    fun submitOrderJinSaiAlonePrice(list: List<CompleteTrainWrapper>, amount: String) {
        val dtos = arrayListOf<RequestVipBean.OrderItemDTO>()
        // Each wrapper passed in becomes one DTO with quantity 1. The caller decides which units
        // are included, for example only the checked ones.
        list.forEach {
            val info = it.info
            dtos.add(
                RequestVipBean.OrderItemDTO(
                    info.id.toString(),
                    info.unitName ?: "",
                    info.price.toString(),
                    1
                )
            )
        }
        val title = "单独解锁"
        val itemId = null
        val second = ExerciseHelper.getValueByKey(20)

        val requestVipBean =
            RequestVipBean(dtos, title, "2020", "1001", itemId, 20, second)

        bookUnitModel.submitOrder(requestVipBean, object : MyCallBack<OrderBean>() {
            override fun success(data: OrderBean?) {
                if (data?.code == 200) {
                    // The caller's amount is shown as given. It is not recomputed from the DTO
                    // prices.
                    mvpView?.showShareDia(data.data, amount)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }
}
