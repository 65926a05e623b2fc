package com.example.login.presenter

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.login.bean.TextContentBean
import com.example.login.model.TextContentModel
import com.example.login.view.TextContentView

/**
 * Loads the agreement text of a title (服务协议, 隐私政策) for TextActivity.
 */
class TextContentPresent : BaseMvpPresenter<TextContentView>() {
    private val textContentModel = TextContentModel()

    fun getTextContent(title: String) {
        mvpView?.showLoding("")
        textContentModel.getTextContent(title, object : MyCallBack<ResponseList<TextContentBean>>() {
            override fun success(data: ResponseList<TextContentBean>?) {
                mvpView?.run {
                    hideLoding()
                    showText(data?.list?.firstOrNull()?.content ?: "")
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.run {
                    hideLoding()
                    showerr(e.displayMessage)
                }
            }
        })
    }
}
