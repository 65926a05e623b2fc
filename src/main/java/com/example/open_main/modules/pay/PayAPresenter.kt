// Presenter of the pay screen: polls the order's state (order/single) every 3 seconds while the
// screen is open; once the server reports it paid (status 1) the screen closes.
package com.example.open_main.modules.pay

import com.example.common.core.BaseMvpView
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.OrderInfo
import com.example.open_main.model.PayModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PayAPresenter : BaseMvpPresenter<BaseMvpView>() {
    private val payModel = PayModel()
    private var disposable: Disposable? = null

    fun startInterval(orderId: String) {
        disposable = Observable.interval(3, 3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { queryOrderInfo(orderId) }
    }

    private fun queryOrderInfo(orderId: String) {
        payModel.queryOrderInfo(orderId, object : MyCallBack<OrderInfo>() {
            override fun success(data: OrderInfo?) {
                if (data?.status == 1) {
                    cancel()
                    (mvpView as? IPayAView)?.showMsg("支付成功")
                    (mvpView as? IPayAView)?.finishSelf()
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun cancel() {
        disposable?.dispose()
    }
}
