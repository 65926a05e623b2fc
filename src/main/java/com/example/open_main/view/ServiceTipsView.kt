package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ServiceTipsBean

/**
 * The customer-service chat.
 */
interface ServiceTipsView : BaseMvpView {
    /** The opening card: a greeting and the common questions. */
    fun showServiceTips(data: ServiceTipsBean?)

    /** Another card of questions to choose from (a question the helper found no answer to). */
    fun addServiceTips(data: ServiceTipsBean?)

    /** The answer to the student's question. */
    fun addServiceTipsBack(data: ServiceTipsBean?)
}
