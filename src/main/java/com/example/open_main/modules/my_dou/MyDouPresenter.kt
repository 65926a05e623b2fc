/*
 * Fetches the user's points balance through VideoDetailModel and hands it to the attached view as
 * text.
 */
package com.example.open_main.modules.my_dou

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.MyDouNumInfo
import com.example.open_main.model.VideoDetailModel

class MyDouPresenter : BaseMvpPresenter<IMyDouView>() {

    private val model = VideoDetailModel()

    /**
     * Both callbacks report a value, so the screen always gets a number. Success passes the score,
     * or "0" when the data or its score is null, and failure also passes "0". When mvpView is
     * null, the call is skipped.
     */
    fun getMyDouNum(){
        model.getMyDouNum(object : MyCallBack<MyDouNumInfo>() {
            override fun success(data: MyDouNumInfo?) {
                mvpView?.loadSuccess(data?.score ?: "0")
            }
            override fun fail(e: ApiException) {
                mvpView?.loadSuccess( "0")
            }
        })
    }

}
