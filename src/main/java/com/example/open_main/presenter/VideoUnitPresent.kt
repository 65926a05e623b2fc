/*
 * Presenter for buying video units. It fetches a price for a given string and turns a selection of
 * video details into an order request, sending results to VideoUnitView. getPrice and submitOrder
 * are independent: each makes one model call and reports only on success.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.bean.VideoDetailListBean
import com.example.open_main.model.VideoUnitModel
import com.example.open_main.view.VideoUnitView

class VideoUnitPresent:BaseMvpPresenter<VideoUnitView>() {
    private var videoUnitModel:VideoUnitModel = VideoUnitModel()
    fun getPrice(substring: String) {
        videoUnitModel.getUnitPrice(substring,object:MyCallBack<UnitPriceBean>(){
            override fun success(data: UnitPriceBean?) {
               // The price data is forwarded for any non-null reply, with no code check.
               data?.let {
                   mvpView?.showPrice(it.data)
               }
            }

            override fun fail(e: ApiException) {

            }

        })
    }

    fun submitOrder(price: List<VideoDetailListBean.VideoDetail>) {
        val orderItemDTOS = ArrayList<RequestVipBean.OrderItemDTO>()
        price.forEach {
            // Each selected detail becomes one order item: its id and price are turned into
            // strings, and a constant 1 goes last. Two details give two items in the same order.
            orderItemDTOS.add(RequestVipBean.OrderItemDTO(it.id.toString(),it.periodName,it.price.toString(),1))
        }
        val requestVipBean = RequestVipBean(orderItemDTOS,"微课支付","1003","1001")
        videoUnitModel.submitOrder(requestVipBean,object :MyCallBack<OrderBean>(){
            override fun success(data: OrderBean?) {
                if (data?.code==200){
                    // The original selection is passed back together with the order data.
                    mvpView?.showShareDia(data.data,price)
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }

}
