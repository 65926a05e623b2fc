/*
 * Connects BookUnitModel requests to IMsgPracticeView. loadAreaOrderInfo turns the area order
 * result into one of several outcomes: a failure message, opening the test, or a purchase dialog.
 * startBuy sends the purchase by charge type to the VIP screen or to one of two order submissions.
 * A successful order opens the payment sheet. The view is reached through getMvpView()?, so
 * attachView must come first, or every view call is skipped.
 */
package com.example.open_main.modules.msgpractice

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.AreaOrderInfo
import com.example.open_main.bean.BookThreeBean
import com.example.open_main.bean.BuyInfo
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.model.BookUnitModel

class MsgPracticePresenter:BaseMvpPresenter<IMsgPracticeView>() {
    private var bookUnitModel = BookUnitModel()
    fun loadAreaOrderInfo(paperId:String){
        bookUnitModel.loadAreaOrderDetail(paperId, object : MyCallBack<AreaOrderInfo>() {
            override fun success(data: AreaOrderInfo?) {
                // A null result still counts as success from the callback. It is reported to the
                // user as a failure to load data.
                if (data == null) {
                    getMvpView()?.hideDialog()
                    getMvpView()?.showNoLoadFailureMsg()
                }else{
                    if (data.isCanView) {
                        getMvpView()?.hideDialog()
                        getMvpView()?.openTestInfoActivity()
                    }else{
                        // Paid charge types ask the user to buy before opening the practice
                        when (data.buyInfo?.chargeType){
                            // Only types 1, 3 and 4 ask for payment. For example, isCanView false
                            // with chargeType 3 shows the purchase dialog. Type 2, or a null
                            // buyInfo, falls to else and opens the test directly.
                            1,3,4->{
                                getMvpView()?.hideDialog()
                                getMvpView()?.showDialog(data.buyInfo)
                            }else->{
                                getMvpView()?.hideDialog()
                                getMvpView()?.openTestInfoActivity()
                            }
                        }
                    }
                }
            }

            // On a request error the wait dialog is closed and no message is shown.
            override fun fail(e: ApiException) {
                getMvpView()?.hideDialog()
            }
        })
    }
    fun startBuy(info:BuyInfo){
        // The type values match the ones that open the purchase dialog, and any other type does
        // nothing here.
        when (info.chargeType){
            1->{
                getMvpView()?.openVipActivity()
            }
            3->{
                submitOrderJinSaiAlonePrice(info)
            }
            4->{
                submitOrderJinSaiWholePrice(info)
            }

        }
    }
    private fun submitOrderJinSaiWholePrice(buyInfo:BuyInfo){
        // Whole-book order. It has an empty item list, uses the book name, and adds bookId as a
        // trailing argument. Its second code string differs from the one in the per-unit request.
        val request = RequestVipBean(
            mutableListOf(),
            buyInfo.bookName ?: "",
            "2010",
            "1001",
            buyInfo.bookId?: ""
        )
        bookUnitModel.submitOrder(request,object :MyCallBack<OrderBean>(){
            override fun success(data: OrderBean?) {
                // A null body or any code other than 200 only closes the wait dialog, without
                // opening payment.
                if (data == null || data.code != 200) {
                    getMvpView()?.hideDialog()
                } else {
                    getMvpView()?.hideDialog()
                    // The amount shown in the payment sheet is the BuyInfo price turned to a
                    // string, and the unit list passed is always empty.
                    getMvpView()?.showShareDia(data.data, mutableListOf<BookThreeBean.Unit>(),buyInfo.price.toString())
                }
            }
            override fun fail(e: ApiException) {
            }
        })
    }

    private fun submitOrderJinSaiAlonePrice(buyInfo:BuyInfo){
        val mutableListOf = mutableListOf<RequestVipBean.OrderItemDTO>()
        // Per-unit order with a single item built from the unit's id, name and price, plus the
        // number 1. Missing id or name become empty strings.
        mutableListOf.add(RequestVipBean.OrderItemDTO(buyInfo.unitId ?: "",buyInfo.unitName ?: "",buyInfo.price.toString(),1))
        val request = RequestVipBean(
            mutableListOf,
            buyInfo.unitName ?: "",
            "2020",
            "1001",
        )
        bookUnitModel.submitOrder(request,object :MyCallBack<OrderBean>(){
            override fun success(data: OrderBean?) {
                if (data == null || data.code != 200) {
                    getMvpView()?.hideDialog()
                } else {
                    getMvpView()?.hideDialog()
                    getMvpView()?.showShareDia(data.data, mutableListOf<BookThreeBean.Unit>(),buyInfo.price.toString())
                }
            }
            override fun fail(e: ApiException) {
            }
        })
    }
}
