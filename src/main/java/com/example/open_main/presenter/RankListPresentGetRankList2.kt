/*
 * Callback that logs each RankListBean response and passes its data to showList on the given
 * presenter's view, skipping null bodies.
 */
package com.example.open_main.presenter

import android.util.Log
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.open_main.bean.RankListBean

class RankListPresentGetRankList2(private val present: RankListPresent) : MyCallBack<RankListBean>() {
    override fun success(data: RankListBean?) {
        Log.d("ss",data.toString())
        data?.let {
            present.mvpView?.showList(it.data)
        }
    }

    override fun fail(e: ApiException) {

    }
}
