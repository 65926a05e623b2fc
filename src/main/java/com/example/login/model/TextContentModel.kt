package com.example.login.model

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.login.api.IAccountRequest
import com.example.login.bean.TextContentBean

class TextContentModel : BaseMvpModel<IAccountRequest>() {

    fun getTextContent(title: String, myCallBack: MyCallBack<ResponseList<TextContentBean>>) {
        callRequest(myCallBack) { it.getTextContent(title) }
    }
}
