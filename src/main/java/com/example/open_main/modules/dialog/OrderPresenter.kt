/*
 * Sends an order request through a VideoUnitModel and passes a successful reply to the attached
 * view, along with the caller's type unchanged.
 */
package com.example.open_main.modules.dialog

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.model.VideoUnitModel

class OrderPresenter :
    BaseMvpPresenter<IOrderView>() {
    private val videoUnitModel = VideoUnitModel()

    fun submitOrder(info: RequestVipBean, type: Int) {
        videoUnitModel.submitOrder(info, object : MyCallBack<OrderBean>() {
            override fun success(data: OrderBean?) {
                // A null reply, any code other than 200, a detached view or a failure below all
                // end with nothing sent to the view.
                if (data != null && data.code == 200) {
                    mvpView?.orderLoadSuccess(data.data, type)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

}
