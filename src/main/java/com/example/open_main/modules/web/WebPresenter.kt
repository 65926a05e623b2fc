/*
 * Turns server replies into IWebView calls for the student-link flows of WebActivity. Both
 * requests go through MainModel, and each result reaches the view through a safe call on mvpView.
 */
package com.example.open_main.modules.web

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ParseItemInfo
import com.example.open_main.model.MainModel

class WebPresenter : BaseMvpPresenter<IWebView>() {

    private val bookUnitModel = MainModel()

    /**
     * Only a non-null reply with code 200 counts as success; any other code or an ApiException
     * reports failure, and a null reply triggers neither callback.
     */
    fun joinClass(classNo: String, telePhone: String) {
        bookUnitModel.joinToClass(classNo, telePhone, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                if (data != null) {
                    if (data.code == 200) {
                        mvpView?.joinClassSuccess()
                    } else {
                        mvpView?.joinClassFailure()
                    }
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.joinClassFailure()
            }
        })
    }

    fun getVodInfo(value: String) {
        bookUnitModel.getVodInfo(value, object : MyCallBack<ParseItemInfo>() {
            override fun success(data: ParseItemInfo?) {
                if (data != null) {
                    // Only a reply of type "vod" reaches the view, with its bizId and data; other
                    // types, a null reply and a failure all end without a callback.
                    when (data.type) {
                        "vod" -> mvpView?.openVideoActivity(data.bizId, data.data)
                        else -> {

                        }
                    }
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

}
