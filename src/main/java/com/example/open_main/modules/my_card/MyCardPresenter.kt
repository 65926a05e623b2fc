package com.example.open_main.modules.my_card

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.MyCardItemInfo
import com.example.open_main.model.MyModel

/**
 * Loads the student's coupons (user/coupon/list); a failure shows the empty list.
 */
class MyCardPresenter : BaseMvpPresenter<IMyCardView>() {
    private val model = MyModel()

    fun loadMyCard() {
        model.getMyCardList(object : MyCallBack<List<MyCardItemInfo>>() {
            override fun success(data: List<MyCardItemInfo>?) {
                mvpView?.dataLoadSuccess(data.orEmpty().toMutableList())
            }

            override fun fail(e: ApiException) {
                mvpView?.dataLoadSuccess(mutableListOf())
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
