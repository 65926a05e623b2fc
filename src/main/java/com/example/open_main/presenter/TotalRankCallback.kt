/*
 * Passes the rank list of a response with code 200 to the view of the given TotalRankPresent;
 * other codes and all failures are ignored.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.open_main.bean.TopNumBean

class TotalRankCallback(private val presenter: TotalRankPresent) : MyCallBack<TopNumBean>() {
    override fun success(data: TopNumBean?) {
        if(data?.code == 200){
            presenter.mvpView?.showRankList(data.data.list)
        }
    }

    override fun fail(e: ApiException) {

    }
}
