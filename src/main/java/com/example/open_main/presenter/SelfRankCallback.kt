/*
 * Passes the own-rank data of a response with code 200 to the view of the given TotalRankPresent;
 * other codes and every failure leave the view unchanged.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.open_main.bean.SelfBean

class SelfRankCallback(private val presenter: TotalRankPresent) : MyCallBack<SelfBean>() {
    override fun success(data: SelfBean?) {
        if(data?.code == 200){
            presenter.mvpView?.showSelfRank(data.data)
        }
    }

    override fun fail(e: ApiException) {

    }
}
