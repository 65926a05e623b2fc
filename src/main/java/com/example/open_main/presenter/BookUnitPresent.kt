/*
 * Drives the book-unit screen: it loads unit lists and papers, fetches sale types and prices, and
 * builds unlock orders for the model to submit. Every request runs through BookUnitModel with an
 * inline MyCallBack, and each success branch forwards its result to BookUnitView through mvpView?.
 * The three order methods share one shape: turn units into OrderItemDTO lines, wrap them in a
 * RequestVipBean and, on code 200, pass the order with the chosen units and a price to
 * showShareDia. Three of the price getters share the two-argument getPayType call and differ only
 * in the view method that receives the data.
 */
package com.example.open_main.presenter

import android.util.Log
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookFourBean
import com.example.open_main.bean.BookThreeBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PayTypeBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.helper.ExerciseHelper
import com.example.open_main.model.BookUnitModel
import com.example.open_main.view.BookUnitView

class BookUnitPresent : BaseMvpPresenter<BookUnitView>() {
    private var bookUnitModel = BookUnitModel()

    /**
     * 整套解锁
     * @param price 开通的价格
     */
    fun submitOrderJinSaiWholePrice(id: String, price: String, bookName: String, key: Int) {
        // Whole-set unlock sends an empty item list and carries id in the request instead, with a
        // label made of the fixed prefix plus bookName; key is sent both as is and mapped through
        // ExerciseHelper.getValueByKey.
        val requestBean = RequestVipBean(
            ArrayList(), "整套解锁 $bookName", "2010", "1001",
            id, key, ExerciseHelper.getValueByKey(key)
        )
        bookUnitModel.submitOrder(requestBean, object : MyCallBack<OrderBean>() {
            override fun success(data: OrderBean?) {
                if (data?.code == 200)
                    // The whole-set flow passes an empty unit list, so the view gets the order and
                    // the price string only.
                    mvpView?.showShareDia(data.data, ArrayList(), price)
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * 单独解锁[amount] 开通的价格  [key] 专业id
     */
    fun submitOrderJinSaiAlonePrice(price: List<BookThreeBean.Unit>, amount: String, key: Int) {
        // Each selected unit becomes one order line with quantity 1, its id and price turned into
        // strings; for example, two selected units give two lines.
        val alones = ArrayList<RequestVipBean.OrderItemDTO>()
        for (info in price) {
            alones.add(
                RequestVipBean.OrderItemDTO(
                    info.id.toString(), info.unitName,
                    info.price.toString(), 1
                )
            )
        }

        val requestBean =
            RequestVipBean(alones, "单独解锁", "2020", "1001", null, key, ExerciseHelper.getValueByKey(key))
        bookUnitModel.submitOrder(requestBean, object : MyCallBack<OrderBean>() {
            override fun success(data: OrderBean?) {
                if (data?.code == 200)
                    // amount is passed through as the shown price and is not recomputed from the
                    // unit prices.
                    mvpView?.showShareDia(data.data, price, amount)
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     *提交订单
     */
    fun submitOrder(price: List<BookThreeBean.Unit>) {
        val alones = ArrayList<RequestVipBean.OrderItemDTO>()
        for (info in price) {
            alones.add(
                RequestVipBean.OrderItemDTO(
                    info.id.toString(), info.unitName,
                    info.price.toString(), 1
                )
            )
        }

        // Uses the short RequestVipBean form with only the items, a label and two codes, so no id
        // or key is sent.
        val requestBean =
            RequestVipBean(alones, "人机对话|地区专练支付", "1005", "1001")
        bookUnitModel.submitOrder(requestBean, object : MyCallBack<OrderBean>() {
            override fun success(data: OrderBean?) {
                if (data?.code == 200)
                    // This showShareDia call takes no price argument, unlike the two unlock flows
                    // above.
                    mvpView?.showShareDia(data.data, price)
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    //查询题单head试卷
    fun getBigQuestionList(testPaperId: String?) {
        bookUnitModel.getBigQuestion(testPaperId, object : MyCallBack<BigQuestionBean>() {
            override fun success(data: BigQuestionBean?) {
                // A null body is ignored; otherwise the whole BigQuestionBean goes to jumtoLast.
                data?.let { mvpView?.jumtoLast(it) }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    //查四类教材单元习题
    fun getbooktlist(stringExtra: String?, page: Int) {
        bookUnitModel.getbookfourlist(stringExtra, page, object : MyCallBack<BookFourBean>() {
            override fun success(data: BookFourBean?) {
                data?.let {
                    // Only the first paper on the returned page is used; an empty or null list
                    // shows a notice instead of navigating.
                    if (it.data.list.isNullOrEmpty()) {
                        mvpView?.showmsg("该单元/课时下暂时没有试卷")
                    } else {
                        mvpView?.getidanjump(it.data.list[0].testPaperId.toString())
                    }
                }
            }

            override fun fail(e: ApiException) {
                Log.d("sss", e.toString())
            }
        })
    }

    //查四类教材单元习题
    fun getbooktwolist(stringExtra: String?, page: Int) {
        bookUnitModel.getbooktwolist(stringExtra, page, object : MyCallBack<BookThreeBean>() {
            override fun success(data: BookThreeBean?) {
                // The list goes to the view as received, without setting itemType, unlike the
                // five-argument overload below.
                data?.let { mvpView?.showbookthreelist(it.data.list) }
            }

            override fun fail(e: ApiException) {
                Log.d("sss", e.toString())
            }
        })
    }

    //查四类教材单元习题
    fun getbooktwolist(
        stringExtra: String?,
        page: Int,
        isOpen: String,
        unitId: String,
        isRead: Int
    ) {
        bookUnitModel.getbooktwolist(stringExtra, page, isOpen, unitId,
            object : MyCallBack<BookThreeBean>() {
                override fun success(data: BookThreeBean?) {
                    data?.let {

                        // isRead 2 or 3 gives every item itemType 0, and any other value gives 1;
                        // for example, isRead 1 marks all items as type 1. The list is changed in
                        // place before the view receives it.
                        if (isRead == 2 || isRead == 3) {
                            it.data.list.forEach { item ->
                                item.itemType = 0
                            }
                        } else {
                            it.data.list.forEach { item ->
                                item.itemType = 1
                            }
                        }
                        mvpView?.showbookthreelist(it.data.list)
                        // A missing dataMap or price falls back to 0.0 as the total.
                        mvpView?.initTotalPrice(it.dataMap?.price ?: 0.0)
                    }
                }

                override fun fail(e: ApiException) {
                    Log.d("sss", e.toString())
                }
            })
    }

    fun getPayType(id: String) {
        bookUnitModel.getPayType(id, object : MyCallBack<PayTypeBean>() {
            override fun success(data: PayTypeBean?) {
                if (data?.code == 200)
                    mvpView?.showSellType(data.data)
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * Uses the same model call as the two JinSai price getters below; only the view method that
     * receives the data differs.
     */
    fun getPayPrice(id: String, ids: String) {
        bookUnitModel.getPayType(id, ids, object : MyCallBack<PayTypeBean>() {
            override fun success(data: PayTypeBean?) {
                if (data?.code == 200)
                    mvpView?.showPrice(data.data)
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    fun getWholeJinSaiPrice(id: String, ids: String) {
        bookUnitModel.getPayType(id, ids, object : MyCallBack<PayTypeBean>() {
            override fun success(data: PayTypeBean?) {
                if (data?.code == 200)
                    mvpView?.showJinSaiWholePrice(data.data)
            }

            override fun fail(e: ApiException) {

            }
        })
    }


    fun getAloneJinSaiPrice(id: String, ids: String) {
        bookUnitModel.getPayType(id, ids, object : MyCallBack<PayTypeBean>() {
            override fun success(data: PayTypeBean?) {
                if (data?.code == 200)
                    mvpView?.showJinSaiAlonePrice(data.data)
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    fun getAlonePrice(id: String) {
        // A blank id, whether empty or whitespace only, skips the request and reports "0" at once.
        if (id.isBlank()) {
            mvpView?.alonePriceLoadSuccess("0")
            return
        }
        bookUnitModel.getAlonePrice(id, object : MyCallBack<String>() {
            override fun success(data: String?) {
                // A null body and a failure both report "0", so the view gets a value instead of
                // being left waiting.
                mvpView?.alonePriceLoadSuccess(data ?: "0")
            }

            override fun fail(e: ApiException) {
                mvpView?.alonePriceLoadSuccess("0")
            }
        })
    }
}
