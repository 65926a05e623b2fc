package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.ISettingsRequest
import com.example.open_main.bean.FeedbackBean

/**
 * Sends the feedback written in FeedbackActivity (user/feedback/studentInsert).
 */
class FeedbackModel : BaseMvpModel<ISettingsRequest>() {

    fun commitFeedback(ideaContent: String, url: String, myCallBack: MyCallBack<FeedbackBean>) {
        getDateByFunction(myCallBack) { commitFeedback(ideaContent, url) }
    }
}
