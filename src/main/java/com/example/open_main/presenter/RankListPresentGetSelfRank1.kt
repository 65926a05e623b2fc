/*
 * Callback that logs each SelfRankBean response and passes its data to showSelf on the given
 * RankListPresent's view, skipping null bodies.
 */
package com.example.open_main.presenter

import android.util.Log
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.open_main.bean.SelfRankBean

class RankListPresentGetSelfRank1(private val present: RankListPresent) : MyCallBack<SelfRankBean>() {
    override fun success(data: SelfRankBean?) {
        Log.d("ss",data.toString())
        data?.let {
            present.mvpView?.showSelf(it.data)
        }
    }

    override fun fail(e: ApiException) {

    }
}
